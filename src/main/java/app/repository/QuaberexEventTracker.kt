/*
 * Sends one analytics event to the event service. Each event carries a session id, a fixed origin
 * string, a buildType entry and the user's Kakao id from AgmGlobal. The session id is read from
 * RxSharedPreferences. If the stored value is empty, a new one is created and saved, so later
 * events reuse it.
 */
package app.repository

import android.content.Context
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.api.quaberexEventService
import com.melterio.quaberex.data.entity.QuaberexEventRequest
import io.reactivex.Completable
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.quaberex.util.IntentExtras.PREF_QUABEREX_SESSION_ID as PREF_KIMCADDIE_SESSION_ID
import java.util.UUID

class QuaberexEventTracker(
    private val context: Context,
    private val quaberexEventService: quaberexEventService,
    private val rxSharedPreferences: RxSharedPreferences
) {
    fun postQuaberexEventCompletable(eventName: String, vararg pairs: Pair<String, Any>): Completable {
        val sessionId = rxSharedPreferences.getString(PREF_KIMCADDIE_SESSION_ID).get()
        val version = "quaberex-android-4.1.7"
        // toMap keeps the last value when keys repeat. A caller-supplied "buildType" is always
        // overwritten on the next line.
        val paramsMap = pairs.toMap().toMutableMap()
        paramsMap["buildType"] = "prod"
        var newSessionId = sessionId
        if(sessionId.isEmpty()) {
            newSessionId = "android-" + UUID.randomUUID().toString()
            // The new id is saved when this method is called, even if the returned Completable is
            // never subscribed.
            rxSharedPreferences.getString(PREF_KIMCADDIE_SESSION_ID).set(newSessionId)
        }
        val userKakaoId = AgmGlobal.getKakaoId(context)
        val event = QuaberexEventRequest(
            origin = version,
            eventName = eventName,
            data = paramsMap,
            mid = userKakaoId,
            sessionId = newSessionId
        )
        // Nothing is sent until the caller subscribes.
        return quaberexEventService.postQuaberexEventCompletable(event)
    }
}
