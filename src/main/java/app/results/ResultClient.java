/*
 * Receives a StatusException whose status says why its pending calls failed.
 */
package app.results;

import app.exceptions.StatusException;

/** Handed in by the caller: a client whose pending calls fail. */
public interface ResultClient {
    void deliverError(StatusException exception);
}
