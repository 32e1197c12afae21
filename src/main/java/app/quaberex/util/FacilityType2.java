package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;

// Each facility pairs an icon drawable resource id with its display label.
@Getter
public enum FacilityType2 {
    /**
     * Ids are fixed integers, so they must match this build's drawables. LOCKER and PARK match
     * ServiceOption. EATING and BEAM_LG fall below the others' range.
     */
    MOVING(2131231932, "무빙/스윙"),
    FLOOR(2131231933, "바닥스크린"),
    DAWN(2131231934, "새벽영업"),
    LOCKER(2131231935, "장비보관"),
    PARK(2131231936, "주차가능"),
    LESSON(2131231937, "프로레슨"),
    GROUP(2131231938, "단체석"),
    LEFT(2131231939, "왼손타석"),
    EATING(2131231647, "취식가능"),
    BEAM_LG(2131231646, "LG프로빔");

    /**
     * Declaration order sets the order of getEntries().
     */
    private static final EnumEntries<FacilityType2> entries = EnumEntriesKt.enumEntries(values());
    private final int imageResourceId;
    private final String text;

    FacilityType2(int imageResourceId, String text) {
        this.imageResourceId = imageResourceId;
        this.text = text;
    }

    @NotNull
    public static EnumEntries<FacilityType2> getEntries() {
        return entries;
    }
}
