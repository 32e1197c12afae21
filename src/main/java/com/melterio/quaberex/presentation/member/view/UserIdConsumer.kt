/*
 * Function that accepts a user id string and ignores it.
 */
package com.melterio.quaberex.presentation.member.view

internal class UserIdConsumer : (String) -> Unit {
    override fun invoke(userId: String) {}
}
