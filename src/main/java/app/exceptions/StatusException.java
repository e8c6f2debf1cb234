/*
 * An exception that carries a Status; its message reads the status code, so the status must not be
 * null.
 */
package app.exceptions;

import com.google.android.gms.common.api.Status;

public final class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super("Status code " + status.code);
        this.status = status;
    }
}
