/*
 * Instructor sort orders, each pairing a Korean display label with a queryString. DEFAULT carries
 * a null queryString, and getQueryString has no NotNull annotation, so callers must handle null.
 */
package com.melterio.quaberex.data.entity;

import org.jetbrains.annotations.NotNull;

public enum InstructorOrder {
    DEFAULT("기본 순", null),
    DISTANCE("거리 순", "distance"),
    PRICE("저렴한 순", "price"),
    POINT("후기 좋은 순", "point"),
    LESSON_COUNT("레슨 많은 순", "appointment_count"),
    TEST("TEST", "test")
    ;

    @NotNull
    private final String displayText;
    private final String queryString;

    InstructorOrder(String displayText, String queryString) {
        this.displayText = displayText;
        this.queryString = queryString;
    }

    @NotNull
    public final String getDisplayText() {
        return displayText;
    }

    public final String getQueryString() {
        return queryString;
    }

}
