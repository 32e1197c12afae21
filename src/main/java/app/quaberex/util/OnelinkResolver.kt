/*
 * Copies deep-link attribution parameters from a map into app preferences, one preference per
 * recognised key. The single method runs top to bottom through independent branches: each key that
 * is present triggers its own write, and absent keys write nothing, so values stored by earlier
 * calls are not cleared here. A null map skips every branch. A few keys fan out: a campaign saves
 * the whole map as JSON, inquiryId is split by tab, and type picks one extra field to save.
 */
package app.quaberex.util

import android.content.Context
import android.util.Log

import com.google.gson.Gson

object OnelinkResolver {
    /**
     * Each branch writes even when the value is empty, so an empty parameter overwrites a
     * previously stored one with an empty string.
     */
    fun resolve(context: Context, data: Map<String, String>?) {
        Log.d("TIMING_DEBUG", "resolve onelink")

        Log.d("ONELINK_DEBUG", "DATA : $data")


        // 마케팅 데이터를 SharedPreferences 저장
        if (data?.get("campaign") != null) {
            // The entire map, not just the campaign field, is serialized, so every parameter of a
            // campaign link is kept together under one preference.
            val params = Gson().toJson(data)
            setPreferenceString(context, IntentExtras.PREF_ONELINK_TO_MIXPANEL_EVENT_LOG_DATA, params)
            Log.d("ONELINK_TIMING_DEBUG", "OnelinkResolver")
        }

        // golfCourseIdx is stored as the raw string, unlike join_id and paymentId, which are
        // converted to Int.
        if (data?.containsKey("golfCourseIdx") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_IDX, data.get("golfCourseIdx") ?: "")

        }
        if (data?.containsKey("golfCourseInquiryIdx") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_INQUIRY_IDX, data.get("golfCourseInquiryIdx") ?: "")

        }
        if (data?.containsKey("invitationCode") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_INVITATION_CODE, data.get("invitationCode") ?: "")
        }
        if (data?.containsKey("bookId") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_BOOK_ID, data.get("bookId") ?: "")
        }
        if (data?.containsKey("shopId") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_SHOP_ID, data.get("shopId") ?: "")
        }
        if (data?.containsKey("contentId") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_CONTENT_ID, data.get("contentId") ?: "")
        }
        if (data?.containsKey("inquiryId") == true) {
            // A tab equal to appointment sends the id to the appointment preference; any other
            // tab, including a missing one, goes to the general inquiry preference.
            if (data.get("tab") == "appointment") {
                setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_APPOINTMENT_ID, data.get("inquiryId") ?: "")
            }
            else {
                setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_ID, data.get("inquiryId") ?: "")
            }
        }
        if (data?.containsKey("join_id") == true) {
            // A non-numeric join_id such as "abc" parses to null and is stored as 0.
            setPreferenceInt(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_JOIN_ID, data.get("join_id")?.toIntOrNull() ?: 0)
        }
        if (data?.containsKey("instructorId") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_INSTRUCTOR_ID, data.get("instructorId") ?: "")
            // Instructor links also record a fixed source and the action parameter; the
            // driving-range branch below reads the same action key into its own preference.
            setPreferenceString(context, IntentExtras.PREF_ONELINK_SOURCE, "copy_link")
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_ACTION, data.get("action") ?: "")
        }
        if (data?.containsKey("type") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_TYPE, data.get("type") ?: "")

            // Only one extra field is saved, chosen by type: url for seltetec, filter for
            // seltetec_list, pass_type for quaberexPassUrlType; any other type stores just the
            // type itself.
            if (data?.get("type") == "seltetec") {
                setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_URL, data?.get("url") ?: "")
            }
            else if (data?.get("type") == "seltetec_list") {
                setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_FILTER, data?.get("filter") ?: "")
            }
            else if (data?.get("type") == "quaberexPassUrlType") {
                setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_QUABEREX_PASS_TYPE, data?.get("pass_type") ?: "")
            }
        }
        if (data?.containsKey("promotionCode") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_PROMOTION_CODE, data?.get("promotionCode") ?: "")
        }
        if (data?.containsKey("open_first_book") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_FIRST_BOOK, data.get("open_first_book") ?: "")
        }
        if (data?.containsKey("discountCoupon") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_DISCOUNT_COUPON, data.get("discountCoupon") ?: "")
        }
        if (data?.containsKey("urlCode") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_URL_CODE, data.get("urlCode") ?: "")
        }
        if (data?.containsKey("custom_lesson_id") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_CUSTOM_LESSON_ID, data.get("custom_lesson_id") ?: "")
        }
        if (data?.containsKey("swingAnalysisIdx") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_SWING_ANALYSIS_IDX, data.get("swingAnalysisIdx") ?: "")
        }
        if (data?.containsKey("drivingRangeId") == true) {
            // The id is trimmed of surrounding whitespace, so " 12 " is stored as "12".
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID, (data.getOrDefault("drivingRangeId", "")).trim())
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ACTION, data.get("action") ?: "")
        }
        if (data?.containsKey("paymentId") == true) {
            // Same integer rule as join_id: "17" stores 17, while an empty or non-numeric value
            // stores 0.
            val paymentId = data.get("paymentId")?.toIntOrNull() ?: 0
            setPreferenceInt(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_PAYMENT_ID, paymentId)
        }
        if (data?.containsKey("outlink") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_OUTLINK, data.get("outlink") ?: "")
        }
        if (data?.containsKey("tabType") == true) {
            setPreferenceString(context, IntentExtras.PREF_ONELINK_ATTRIBUTION_TAB_TYPE, data.get("tabType") ?: "")
        }
    }
}
