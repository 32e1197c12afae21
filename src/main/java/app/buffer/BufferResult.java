/*
 * Lists five outcome constants with no fields or logic; their ordinals follow declaration order,
 * starting at MISSING as 0.
 */
package app.buffer;

public enum BufferResult {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST;
}
