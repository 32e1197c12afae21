/*
 * Maps each platform to the lowercase string returned by getValue; the string for REACT_NATIVE is
 * "react-native", with a hyphen where the constant name has an underscore.
 */
package app.platform;

import org.jetbrains.annotations.NotNull;

public enum Platform {
    ANDROID("android"),
    IOS("ios"),
    JS("js"),
    UNREAL("unreal"),
    UNITY("unity"),
    REACT_NATIVE("react-native"),
    FLUTTER("flutter");

    @NotNull
    private final String value;

    private Platform(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
