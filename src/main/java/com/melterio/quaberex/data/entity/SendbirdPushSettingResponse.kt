/*
 * Unlike its neighbours, a plain class, so equals compares identity, not fields.
 */
package com.melterio.quaberex.data.entity

class SendbirdPushSettingResponse(
    val push_trigger_option: String? = null,
    val push_sound: String? = null,
)
