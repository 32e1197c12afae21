package chat.handler

import app.member2.UnreadMessageCount
import app.member2.User

/** An abstract class that should be implemented to handle user-related Chat events. */
abstract class UserEventHandler {
    /**
     * Occurs when friend list is discovered.
     *
     * @param [friends] The list contains friend [User]
     */
    abstract fun onFriendsDiscovered(friends: List<User>)

    /**
     * Called when the total count of unread messages changes.
     *
     * @param [totalUnreadMessageCount] The current count of all unread messages
     * @param [totalCountByCustomType] A map where each key is a custom message type and the corresponding value is the number of unread messages for that type
     */
    open fun onTotalUnreadMessageCountChanged(totalUnreadMessageCount: Int, totalCountByCustomType: Map<String, Int>) {
    }

    /**
     * Called when the unread message counts change.
     *
     * @param [unreadMessageCount] The [UnreadMessageCount] instance containing unread message counts
     */
    open fun onTotalUnreadMessageCountChanged(unreadMessageCount: UnreadMessageCount) {
    }
}
