// Stand-in for outside code which no registry here serves: the interface of b(n_2).
package com.google.android.gms.internal.measurement;

public interface c0_2 {
    Object b(n_2 value);
}
