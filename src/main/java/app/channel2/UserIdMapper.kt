/*
 * Maps a given user to its user id string.
 */
package app.channel2

import app.member2.User

object UserIdMapper : (User) -> String {
    override fun invoke(user: User): String = user.userId
}
