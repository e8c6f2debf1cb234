// Stand-in for the app's shrunk androidx.datastore.preferences.protobuf.h_2, which no registry here
// serves: its one caller hands it a listener and throws right after, so it does nothing.
package androidx.datastore.preferences.protobuf;

public final class h_2 {
    private h_2() {
    }

    public static void y(Object listener) {
    }
}
