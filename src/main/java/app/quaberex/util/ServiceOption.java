package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;
import com.melterio.quaberex.R;

// Each option pairs an icon drawable resource id with its display label.
@Getter
public enum ServiceOption {
    /**
     * Resource ids are fixed integers, not R references, so they must match this build's generated
     * drawables. LOCKER and PARK share their id and label with ShopFacilityType.
     */
    PARK(R.drawable.ic_facility_park, "주차가능"),
    LEFT(R.drawable.ic_facility_left, "왼손타석"),
    SAND(R.drawable.ic_facility_sand, "벙커연습"),
    PUTT(R.drawable.ic_facility_putt, "퍼팅연습"),
    LOCKER(R.drawable.ic_facility_locker, "장비보관"),
    SHOES(R.drawable.ic_facility_shoes, "신발대여"),
    RENT(R.drawable.ic_facility_rent, "장비대여"),
    CLOTH(R.drawable.ic_facility_cloth, "연습복대여");;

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
