package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;

// Each option pairs an icon drawable resource id with its display label.
@Getter
public enum ServiceOption {
    /**
     * Resource ids are fixed integers, not R references, so they must match this build's generated
     * drawables. LOCKER and PARK share their id and label with FacilityType2.
     */
    PARK(2131231936, "주차가능"),
    LEFT(2131231939, "왼손타석"),
    SAND(2131231944, "벙커연습"),
    PUTT(2131231942, "퍼팅연습"),
    LOCKER(2131231935, "장비보관"),
    SHOES(2131231945, "신발대여"),
    RENT(2131231943, "장비대여"),
    CLOTH(2131231940, "연습복대여");;

    /**
     * Built once from values(), so getEntries() follows declaration order.
     */
    private static final EnumEntries<ServiceOption> entries = EnumEntriesKt.enumEntries(values());
    private final int imageResourceId;
    private final String text;

    ServiceOption(int imageResourceId, String text) {
        this.imageResourceId = imageResourceId;
        this.text = text;
    }

    @NotNull
    public static EnumEntries<ServiceOption> getEntries() {
        return entries;
    }
}
