/*
 * A callback that receives two Numbers together in one call, reported as a final pair.
 */
package app.observer;

public interface FinalValuePairListener {
    void finalValue(Number valueA, Number valueb);
}
