/*
 * Has one abstract method, so a lambda or method reference can receive the failure.
 */
package app.holders;

/** Handed in by the caller: the listener that an event fails. */
public interface ListenerHolder {
    void fail(Exception exception);
}
