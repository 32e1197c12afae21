/*
 * Declares an interface with no methods, so implementing it adds no obligations and it serves only
 * as a type.
 */
package app.buffer;

public interface BackpressureListener {
}
