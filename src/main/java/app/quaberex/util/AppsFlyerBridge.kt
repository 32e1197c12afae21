package app.quaberex.util

import android.content.Context
import android.webkit.JavascriptInterface
import kotlin.Pair
import org.json.JSONException
import org.json.JSONObject

/*
*  - AppsFlyer 이벤트 전달용 브릿지
* */

/**
 * 예약 완료 및 쿠폰 구매 관련 값 전달받아 애널리틱스 전달
 * [onClose] 는 close() 호출 시 실행
 */
class AppsFlyerBridge(
        private val context: Context,
        private val onClose: ((Unit) -> Unit)? = null
) {

    @JavascriptInterface
    fun logAF(key: String, data: String) {
        // Only "booking" and "coupon" are handled; other keys are ignored, and "booking" never
        // reads data.
        when (key) {
            "booking" -> trackBooking()
            "coupon" -> trackCoupon(data)
        }
    }

    @JavascriptInterface
    fun log(key: String, data: String) {
        try {
            val json = JSONObject(data)

            var params = arrayOf<Pair<String, Any>>()

            // 문자열 값이 없으면 숫자 값으로 전달
            json.keys().forEach { key ->
                var strValue = json.optString(key)
                // A value with a non-empty string form is sent as text. Otherwise it is sent as a
                // double, and dropped if it doesn't parse.
                if (strValue.isNotEmpty())
                    params += Pair(key, strValue)
                else {
                    // Double.MAX_VALUE serves as the "no number" marker, so a value equal to it is
                    // dropped too.
                    val dbValue = json.optDouble(key, Double.MAX_VALUE)
                    if (dbValue != Double.MAX_VALUE)
                        params += Pair(key, dbValue)
                }
            }
            // key here is the method's event name, not the per-field key from the loop above.
            AnalyticsTracker.logEvent(context, key, *params)
        } catch (e: JSONException) {
            // If data is not valid JSON, no event is logged and the error is only printed.
            e.printStackTrace()
        }
    }


/*----[ JS Interface ]----------------------------------------------------------------------------*/

    @JavascriptInterface
    fun close() {
        onClose?.invoke(Unit)
    }

/*----[ AppsFlyer 이벤트 전달 함수들 ]-----------------------------------------------------------*/
    // 신규 예약 완료 시 이벤트 전달
    private fun trackBooking() {
        val eventName = "af_travel_booking"
        val eventValues = arrayOf("af_content_type" to "booking")
        AppsFlyerTracker.trackEvent(context, eventName, *eventValues)
    }

    // 쿠폰 구매 진입 시 이벤트 전달
    private fun trackCoupon(data: String) {
        // Price stays empty when data is not JSON or has no "price", and the event is still sent.
        var price: String = ""
        try {
            price = JSONObject(data).optString("price")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventName = "af_initiated_checkout"
        // Revenue is the raw price string. Currency is always KRW.
        val eventValues = arrayOf(
                "af_revenue"  to  price,
                "af_currency" to "KRW" )

        AppsFlyerTracker.trackEvent(context, eventName, *eventValues)
    }
}
