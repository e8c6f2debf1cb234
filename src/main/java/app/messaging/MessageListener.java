/*
 * The single callback through which config events, each with a Status, arrive.
 */
package app.messaging;

public interface MessageListener {
    void onEvent(ConfigEvent event);
}
