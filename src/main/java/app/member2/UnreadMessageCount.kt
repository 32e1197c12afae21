package app.member2

/** The unread message counts a user event hands on whole; no member of it is read yet. */
class UnreadMessageCount
