/*
 * Function object mapping an Instructor to its new_inquiry_count, using 0 when that count is null.
 */
package com.melterio.quaberex.presentation.main.view

import com.melterio.quaberex.data.entity.Instructor

internal object InquiryCountSelector : (Instructor) -> Int {
    override fun invoke(instructor: Instructor) = instructor.new_inquiry_count ?: 0
}
