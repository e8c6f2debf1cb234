// Stand-in for outside code which no registry here serves: the value type that c0_2.b takes.
package com.google.android.gms.internal.measurement;

public class n_2 {
}
