/*
 * A callback that receives the previous Number and the new one in one call, with the old value
 * first.
 */
package app.observer;

public interface ValueChangeListener {
    void valueChanged(Number oldValue, Number newValue);
}
