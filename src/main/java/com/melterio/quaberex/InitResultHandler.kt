/*
 * Callback for the chat SDK's init, passed to ChatFacade.init; all three callbacks ignore what
 * they receive.
 */
package com.melterio.quaberex

import chat.handler.InitHandler
import error.SendbirdException

class InitResultHandler : InitHandler {
    override fun onInitSucceed() {

    }

    override fun onMigrationStarted() {

    }

    override fun onInitFailed(e: SendbirdException) {

    }
}
