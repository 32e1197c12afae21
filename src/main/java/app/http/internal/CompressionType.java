/*
 * Maps each compression choice to a fixed integer code: NONE is 0, GZIP is 1.
 */
package app.http.internal;

public enum CompressionType {
    NONE(0), GZIP(1);

    private final int code;

    CompressionType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
