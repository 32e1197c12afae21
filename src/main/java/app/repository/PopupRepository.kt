/*
 * Wraps PopupDao to look up a DoNotShowPopup record by id and to insert one, returning the DAO
 * results as they are.
 */
package app.repository

import com.melterio.quaberex.data.db.dao.PopupDao
import com.melterio.quaberex.data.entity.DoNotShowPopup

class PopupRepository(
    private val popupDao: PopupDao,
) {

    fun getPopupById(
        id: Int,
    ) = popupDao.getPopupById(
        id,
    )

    fun insertPopup(
        popup: DoNotShowPopup,
    ) = popupDao.insertPopup(
        popup,
    )
}
