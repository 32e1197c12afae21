/*
 * Holds one instructor as flat nullable fields, with nested values spread into prefixed names, and
 * rebuilds the nested Instructor with its academy, team badge list and prices on demand.
 */
package com.melterio.quaberex.data.entity

/**
 * id defaults to 0 and is not passed to the rebuilt Instructor, which takes instructor_id instead.
 */
data class RecentInstructor(
    var id: Int = 0,

    var instructor_id: Int? = null,
    var name: String? = null,
    var profile_thumbnail_middle: String? = null,
    var profile_image1: String? = null,
    var sex: String? = null,
    var new_inquiry_count: Int? = null,
    var avg_point: Double? = null,
    var payable: Boolean? = null,
    var total_inquiry_count: Int? = null,
    var prices_price: Int? = null,
    var prices_once_time: Int? = null,
    var prices_lesson_count: Int? = null,
    var prices_discount_price: Int? = null,
    var likes_count: Int? = null,
    var instructorteam_set_team_badge_small: String? = null,
    var academyinfo_set_academy_image_thumbnail: String? = null,
    var academyinfo_set_name: String? = null,
) {
    // Rebuilds an Instructor from the flattened fields kept here.
    fun toInstructor(): Instructor {
        // An academy is built only when both its thumbnail and name are non-null and non-empty; if
        // the name is "", the thumbnail is dropped too.
        val academy =
            if (!academyinfo_set_academy_image_thumbnail.isNullOrEmpty() && !academyinfo_set_name.isNullOrEmpty()) {
                Academy(
                    name = academyinfo_set_name,
                    academy_image_thumbnail = academyinfo_set_academy_image_thumbnail,
                )
            } else {
                null
            }

        // A present badge becomes a one-element list; a null or empty badge gives null, not an
        // empty list.
        val instructorTeamSets: List<InstructorTeamSet>? =
            if (!instructorteam_set_team_badge_small.isNullOrEmpty()) {
                listOf(
                    InstructorTeamSet(
                        team_badge_small = instructorteam_set_team_badge_small
                    )
                )
            } else {
                null
            }

        // A null thumbnail becomes "", while other fields pass through as null; Prices is always
        // built, even when all four price fields are null.
        return Instructor(
            id = instructor_id,
            name = name,
            profile_thumbnail_middle = profile_thumbnail_middle ?: "",
            profile_image1 = profile_image1,
            sex = sex,
            new_inquiry_count = new_inquiry_count,
            likes_count = likes_count,
            total_inquiry_count = total_inquiry_count,
            avg_point = avg_point,
            payable = payable,
            academyinfo_set = academy,
            instructorteam_set = instructorTeamSets,
            prices = Prices(
                price = prices_price,
                discount_price = prices_discount_price,
                once_time = prices_once_time,
                lesson_count = prices_lesson_count,
            )
        )
    }
}
