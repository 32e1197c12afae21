/*
 * Describes one bookable box as a DrivingRangeTimeSlot, with its dates, times, price and type. It
 * also carries two mutable display flags that setViewOption sets together.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeBookingBox(
    val bookDate: String? = null,// 預定日期
    val bookTime: String? = null,// 預定開始時間
    val bookEndTime: String? = null,// 預定結束時間
    val useTime: Int? = null,// 使用時間
    val boxName: String? = null,// box名稱
    val boxId: Int? = null,
    val placeId: Int? = null,// 場地id
    val boxPrice: Int? = null,// box價格
    val timeQty: Int? = null,
    val boxType: String? = null,// box類型
    val boxDesc: String? = null,// box描述
    val startDatetime: String? = null, // 開始時間
    val endDatetime: String? = null,// 結束時間
    val machine: String? = null,
    var showSelectTitleText: Boolean = false,//是否顯示選擇標題
    var showBottomLine: Boolean = false//view處理
) : DrivingRangeTimeSlot() {
    /**
     * Changes this same instance instead of copying it, then returns it so a caller can set both
     * flags inline. The flags are constructor properties, so they also count in equals and
     * hashCode.
     */
    fun setViewOption(showSelectTitleText: Boolean, showBottomLine: Boolean): DrivingRangeBookingBox {
        this.showSelectTitleText = showSelectTitleText
        this.showBottomLine = showBottomLine
        return this
    }
}
