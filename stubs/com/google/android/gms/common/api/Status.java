// Stand-in for outside code which no registry here serves: just its code.
package com.google.android.gms.common.api;

public final class Status {
    /**
     * Keeps only a public code field; the real Status hides it behind getStatusCode().
     */
    public final int code;

    public Status(int code) {
        this.code = code;
    }
}
