// Stand-in for the app's shrunk androidx.lifecycle.a0_2, which no registry here serves: holds the
// latest value, as live data does.
package androidx.lifecycle;

public class a0_2 {
    private volatile Object value;

    public void g(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
