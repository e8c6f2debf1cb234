/*
 * Keeps values by key alongside a flag per key. Copy fills new maps, so changes to the copy leave
 * this request's maps unchanged, though both still share the same n_2 objects.
 */
package app.workdb;

import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final Map<String, n_2> values = new HashMap<>();
    /** The keys set on this request. */
    public final Map<String, Boolean> flags = new HashMap<>();

    public Request copy() {
        Request copy = new Request();
        copy.values.putAll(values);
        copy.flags.putAll(flags);
        return copy;
    }

    /**
     * Only values changes here; flags is left as it was.
     */
    public void set(String key, n_2 value) {
        values.put(key, value);
    }
}
