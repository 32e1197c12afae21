/*
 * Turns a LessonDrivingRange into its booking comment, giving an empty string when the comment is
 * null.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.view

import com.melterio.quaberex.data.entity.LessonDrivingRange

private object BookingCommentExtractor : (LessonDrivingRange) -> String {
    override fun invoke(ldr: LessonDrivingRange): String {
        return ldr.booking_comment ?: ""
    }
}
