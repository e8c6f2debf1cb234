/*
 * Wraps the Status that an event reports to a message listener.
 */
package app.messaging;

import com.google.android.gms.common.api.Status;

public final class ConfigEvent {
    public final Status status;

    public ConfigEvent(Status status) {
        this.status = status;
    }
}
