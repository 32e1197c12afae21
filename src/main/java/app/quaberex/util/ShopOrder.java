/*
 * Defines the shop list sort choices, each holding a sort key, a Korean display label and an event
 * type string, exposed by Lombok getters and getEntries.
 */
package app.quaberex.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import lombok.Getter;
import org.jetbrains.annotations.NotNull;

@Getter
public enum ShopOrder {
    SHOP_ORDER_DISTANCE("distance", "거리 순", "distance"),
    SHOP_ORDER_BOOK_COUNT("book_count", "예약 많은 순", "book_count"),
    SHOP_ORDER_POINT("point", "후기 좋은 순", "point"),;

    private static final EnumEntries<ShopOrder> entries = EnumEntriesKt.enumEntries(values());
    private final String order;
    private final String text;
    /**
     * Equal to order for every constant shown, yet kept as its own field.
     */
    private final String eventTypeText;

    ShopOrder(String order, String text, String eventTypeText) {
        this.order = order;
        this.text = text;
        this.eventTypeText = eventTypeText;
    }

    @NotNull
    public static EnumEntries<ShopOrder> getEntries() {
        return entries;
    }
}
