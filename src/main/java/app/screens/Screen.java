/*
 * A screen only remembers the host it belongs to, which is fixed at construction.
 */
package app.screens;

public class Screen {
    private final FragmentHost manager;

    public Screen(FragmentHost manager) {
        this.manager = manager;
    }

    public final FragmentHost getManager() {
        return manager;
    }
}
