/*
 * Holds one custom lesson's detail as nullable fields and derives an area list and a CustomLesson
 * from them.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class CustomLessonDetail(
    val id: Int?= null,
    val user_thumbnail: String?= null,
    val name: String?= null,
    val title: String?= null,
    val content: String?= null,
    val age: String?= null,
    val score: String?= null,
    val possible_day: String?= null,
    val possible_time:String?= null,
    val address_1: String?= null,
    val address_2: String?= null,
    val is_proposed: Boolean? = null,
    val is_opened: Boolean? = null,
    val original_video: String?= null,
    val video_thumbnail: String?= null,
    val proposal_instructors:Int?= null,
    val view_instructors: CustomLessonViewInstructors?=null,
    val tags: List<String>?=null,
    val reg_date: Date?=null,
    val inquiry_id:Int?= null,
    val is_saved: Boolean? = null
) {
    /**
     * Returns a new list of up to two areas in address order, skipping null or empty addresses; if
     * both are blank the list is empty.
     */
    fun getOnyUserAreaNameList(): List<UserArea> {
        return mutableListOf<UserArea>().apply {
            if (!address_1.isNullOrEmpty())add(
                UserArea(name = address_1))
            if (!address_2.isNullOrEmpty())add(UserArea(name = address_2))
        }
    }
    fun toCustomLesson(): CustomLesson {
        // Arguments are passed by position, so their order must match CustomLesson's constructor;
        // the tenth is always false, and fields such as name, score and is_saved are not carried
        // over.
        return CustomLesson(id,
            title,
            content,
            video_thumbnail,
            original_video,
            tags,
            address_1,
            address_2,
            reg_date,
            false,
            is_opened,
            is_proposed,
            proposal_instructors,
            view_instructors)
    }
}
