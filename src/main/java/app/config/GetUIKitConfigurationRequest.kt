package app.config

import app.command.ParamsRequest

/** Reads the application's UIKit configuration (GET), as [UIKitConfiguration] holds it. */
internal class GetUIKitConfigurationRequest : ParamsRequest {
    override val url: String = "/v3/sdk/uikit_configuration"

    // The application's settings, not a user's: sent without a current user.
    override val isCurrentUserRequired: Boolean = false
}
