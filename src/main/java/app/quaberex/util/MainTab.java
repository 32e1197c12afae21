/*
 * Enumerates the main screen tabs, each with a fixed view position, and getEntries hands back one
 * list of all constants built when the enum loads.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;

@Getter
public enum MainTab {
    VIEW_TYPE_HOME(0),
    VIEW_TYPE_SG(1),
    /**
     * Shares position 1 with VIEW_TYPE_SG, so a position alone does not identify one tab.
     */
    VIEW_TYPE_LESSON(1),
    VIEW_TYPE_COMMUNITY(2),
    VIEW_TYPE_MY(3);

    private static final EnumEntries<MainTab> entries = EnumEntriesKt.enumEntries(values());
    private final int viewPostion;

    MainTab(int viewPostion) {
        this.viewPostion = viewPostion;
    }

    @NotNull
    public static EnumEntries<MainTab> getEntries() {
        return entries;
    }
}
