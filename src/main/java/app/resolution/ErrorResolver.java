/*
 * Has one abstract method, so a lambda can act as the resolver.
 */
package app.resolution;

import android.content.Context;

/** Handed in by the caller: resolves the error code of an API version. */
public interface ErrorResolver {
    int resolve(Context context, int version);
}
