/*
 * A serializable bundle of common, group-channel and open-channel settings, each with defaults.
 * merge folds another instance into this one section by section and returns this same instance.
 */
package uikit.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.uikit.model.configurations.UIKitConfigurations")
data class UIKitConfigurations(
    internal val common: CommonConfigurations = CommonConfigurations(),
    @SerialName("group_channel")
    internal val group: GroupConfigurations = GroupConfigurations(),
    @SerialName("open_channel")
    internal val open: OpenConfigurations = OpenConfigurations(),
) {
    internal fun merge(config: UIKitConfigurations) = this.run {
        common.merge(config.common)
        group.merge(config.group)
        open.merge(config.open)
        this
    }
}
