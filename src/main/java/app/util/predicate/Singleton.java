/*
 * Enum with one constant, INSTANCE, so exactly one instance ever exists.
 */
package app.util.predicate;

public enum Singleton {
    INSTANCE
}
