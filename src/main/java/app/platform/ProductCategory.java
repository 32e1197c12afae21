/*
 * Pairs each product category with a lowercase string from getValue; the UIKIT_ constants use
 * hyphens, so UIKIT_CHAT gives "uikit-chat".
 */
package app.platform;

import org.jetbrains.annotations.NotNull;

public enum ProductCategory {
    CHAT("chat"),
    CALLS("calls"),
    DESK("desk"),
    LIVE("live"),
    UIKIT_CHAT("uikit-chat"),
    UIKIT_LIVE("uikit-live");

    @NotNull
    private final String value;

    private ProductCategory(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
