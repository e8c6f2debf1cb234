/*
 * Bundles several unrelated roles behind two untyped fields, host and listeners, whose real types
 * are set by the constructor used and by which methods are then called. The screen lifecycle
 * methods forward each event to the parent screen's dispatcher first and then walk a listener
 * list. getErrorCode memoizes resolved codes per version in a SparseIntArray, and
 * failPendingResults fails pending results and clients held in two weak maps. dispatchConfig feeds
 * updates to a registry, while the callback methods fail a holder, trim a config queue or return a
 * flagged copy of a request. Calling a method on an instance built for another role fails with a
 * ClassCastException.
 */
package app.workdb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.lifecycle.a0_2;

import app.availability.ApiAvailability;
import app.channel.EventSink;
import app.config.ConfigCallback;
import app.config.ConfigChange;
import app.config.ProfileChange;
import app.errors.ErrorUtils;
import app.exceptions.StatusException;
import app.guards.Guards;
import app.holders.ConfigGeneration;
import app.holders.ListenerHolder;
import app.messaging.ConfigEvent;
import app.messaging.MessageListener;
import app.nullcheck.ParameterChecks;
import app.registry.ConfigRegistry;
import app.resolution.ErrorResolver;
import app.results.ResultClient;
import app.screens.FragmentHost;
import app.screens.Screen;
import app.updates.ConfigUpdate;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.n_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as config callback, event sink and message listener at once; each interface method reads
 * host and listeners as the types its own role needs.
 */
public final class LifecycleDispatcher implements ConfigCallback, c0_2, EventSink, MessageListener {
    /**
     * Its type is set by the caller: the methods below read it as a FragmentHost, SparseIntArray,
     * ListenerHolder, ConfigGeneration, Request, Map, or the object that dispatchConfig passes
     * every update to first.
     */
    public Object host;
    public Object listeners;
    public LifecycleDispatcher() {

    }
    /**
     * Stores both values as given; the caller must pass the pair of types that the methods it will
     * call expect, since nothing is checked until a cast runs.
     */
    public LifecycleDispatcher(Object host, Object listeners) {
        this.host = host;
        this.listeners = listeners;
    }

    // Takes the two values in reverse order; the int only selects this constructor.
    public LifecycleDispatcher(Object listeners, Object host, int kind) {
        this.host = host;
        this.listeners = listeners;
    }
    /**
     * Does nothing when no holder was stored; otherwise it converts the event's status to an
     * exception and fails the holder with it.
     */
    @Override
    public final void onEvent(ConfigEvent event) {
        ListenerHolder holder = (ListenerHolder)this.host;
        if(holder != null) {
            holder.fail(ErrorUtils.toException(event.status));
        }
    }
    @Override
    public final void onConfigRemoved(Object reply) {
        ((ConfigHolder)this.listeners).queue.remove(((ConfigGeneration)this.host));
        // Only logs when the removal leaves the queue empty; the reply argument is not read.
        if(((ConfigHolder)this.listeners).queue.isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation "
                    + ((ConfigGeneration)this.host).generation);
        }
    }
    /**
     * Builds the result from the request returned by copy() rather than the stored one: the key
     * held in listeners gets the new value and is also marked true in flags.
     */
    @Override
    public final Request b(n_2 value) {
        Request request = ((Request)this.host).copy();
        String key = (String)this.listeners;
        request.set(key, value);
        request.flags.put(key, Boolean.TRUE);
        return request;
    }
    // Kind 5 keeps no state, 6 a plain map, 7 two weak maps; any other kind tracks config updates.
    public LifecycleDispatcher(int kind) {
        // In the default branch host and listeners must be set before dispatchConfig runs, because
        // it casts both fields; kind 5 leaves them null.
        if (kind != 5) {
            if (kind != 6) {
                if (kind != 7) {
                    this.host = new a0_2();
                    this.listeners = new ConfigRegistry();
                    this.dispatchConfig(ConfigCallback.INITIAL);
                    return;
                }
                this.host = Collections.synchronizedMap(new WeakHashMap<>());
                this.listeners = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            }
            this.listeners = new HashMap<>();
            return;
        }
    }

    /**
     * Every lifecycle dispatch below follows this shape: reject a null screen, forward the same
     * event to the parent screen's dispatcher with onlyRecursive true, then walk this dispatcher's
     * listener list.
     */
    public final void dispatchSaveInstanceState(Screen f, Bundle outState, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        // Recursion climbs one level per call, so an event reaches each ancestor's dispatcher
        // before this one walks its own listeners; a host with no parent ends the chain.
        if (parent != null) {
            parent.getManager().dispatcher.dispatchSaveInstanceState(f, outState, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchViewDestroyed(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchViewDestroyed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchDestroyed(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchDestroyed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchDetached(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchDetached(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    /**
     * Every update goes to host first; only ConfigChange and ProfileChange also reach the
     * registry, a profile change applying just its profile, and any other update type is seen by
     * host alone.
     */
    public final void dispatchConfig(ConfigUpdate update) {
        ((a0_2)host).g(update);
        if(update instanceof ConfigChange change) {
            ((ConfigRegistry) this.listeners).applyChange(change);
        } else if(update instanceof ProfileChange profileChange) {
            ((ConfigRegistry) this.listeners).applyProfile(profileChange.profile);
        }
    }

    public final void dispatchPreAttached(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchPreAttached(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchAttached(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchAttached(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchPreCreated(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Context context = host.owner.context;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchPreCreated(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchCreated(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchCreated(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchActivityCreated(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchActivityCreated(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchViewCreated(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchViewCreated(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchStarted(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Context context = host.owner.context;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchStarted(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchResumed(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchResumed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }
    public final void dispatchPaused(Screen f, boolean onlyRecursive) {
        ParameterChecks.checkParameter(f, "f");
        FragmentHost host = (FragmentHost) this.host;
        Screen parent = host.parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchPaused(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.listeners).iterator();
        if (it.hasNext()) {
            androidx.datastore.preferences.protobuf.h_2.y(it.next());
            throw null;
        }
    }

    /**
     * Returns the cached code for the current availability version, or derives, caches and returns
     * one; needs a SparseIntArray in host and an ErrorResolver in listeners.
     */
    public final int getErrorCode(Context context, ApiAvailability availability) {
        Guards.notNull(context);
        Guards.notNull(availability);
        int version = availability.getVersion();
        int code = ((SparseIntArray)this.host).get(version, -1);
        // A miss shows up as -1 through get's default, so a code of -1 stored in the cache is also
        // treated as a miss.
        if(code == -1) {
            // A cached higher version that resolved to 0 also yields 0.
            code = 0;
            int index = 0;
            while(true) {
                // Reaching the end of the keys without a match sets -1, which sends the lookup to
                // the resolver below.
                if(index >= ((SparseIntArray)this.host).size()) {
                    code = -1;
                    break;
                }

                int key = ((SparseIntArray)this.host).keyAt(index);
                // For example, with {20: 0} cached and version 15, key 20 is higher and maps to 0,
                // so the loop breaks with code 0 and 15 is cached as 0 without calling the
                // resolver; with {12: 0} the key is lower, so the resolver decides.
                if(key > version && (((SparseIntArray)this.host).get(key) == 0)) {
                    break;
                }

                ++index;
            }

            if(code == -1) {
                // The resolver is consulted only when no cached entry for this or a higher version
                // settles the code.
                code = ((ErrorResolver)this.listeners).resolve(context, version);
            }

            ((SparseIntArray)this.host).put(version, code);
            // The derived code is stored under this version, so the next call for it returns
            // straight from the first lookup.
            return code;
        }

        return code;
    }

    /**
     * Empties the version cache so every later getErrorCode call resolves afresh; higher-version
     * zeros shortcut the lookup again only once they are cached anew.
     */
    public final void clearCache() {
        ((SparseIntArray)this.host).clear();
    }
    /**
     * Fails tracked work with the given status: each pending result in host and each ResultClient
     * in listeners, the latter through a StatusException; with all false only entries whose map
     * value is true are touched, and no entry is removed from either map.
     */
    public final void failPendingResults(boolean all, Status status) {
        HashMap pending;
        // Each map is copied under its own lock and iterated outside it, so callbacks run without
        // holding either lock and changes to the maps during delivery cannot disturb the loops.
        synchronized((Map)this.host) {
            pending = new HashMap(((Map)this.host));
        }

        HashMap clients;
        synchronized(((Map)this.listeners)) {
            clients = new HashMap(((Map)this.listeners));
        }

        Iterator pendingIterator = pending.entrySet().iterator();
        while(pendingIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) pendingIterator.next();
            // When all is false each value is unboxed, so every value must then be a non-null
            // Boolean.
            if(!all) {
                if(!(boolean) entry.getValue()) {
                    continue;
                }
            }

            ((BasePendingResult) entry.getKey()).n0(status);
        }

        Iterator clientIterator = clients.entrySet().iterator();
        while(clientIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) clientIterator.next();
            if(!all) {
                if(!(boolean) entry.getValue()) {
                    continue;
                }
            }

            ((ResultClient) entry.getKey()).deliverError(new StatusException(status));
        }
    }
}
