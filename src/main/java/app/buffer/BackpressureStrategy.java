/*
 * Lists three backpressure choices as plain constants with no fields or logic; the code that uses
 * them decides what each one means.
 */
package app.buffer;

public enum BackpressureStrategy {
    ERROR,
    DROP_OLDEST,
    DROP_LATEST

}
