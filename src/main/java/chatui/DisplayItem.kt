package chatui

/** What a row of the chat UI shows for one message. */
internal interface DisplayItem
