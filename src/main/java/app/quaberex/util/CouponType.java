/*
 * Coupon period options. Each carries a display label, an integer query value and an event string,
 * read through getters and a Kotlin entries list.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CouponType {
    /**
     * ONE_TIME and NONE share the query value 0, so the integer alone cannot tell them apart; NONE
     * also has an empty event string.
     */
    ONE_TIME("원포인트", 0, "one_point"),
    ONE_MONTH("1개월", 1, "one_month"),
    TWO_MONTHES("2개월", 2, "two_point"),
    THREE_MONTHES("3개월", 3, "three_point"),
    COUPON("쿠폰", 99, "coupon"),
    NONE("기간 선택", 0, ""),
    ;

    CouponType(String displayText, int queryText, String eventText) {
        this.displayText = displayText;
        this.queryText = queryText;
        this.eventText = eventText;
    }

    @NotNull public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull public final String getDisplayText() {
        return displayText;
    }

    @NotNull public final String getEventText() {
        return eventText;
    }

    public final int getQueryText() {
        return queryText;
    }

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull private final String displayText;
    @NotNull private final String eventText;
    private final int queryText;
}
