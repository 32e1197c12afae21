package chat.handler

import app.config.UIKitConfiguration
import error.SendbirdException

/** Receives the UIKit configuration of the application, or the error. */
internal fun interface UIKitConfigurationHandler {
    fun onResult(configuration: UIKitConfiguration?, e: SendbirdException?)
}
