// Stand-in for Firebase In-App Messaging (not served): a message and its campaign. Plain values.
package com.google.firebase.inappmessaging.model

data class CampaignMetadata(val campaignId: String, val campaignName: String, val isTestMessage: Boolean)

open class InAppMessage(val campaignMetadata: CampaignMetadata?)
