/*
 * Sixteen facility options, each pairing a drawable resource id from the app's R class with a
 * Korean label. They are read through getters and a Kotlin entries list in declaration order.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import com.melterio.quaberex.R;

public enum FacilityType {
    // drawable resource id, label
    LOCKER(R.drawable.ic_facility_locker, "장비보관"),
    MOVING(R.drawable.ic_facility_moving, "무빙/스윙"),
    FLOOR(R.drawable.ic_facility_floor, "바닥스크린"),
    DAWN(R.drawable.ic_facility_dawn, "새벽영업"),
    LESSON(R.drawable.ic_facility_lesson, "프로레슨"),
    GROUP(R.drawable.ic_facility_group, "단체석"),
    LEFT(R.drawable.ic_facility_left, "왼손타석"),
    PARK(R.drawable.ic_facility_park, "주차가능"),
    SAND(R.drawable.ic_facility_sand, "벙커연습"),
    PUTT(R.drawable.ic_facility_putt, "퍼팅연습"),
    CLOTH(R.drawable.ic_facility_cloth, "연습복대여"),
    OUTSIDE(R.drawable.ic_facility_outside, "야외연습"),
    RENT(R.drawable.ic_facility_rent, "장비대여"),
    SHOES(R.drawable.ic_facility_shoes, "신발대여"),
    EATING(R.drawable.ic_facility_eating, "취식가능"),
    BEAM_LG(R.drawable.ic_facility_beam_lg, "LG프로빔");

    /**
     * Computed once at class initialization from values(), so reordering the constants changes
     * both this list and each ordinal.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * This is an R.drawable id, a compile-time int and not a loaded drawable; it must be resolved
     * through Resources or a view.
     */
    private final int imageResourceId;
    @NotNull private final String text;

    /**
     * Called only by the constant declarations above; both fields are final and set once.
     */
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
