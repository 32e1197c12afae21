/*
 * Asks for a new main instance when none exists or the current one says it should be replaced for
 * the given InitParams.
 */
package chat.main

import app.query.InitParams

internal abstract class MainSessionPolicy {
    companion object {
        @JvmStatic
        fun shouldCreateNewMain(
            main: SendbirdChatMain?,
            initParams: InitParams
        ): Boolean = main == null || main.shouldBeReplacedWith(initParams)

    }
}
