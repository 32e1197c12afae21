/*
 * Data holder for invited friends: two counts, two point totals and the InvitedFriend list.
 */
package com.melterio.quaberex.data.entity

data class InvitedFriendsListResponse(
    val invited_friends_count: Int,
    val invited_friends_not_missioned_count: Int,
    val invited_friends: List<InvitedFriend>,
    val invited_friends_mission_point: Int,
    val invited_friends_not_missioned_point: Int
)
