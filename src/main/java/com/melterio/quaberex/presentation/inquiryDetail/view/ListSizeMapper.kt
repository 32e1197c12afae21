/*
 * Maps a list of lesson inquiry chats to its element count, so an empty list gives 0.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import com.melterio.quaberex.data.entity.LessonInquiryChat

private object ListSizeMapper : Function1<List<LessonInquiryChat>, Int> {
    override fun invoke(it: List<LessonInquiryChat>): Int = it.size
}
