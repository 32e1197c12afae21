/*
 * Function object that returns the id of the given user.
 */
package app.channel2

import app.member2.User

object UserIdExtractor : (User) -> String {
    override fun invoke(user: User): String = user.userId
}
