/*
 * Abstract base with only a public no-argument constructor and no members.
 */
package com.melterio.quaberex.data.entity;

public abstract class DrivingRangeTimeSlot {
    public DrivingRangeTimeSlot() {
    }
}
