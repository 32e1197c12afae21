/*
 * Declares an interface with no methods, so it can be used only as a type.
 */
package app.observer;

public interface ValueObserver {

}
