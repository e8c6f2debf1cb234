/*
 * Exercises LifecycleDispatcher through its many constructors, each of which sets it up for one
 * job: failing a listener on an event, draining a generation queue, copying a request, tracking
 * config updates, forwarding screen events up the host tree, caching error codes and failing
 * pending results. Each test builds the dispatcher with the arguments that job needs and then
 * checks the effect on those same objects. Robolectric supplies the application context, the
 * captured log and SparseIntArray.
 */
package app.workdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.lifecycle.a0_2;

import app.availability.ApiAvailability;
import app.config.ConfigCallback;
import app.config.ConfigChange;
import app.config.ProfileChange;
import app.exceptions.StatusException;
import app.holders.ConfigGeneration;
import app.holders.ListenerHolder;
import app.messaging.ConfigEvent;
import app.registry.ConfigRegistry;
import app.resolution.ErrorResolver;
import app.results.ResultClient;
import app.screens.FragmentHost;
import app.screens.Screen;
import app.updates.ConfigUpdate;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDispatcherTest {
    @Test
    public void onEventFailsTheHolderWithTheStatusAndWithoutHolderDoesNothing() {
        List<Exception> failures = new ArrayList<>();
        Status status = new Status(8);
        // The null second argument is accepted, and the holder must receive a StatusException
        // carrying the exact status object.
        new LifecycleDispatcher((ListenerHolder) failures::add, null).onEvent(new ConfigEvent(status));
        // Built from only an int, with no holder, onEvent must neither throw nor record anything,
        // so the list stays at one.
        new LifecycleDispatcher(5).onEvent(new ConfigEvent(new Status(9)));
        assertEquals(1, failures.size());
        assertSame(status, ((StatusException) failures.get(0)).status);
    }

    @Test
    public void onConfigRemovedLogsOnlyOnceTheQueueIsEmpty() {
        ConfigHolder holder = new ConfigHolder();
        ConfigGeneration first = new ConfigGeneration(1);
        ConfigGeneration last = new ConfigGeneration(2);
        holder.queue.add(first);
        holder.queue.add(last);
        // Removing generation 1 leaves generation 2 queued, so nothing should be logged yet;
        // removing 2 empties the queue, and the single log line must end with its number.
        new LifecycleDispatcher(first, holder).onConfigRemoved(null);
        new LifecycleDispatcher(last, holder).onConfigRemoved(null);
        assertTrue(holder.queue.isEmpty());
        // ShadowLog records android.util.Log calls, so they can be read back by tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SettingsChannel");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.endsWith("generation 2"));
    }

    @Test
    public void bSetsTheKeyOnACopyAndLeavesTheRequest() {
        Request request = new Request();
        n_2 value = new n_2();
        // b must return a new Request with the key set to the value and its flag set to true.
        Request copy = new LifecycleDispatcher(request, "key").b(value);
        assertSame(value, copy.values.get("key"));
        assertEquals(Boolean.TRUE, copy.flags.get("key"));
        // The original's maps stay empty, which proves b works on a copy.
        assertTrue(request.values.isEmpty() && request.flags.isEmpty());
    }

    @Test
    public void dispatchConfigHandsOnEachUpdateAndAppliesOnlyChangesAndProfiles() {
        // Built with 0, the dispatcher must expose an a0_2 host and a ConfigRegistry as listeners,
        // or the casts below fail.
        LifecycleDispatcher tracker = new LifecycleDispatcher(0);
        a0_2 host = (a0_2) tracker.host;
        ConfigRegistry registry = (ConfigRegistry) tracker.listeners;
        assertSame(ConfigCallback.INITIAL, host.getValue());
        // The change and the profile update the registry, while every update replaces the host's
        // value, so the host ends on the plain instance.
        tracker.dispatchConfig(new ConfigChange("theme", "dark"));
        tracker.dispatchConfig(new ProfileChange("work"));
        ConfigUpdate plain = new ConfigUpdate();
        tracker.dispatchConfig(plain);
        assertSame(plain, host.getValue());
        assertEquals(Map.of("theme", "dark"), registry.settings);
        assertEquals("work", registry.profile);
    }

    @Test
    public void screenEventsGoUpThroughEveryParentBeforeOwnListeners() {
        // The tree is a root host, a child host whose parent screen lives in the root, and a
        // screen inside the child.
        FragmentHost.Owner owner = new FragmentHost.Owner(RuntimeEnvironment.getApplication());
        FragmentHost root = new FragmentHost(null, owner);
        FragmentHost child = new FragmentHost(new Screen(root), owner);
        Screen screen = new Screen(child);
        LifecycleDispatcher dispatcher = child.dispatcher;
        List<Consumer<Screen>> calls = List.of(
                f -> dispatcher.dispatchSaveInstanceState(f, null, false),
                f -> dispatcher.dispatchViewDestroyed(f, false),
                f -> dispatcher.dispatchDestroyed(f, false),
                f -> dispatcher.dispatchDetached(f, false),
                f -> dispatcher.dispatchPreAttached(f, false),
                f -> dispatcher.dispatchAttached(f, false),
                f -> dispatcher.dispatchPreCreated(f, false),
                f -> dispatcher.dispatchCreated(f, false),
                f -> dispatcher.dispatchActivityCreated(f, false),
                f -> dispatcher.dispatchViewCreated(f, false),
                f -> dispatcher.dispatchStarted(f, false),
                f -> dispatcher.dispatchResumed(f, false),
                f -> dispatcher.dispatchPaused(f, false));
        // With no listeners anywhere, every one of the thirteen dispatches must complete without
        // throwing.
        calls.forEach(call -> call.accept(screen));
        // A listener at the root throws, so each call must reach the root.
        ((List<Object>) root.dispatcher.listeners).add(new Object());
        for (Consumer<Screen> call : calls) {
            assertThrows(NullPointerException.class, () -> call.accept(screen));
        }
        // A null screen must be refused with a NullPointerException whose message names the
        // parameter f.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> calls.get(0).accept(null));
        assertTrue(refused.getMessage().contains(" f "));
    }

    @Test
    public void getErrorCodeUsesTheCacheAHigherVersionAtZeroOrTheResolver() {
        SparseIntArray cache = new SparseIntArray();
        List<Integer> resolved = new ArrayList<>();
        // The resolver records each version it is asked about and returns that version as the
        // code.
        LifecycleDispatcher codes = new LifecycleDispatcher(cache, (ErrorResolver) (context, version) -> {
            resolved.add(version);
            return version;
        });
        Context context = RuntimeEnvironment.getApplication();
        cache.put(20, 0);
        // Version 15 gives 0 without calling the resolver, because a higher cached version, 20,
        // holds 0.
        assertEquals(0, codes.getErrorCode(context, new ApiAvailability(15)));
        // Nothing above 25 is cached, so the resolver is called and returns 25.
        assertEquals(25, codes.getErrorCode(context, new ApiAvailability(25)));
        // This second 25 must not reach the resolver, so the first result was cached.
        assertEquals(25, codes.getErrorCode(context, new ApiAvailability(25)));
        codes.clearCache();
        cache.put(20, 5);
        // After clearing, 20 holds 5 rather than 0, so 15 goes to the resolver; 25 was cleared too
        // and is resolved again.
        assertEquals(15, codes.getErrorCode(context, new ApiAvailability(15)));
        assertEquals(25, codes.getErrorCode(context, new ApiAvailability(25)));
        assertEquals(List.of(25, 15, 25), resolved);
        // A null context must be refused with a NullPointerException.
        assertThrows(NullPointerException.class, () -> codes.getErrorCode(null, new ApiAvailability(15)));
    }

    @Test
    public void failPendingResultsFailsOnlyMarkedEntriesUnlessAll() {
        // Built with 7, host and listeners are maps from pending results and from clients to a
        // mark flag.
        LifecycleDispatcher results = new LifecycleDispatcher(7);
        BasePendingResult marked = new BasePendingResult();
        BasePendingResult unmarked = new BasePendingResult();
        List<StatusException> markedErrors = new ArrayList<>();
        List<StatusException> unmarkedErrors = new ArrayList<>();
        ResultClient markedClient = markedErrors::add;
        ResultClient unmarkedClient = unmarkedErrors::add;
        ((Map<Object, Boolean>) results.host).put(marked, true);
        ((Map<Object, Boolean>) results.host).put(unmarked, false);
        ((Map<Object, Boolean>) results.listeners).put(markedClient, true);
        ((Map<Object, Boolean>) results.listeners).put(unmarkedClient, false);
        Status first = new Status(1);
        // With false, only entries marked true fail: the marked result takes status 1 and its
        // client gets one error, while the unmarked pair stays untouched.
        results.failPendingResults(false, first);
        assertSame(first, marked.getResult());
        assertNull(unmarked.getResult());
        assertSame(first, markedErrors.get(0).status);
        assertTrue(unmarkedErrors.isEmpty());
        Status second = new Status(2);
        // With true, every entry fails: the unmarked result takes status 2, and the marked client
        // gets a second error, making two.
        results.failPendingResults(true, second);
        assertSame(second, unmarked.getResult());
        assertEquals(2, markedErrors.size());
        assertSame(second, unmarkedErrors.get(0).status);
    }
}
