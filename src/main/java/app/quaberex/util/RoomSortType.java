/*
 * Three room sort options, each with a query string and a Korean label.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RoomSortType {
    /**
     * Each query string equals its constant name but is stored separately, so renaming a constant
     * leaves the query value unchanged.
     */
    DEFAULT("DEFAULT", "활발한 순"),
    DISTANCE("DISTANCE", "가까운 순"),
    EMPTY_MEMBER_COUNT("EMPTY_MEMBER_COUNT", "비어있는 방 순"),
    ;

    RoomSortType(String queryString, String text) {
        this.queryString = queryString;
        this.text = text;
    }

    @NotNull public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull public final String getQueryString() {
        return queryString;
    }

    @NotNull public final String getText() {
        return text;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull private final String queryString;
    @NotNull private final String text;
}
