/*
 * Lists shop facility types, each pairing an icon drawable id with a Korean display label read
 * through Lombok getters, and getEntries returns a single list of all constants built when the
 * enum loads.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;
import com.melterio.quaberex.R;

// Each facility pairs an icon drawable resource id with its display label.
@Getter
public enum ShopFacilityType {
    MOVING(R.drawable.ic_facility_moving, "무빙/스윙"),
    FLOOR(R.drawable.ic_facility_floor, "바닥스크린"),
    DAWN(R.drawable.ic_facility_dawn, "새벽영업"),
    LOCKER(R.drawable.ic_facility_locker, "장비보관"),
    PARK(R.drawable.ic_facility_park, "주차가능"),
    LESSON(R.drawable.ic_facility_lesson, "프로레슨"),
    GROUP(R.drawable.ic_facility_group, "단체석"),
    LEFT(R.drawable.ic_facility_left, "왼손타석"),
    EATING(R.drawable.ic_facility_eating, "취식가능"),
    BEAM_LG(R.drawable.ic_facility_beam_lg, "LG프로빔");

    /**
     * Built once from values(), so it follows declaration order; reordering the constants changes
     * the order every caller sees.
     */
    private static final EnumEntries<ShopFacilityType> entries = EnumEntriesKt.enumEntries(values());
    private final int imageResourceId;
    private final String text;

    ShopFacilityType(int imageResourceId, String text) {
        this.imageResourceId = imageResourceId;
        this.text = text;
    }

    /**
     * Returns the same static list on each call, not a new one.
     */
    @NotNull
    public static EnumEntries<ShopFacilityType> getEntries() {
        return entries;
    }
}
