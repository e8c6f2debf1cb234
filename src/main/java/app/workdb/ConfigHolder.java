/*
 * Shares a thread-safe, non-blocking queue of config generations among its users.
 */
package app.workdb;

import app.holders.ConfigGeneration;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConfigHolder {
    public final ConcurrentLinkedQueue<ConfigGeneration> queue = new ConcurrentLinkedQueue<>();
}
