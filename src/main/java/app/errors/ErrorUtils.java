/*
 * Wraps a Status in a StatusException, so a status can be thrown or delivered as an error.
 */
package app.errors;

import app.exceptions.StatusException;

import com.google.android.gms.common.api.Status;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static StatusException toException(Status status) {
        return new StatusException(status);
    }
}
