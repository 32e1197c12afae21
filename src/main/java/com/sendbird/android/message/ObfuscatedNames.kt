package com.sendbird.android.message

/** The obfuscated names the code uses for the message model's classes. */
typealias o_2 = MessageFactory
typealias m_2 = MentionType
typealias v_2 = PushNotificationDeliveryOption
typealias f0_2 = UserMessage
typealias q_2 = MultipleFilesMessage
typealias a_2 = AdminMessage
typealias p_2 = MessageMetaArray

/** A message that carries files (a FileMessage or a MultipleFilesMessage); both extend BaseMessage directly. */
typealias c_2 = BaseMessage
typealias BaseFileMessage = BaseMessage
typealias ChatMessage = BaseMessage
