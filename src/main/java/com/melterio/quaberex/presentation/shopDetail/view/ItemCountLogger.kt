/*
 * Logs the size of an item's time-slot list under the ITEM_COUNT tag.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import android.util.Log
import com.melterio.quaberex.data.entity.ImmediateBookItem

object ItemCountLogger : (String, ImmediateBookItem) -> Unit {
    /**
     * The string argument is ignored.
     */
    override fun invoke(t: String, u: ImmediateBookItem) {
        Log.d("ITEM_COUNT", u.timeSlotList.size.toString())


    }
}
