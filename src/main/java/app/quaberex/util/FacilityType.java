package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Facility tags, each pairing an icon resource with a label.
 */
public enum FacilityType {
    // drawable resource id, label
    LOCKER(2131231935, "장비보관"),
    MOVING(2131231932, "무빙/스윙"),
    FLOOR(2131231933, "바닥스크린"),
    DAWN(2131231934, "새벽영업"),
    LESSON(2131231937, "프로레슨"),
    GROUP(2131231938, "단체석"),
    LEFT(2131231939, "왼손타석"),
    PARK(2131231936, "주차가능"),
    SAND(2131231944, "벙커연습"),
    PUTT(2131231942, "퍼팅연습"),
    CLOTH(2131231940, "연습복대여"),
    OUTSIDE(2131231941, "야외연습"),
    RENT(2131231943, "장비대여"),
    SHOES(2131231945, "신발대여"),
    EATING(2131231647, "취식가능"),
    BEAM_LG(2131231646, "LG프로빔");

    /**
     * Built from values() at class initialization, so entries lists constants in declaration
     * order. Reordering constants reorders every iteration over entries.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int imageResourceId;
    @NotNull private final String text;

    FacilityType(int imageResourceId, String text) {
        this.imageResourceId = imageResourceId;
        this.text = text;
    }

    @NotNull public static EnumEntries getEntries() {
        return entries;
    }

    public final int getImageResourceId() {
        return imageResourceId;
    }

    @NotNull public final String getText() {
        return text;
    }
}
