package com.sendbird.android.message

/** A message that carries files (a FileMessage or a MultipleFilesMessage); both extend BaseMessage directly. */
typealias BaseFileMessage = BaseMessage
typealias ChatMessage = BaseMessage
