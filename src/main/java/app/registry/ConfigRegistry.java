/*
 * Holds key-value settings and a current profile, both filled in from config updates; both fields
 * are public and mutable.
 */
package app.registry;

import app.config.ConfigChange;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    public final Map<String, String> settings = new HashMap<>();
    public String profile;

    /**
     * A repeated key overwrites the earlier value, because HashMap.put replaces it.
     */
    public void applyChange(ConfigChange change) {
        settings.put(change.key, change.value);
    }

    public void applyProfile(String profile) {
        this.profile = profile;
    }
}
