package com.sendbird.android.message

/** The obfuscated names the code uses for the message model's classes. */
typealias o_2 = MessageFactory
typealias m_2 = MentionType
typealias v_2 = PushNotificationDeliveryOption
