// Stand-in for Firebase In-App Messaging (not served): keeps the settings and the registered
// display component; no campaign is fetched and nothing is shown.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks

class FirebaseInAppMessaging private constructor() {
    private var dataCollection = false
    private var displayComponent: FirebaseInAppMessagingDisplay? = null

    fun isAutomaticDataCollectionEnabled(): Boolean = dataCollection

    fun setAutomaticDataCollectionEnabled(enabled: Boolean) {
        dataCollection = enabled
    }

    /** The component that would display messages. */
    fun getMessageDisplayComponent(): FirebaseInAppMessagingDisplay? = displayComponent

    fun setMessageDisplayComponent(component: FirebaseInAppMessagingDisplay?) {
        displayComponent = component
    }

    companion object {
        private val shared by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = shared
    }
}
