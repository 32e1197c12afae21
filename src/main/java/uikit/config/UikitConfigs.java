/*
 * Holds one static set of UI configuration objects, each read once in the static initializer from
 * the uikit configuration of a single RequestSender built with fixed arguments. The getters return
 * those cached references, so every caller gets the same objects, and
 * getUikitConfig$sendbird_uikit_release hands out the root configuration itself.
 */
package uikit.config;

import org.jetbrains.annotations.NotNull;

public final class UikitConfigs {

    @NotNull
    public static final UikitConfigs INSTANCE = new UikitConfigs();

    /**
     * Declared above the static block on purpose: static initializers run in textual order, and
     * the block reads every other field from this object.
     */
    private static final RequestSender rootConfig = new RequestSender(0L, null, 3, null);

    private static final UIKitConfigurations uikitConfig;

    private static final CommonConfigurations commonConfig;

    private static final GroupChannelConfig groupChannelConfig;

    private static final GroupChannelListConfig groupChannelListConfig;

    private static final GroupChannelSettingConfig groupChannelSettingConfig;

    private static final ToastUtils openChannelConfig;

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private UikitConfigs() {

    }

    static {
        // These fields keep the references read here; if the root later returns a different object
        // from one of these getters, the cached field still points to the old one.
        uikitConfig = rootConfig.getUikitConfig$sendbird_uikit_release();
        commonConfig = rootConfig.getUikitConfig$sendbird_uikit_release().getCommon$sendbird_uikit_release();
        groupChannelConfig = rootConfig.getUikitConfig$sendbird_uikit_release().getGroup$sendbird_uikit_release().getChannel$sendbird_uikit_release();
        groupChannelListConfig = rootConfig.getUikitConfig$sendbird_uikit_release().getGroup$sendbird_uikit_release().getChannelList$sendbird_uikit_release();
        groupChannelSettingConfig = rootConfig.getUikitConfig$sendbird_uikit_release().getGroup$sendbird_uikit_release().getSetting$sendbird_uikit_release();
        openChannelConfig = rootConfig.getUikitConfig$sendbird_uikit_release().getOpen$sendbird_uikit_release().getChannel$sendbird_uikit_release();
    }

    @NotNull
    public static final CommonConfigurations getCommon() {
        return commonConfig;
    }

    @NotNull
    public static final GroupChannelConfig getGroupChannelConfig() {
        return groupChannelConfig;
    }

    @NotNull
    public static final GroupChannelListConfig getGroupChannelListConfig() {
        return groupChannelListConfig;
    }

    @NotNull
    public static final GroupChannelSettingConfig getGroupChannelSettingConfig() {
        return groupChannelSettingConfig;
    }

    @NotNull
    public static final ToastUtils getOpenChannelConfig() {
        return openChannelConfig;
    }

    // access uikit config directly
    public static final UIKitConfigurations getUikitConfig$sendbird_uikit_release() {
        return uikitConfig;
    }
}
