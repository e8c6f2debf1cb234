/*
 * Links screen levels into a tree: each host knows its parent screen, that screen's own host is
 * the level above, and all levels can share one Owner that carries the Android context. Every host
 * builds its own dispatcher, handing it the host itself and a new, empty copy-on-write listener
 * list.
 */
package app.screens;

import android.content.Context;

import app.workdb.LifecycleDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the screens of one level; its dispatcher forwards their lifecycle events. */
public final class FragmentHost {
    public final Screen parent;
    public final Owner owner;
    public final LifecycleDispatcher dispatcher = new LifecycleDispatcher(this, new CopyOnWriteArrayList<>());

    /** parent is null at the root. */
    public FragmentHost(Screen parent, Owner owner) {
        this.parent = parent;
        this.owner = owner;
    }

    public static final class Owner {
        public final Context context;

        public Owner(Context context) {
            this.context = context;
        }
    }
}
