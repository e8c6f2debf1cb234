/*
 * Carries a single API version number from a caller to the error-code lookup.
 */
package app.availability;

/** The API version that a caller asks for. */
public final class ApiAvailability {
    private final int version;

    public ApiAvailability(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
