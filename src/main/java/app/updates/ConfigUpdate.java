/*
 * The base type for config updates; a plain instance carries no data.
 */
package app.updates;

public class ConfigUpdate {
}
