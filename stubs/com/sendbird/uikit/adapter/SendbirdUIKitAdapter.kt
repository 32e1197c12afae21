// Stand-in for Sendbird UIKit's SendbirdUIKitAdapter (com.sendbird:uikit, not served): what the app
// hands to SendbirdUIKit.init.
package com.sendbird.uikit.adapter

import chat.handler.InitHandler
import listener.UserProfile

interface SendbirdUIKitAdapter {
    fun getAppId(): String
    fun getAccessToken(): String?
    fun getUserInfo(): UserProfile
    fun getInitResultHandler(): InitHandler
}
