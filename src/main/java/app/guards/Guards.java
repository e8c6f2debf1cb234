/*
 * A null check that throws a NullPointerException with no message when the value is null.
 */
package app.guards;

import java.util.Objects;

public final class Guards {
    private Guards() {
    }

    public static void notNull(Object value) {
        Objects.requireNonNull(value);
    }
}
