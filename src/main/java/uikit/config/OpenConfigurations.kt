package uikit.config

import kotlinx.serialization.Serializable

/** The UIKit settings of open channels; none is read yet, so a merge changes nothing. */
@Serializable
class OpenConfigurations {
    internal fun merge(config: OpenConfigurations) = this
}
