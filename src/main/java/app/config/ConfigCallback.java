/*
 * Shares a single ConfigUpdate instance, the value a tracker starts out holding.
 */
package app.config;

import app.updates.ConfigUpdate;

public interface ConfigCallback {
    /** The update that a config tracker holds before any other arrives. */
    ConfigUpdate INITIAL = new ConfigUpdate();
}
