package app.config

import app.command.ParamsRequest

/** Reads the application's UIKit configuration (GET), as [UIKitConfiguration] holds it. */
internal class GetUIKitConfigurationRequest : ParamsRequest {
    override val url: String = "/v3/sdk/uikit_configuration"
}
