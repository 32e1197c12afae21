/*
 * Defines transfer list filters, each pairing a Korean display label with a filter string; the
 * label of ALL combines those of JOIN and SELL, whose filter strings are their constant names.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;

@Getter
public enum TransferFilter {
    ALL("양도, 조인", ""),
    JOIN("조인", "JOIN"),
    SELL("양도", "SELL");;

    private static final EnumEntries<TransferFilter> entries = EnumEntriesKt.enumEntries(values());
    private final String displayText;
    private final String filterText;

    TransferFilter(String displayText, String filterText) {
        this.displayText = displayText;
        this.filterText = filterText;
    }

    @NotNull
    public static EnumEntries<TransferFilter> getEntries() {
        return entries;
    }
}
