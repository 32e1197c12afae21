package app.repository

import android.content.SharedPreferences
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.data.api.NoticeService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoticeRepository(
    private val noticeService: NoticeService,
    private val preferences: SharedPreferences,
) {
    fun getNotice(noticeId: String) = noticeService.getNotice(noticeId)

    fun getPopupListSingle() = noticeService.getPopupListSingle()

    /**
     * False for the rest of the day on which the member pressed "do not show" on the popup sheet
     * (PopupBottomSheetFragment stores that moment; resigning resets it to 0).
     */
    fun needShowPopup(): Boolean {
        val optOut = preferences.getLong(IntentExtras.PREF_NO_SHOW_POPUP_TIME_STAMP, 0L)
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return day.format(Date(optOut)) != day.format(Date())
    }
}
