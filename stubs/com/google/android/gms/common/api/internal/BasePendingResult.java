// Stand-in for outside code which no registry here serves: a result that can be
// failed with a status once.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public class BasePendingResult {
    private Status result;

    /** Fails this result with status unless it already has one. */
    public final synchronized void n0(Status status) {
        if (result == null) {
            result = status;
        }
    }

    public final synchronized Status getResult() {
        return result;
    }
}
