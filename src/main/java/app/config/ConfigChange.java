/*
 * A config update that sets one key to one value in a settings registry.
 */
package app.config;

import app.updates.ConfigUpdate;

public final class ConfigChange extends ConfigUpdate {
    public final String key;
    public final String value;

    public ConfigChange(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
