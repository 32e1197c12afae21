/*
 * Booking options in two groups, person count and game count. Each option pairs a numeric
 * queryText with a Korean display label.
 */
package com.melterio.quaberex.data.entity;

import org.jetbrains.annotations.NotNull;

public enum ImmediateBookableOption {
    PERSON_ONE("1", "1명"),
    PERSON_TWO("2", "2명"),
    PERSON_THREE("3", "3명"),
    PERSON_FOUR("4", "4명"),

    GAME_COUNT_ONE("1", "1게임"),
    GAME_COUNT_TWO("2", "2게임"),
    GAME_COUNT_THREE("3", "3게임");

    /**
     * queryText repeats across the groups (PERSON_ONE and GAME_COUNT_ONE both use "1"), so it does
     * not identify the option on its own.
     */
    @NotNull private final String queryText;
    @NotNull private final String displayText;

    ImmediateBookableOption(String queryText, String displayText) {
        this.queryText = queryText;
        this.displayText = displayText;
    }

    @NotNull
    public final String getQueryText() {
        return queryText;
    }

    @NotNull
    public final String getDisplayText() {
        return displayText;
    }
}
