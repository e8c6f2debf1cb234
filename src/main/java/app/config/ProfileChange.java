/*
 * A config update that names the profile a registry switches to.
 */
package app.config;

import app.updates.ConfigUpdate;

public final class ProfileChange extends ConfigUpdate {
    public final String profile;

    public ProfileChange(String profile) {
        this.profile = profile;
    }
}
