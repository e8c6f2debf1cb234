/*
 * Callback contract for being told that a config was removed, along with its reply.
 */
package app.channel;

public interface EventSink {
    void onConfigRemoved(Object reply);
}
