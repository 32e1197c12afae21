/*
 * A callback with one method that receives a single Number, the value the caller reports as final.
 */
package app.observer;

public interface FinalValueListener {
    void finalValue(Number value);
}
