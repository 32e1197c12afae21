/*
 * Immutable holder of a single page number, set once in the constructor.
 */
package com.melterio.quaberex.data.entity;

public final class SSBody {
    private final int currentPage;

    public SSBody(int currentPage) {
        this.currentPage = currentPage;
    }

    public final int getCurrentPage() {
        return currentPage;
    }
}
