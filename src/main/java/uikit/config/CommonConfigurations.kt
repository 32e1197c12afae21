package uikit.config

import kotlinx.serialization.Serializable

/** The UIKit settings shared by every screen; none is read yet, so a merge changes nothing. */
@Serializable
class CommonConfigurations {
    internal fun merge(config: CommonConfigurations) = this
}
