package app.channel2

import app.member2.User2

/**
 * Same mapping as UserIdMapper: each user becomes its userId string.
 */
object UserIdExtractor : (User2) -> String {
    override fun invoke(user: User2): String = user.userId
}
