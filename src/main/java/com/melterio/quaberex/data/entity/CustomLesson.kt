/*
 * Describes a lesson whose properties all have defaults, so it can be built with no arguments or
 * with only named ones.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * Every property but isInstroduce is nullable and defaults to null; isInstroduce is non-null and
 * defaults to false.
 */
data class CustomLesson (
    val id: Int? = null,
    val title: String? = null,
    val content: String? = null,
    val video_thumbnail: String? = null,
    val original_video: String? = null,
    val tags: List<String>? = null,
    val address_1: String? = null,
    val address_2: String? = null,
    val reg_date: Date? = null,
    val is_new: Boolean? = null,
    val is_opened: Boolean? = null,
    val is_proposed: Boolean? = null,
    val proposal_instructors: Int? = null,
    val view_instructors: CustomLessonViewInstructors? = null,
    val isInstroduce: Boolean = false
)
