package app.channel2

import app.member2.User2

/**
 * Function object that maps a user to its userId, usable with map.
 */
object UserIdMapper : (User2) -> String {
    override fun invoke(user: User2): String = user.userId
}
