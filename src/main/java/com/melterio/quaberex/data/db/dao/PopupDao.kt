package com.melterio.quaberex.data.db.dao

import com.melterio.quaberex.data.entity.DoNotShowPopup

/**
 * DAO for the popups the member chose not to see again (table popups, which holds only ids).
 */
interface PopupDao {
    fun insertPopup(popup: DoNotShowPopup)

    /**
     * Runs on the caller's thread; null when the id was never stored.
     */
    fun getPopupById(id: Int): DoNotShowPopup?
}
