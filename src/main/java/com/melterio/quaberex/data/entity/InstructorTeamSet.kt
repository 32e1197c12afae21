/*
 * Holds a team set's name, badge images and title, info text, and an outside link with its button
 * title, all nullable.
 */
package com.melterio.quaberex.data.entity

data class InstructorTeamSet(
    val id: Int? = null,
    val name: String? = null,
    val team_badge_big: String? = null,
    val team_badge_small: String? = null,
    val team_badge_title: String? = null,
    val info: String? = null,
    val outside_button_title: String? = null,
    val outside_link: String? = null,
)
