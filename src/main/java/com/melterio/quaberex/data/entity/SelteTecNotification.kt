/*
 * Pairs an optional message with an optional SelteTecNotificationData payload, both null by
 * default.
 */
package com.melterio.quaberex.data.entity

class SelteTecNotification(
    val message: String? = null,
    val data: SelteTecNotificationData? = null,
)
