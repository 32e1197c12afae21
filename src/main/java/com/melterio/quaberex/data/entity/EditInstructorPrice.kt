/*
 * Holds one instructor price as edited and turns it into a patch request.
 */
package com.melterio.quaberex.data.entity

data class EditInstructorPrice(
    val isAddInstructorPrice: Boolean = false,
    val id: Int,
    val period: Int,
    val onceTime: Int,
    val lessonCount: Int,
    val price: Int,
    val discountPrice: Int?
) {
    /**
     * Passes the arguments by position as period, lessonCount, onceTime, so their order differs
     * from the declaration order, and id and isAddInstructorPrice are left out.
     */
    fun toPatchInstructorPriceRequestData(): PatchInstructorPriceRequestData {
        return PatchInstructorPriceRequestData(
            period,
            lessonCount,
            onceTime,
            price,
            discountPrice
        )
    }
}
