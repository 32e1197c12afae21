/*
 * Immutable flag for whether something new exists; it is fixed at construction and read through
 * getHasNew.
 */
package com.melterio.quaberex.data.entity;

public final class SelteTecNotificationData {
    private final boolean hasNew;

    public SelteTecNotificationData(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public final boolean getHasNew() {
        return hasNew;
    }
}
