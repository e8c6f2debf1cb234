/*
 * An immutable generation number that a config holder can queue up.
 */
package app.holders;

public final class ConfigGeneration {
    public final int generation;

    public ConfigGeneration(int generation) {
        this.generation = generation;
    }
}
