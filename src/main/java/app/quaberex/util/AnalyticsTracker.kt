/*
 * Sends named events to Firebase Analytics and, when enabled, to Mixpanel, and builds property
 * arrays for those events from chat, shop, instructor and driving-range data. Two kinds of shared
 * state drive this: the enabled flag set by setConfig, and per-destination blocked-event lists
 * replaced by setBlockedEventList. Both should be set before logEvent is called, or the defaults
 * apply: Mixpanel off and nothing blocked. The make*Property helpers return arrays that callers
 * spread into logEvent's vararg. Each destination gets the same pairs plus a fixed app version
 * string.
 */
package app.quaberex.util

import android.content.Context

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.Shop
import org.json.JSONObject

object AnalyticsTracker {
    /**
     * Gates only the Mixpanel calls; Firebase logging in logEvent never reads it.
     */
    private var enabled = false
    private var userId: String? = null

    fun initUserId(id: String?) {
        // Null and empty are both stored as null, so "" gives null and "42" stays "42".
        userId = if (id?.isNotEmpty() == true) {
            id
        } else {
            null
        }
    }

    /**
     * Matched against event names by exact string, and filled only through setBlockedEventList.
     */
    private val ampBlockedEvents = mutableListOf<String>()
    private val faBlockedEvents = mutableListOf<String>()
    private val mixpanelBlockedEvents = mutableListOf<String>()

    fun setConfig(
        included: Boolean,
        enabled: Boolean
    ) {
        // Stores the Mixpanel gate read by logEvent and updateUserProperty.
        AnalyticsTracker.enabled = enabled
    }

    fun updateUserProperty(num_of_instructor: Int) {
    }

    fun updateUserProperty(context: Context, member: Member) {
        if (enabled) {
            // Links later Mixpanel events to the member's mem_id; does nothing while disabled.
            val mixpanel = MixpanelAPI.getInstance(
                context,
                context.getString(R.string.mixpanel_token),
                true
            )
            mixpanel.identify(member.mem_id)
        }
    }

    fun clear() {
    }

    fun logEvent(
        context: Context,
        eventName: String,
        vararg pairs: Pair<String, Any?>
    ) {
        // With duplicate keys the later pair wins, and a caller's own android_app_version is
        // replaced by the fixed value.
        val eventProperty = pairs.toMap().toMutableMap().apply {
            this["android_app_version"] = "4.1.7"
        }
        val eventProps = JSONObject(eventProperty.toMap())
        // Firebase checks only its own blocked list, not enabled.
        if (!faBlockedEvents.contains(eventName)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            // The Bundle is built from the original pairs, not the map above; bundleOf throws
            // IllegalArgumentException for value types a Bundle cannot hold.
            firebaseAnalytics.logEvent(eventName, pairs.toList().run {
                bundleOf(*this.toTypedArray()).apply {
                    putString("android_app_version", "4.1.7")
                }
            })
        }

        // Mixpanel needs both the flag and the event being absent from its blocked list.
        if (enabled && !mixpanelBlockedEvents.contains(eventName)) {
            logEventToMixpanel(
                context,
                eventName,
                eventProps
            )
        }
    }

    /**
     * Copies the chat's property map, so the chat itself is not changed, then lets the extra pairs
     * overwrite matching keys before toVarargArray.
     */
    fun makeChatProperty(chat: Chat? = null, vararg pairs: Pair<String, String>) =
        (chat?.property?.toMutableMap() ?: mutableMapOf()).apply {
            pairs.forEach {
                this[it.first] = it.second
            }
        }.toVarargArray()

    /**
     * Keeps null values as they are, giving one pair per map entry for spreading into logEvent.
     */
    fun makeInstructorProperty(map: Map<String, Any?>) =
        map.map { entry -> entry.key to entry.value }.toTypedArray()

    fun makeLessonDrivingRangeProperty(
        drivingRange: LessonDrivingRange? = null,
        vararg pairs: Pair<String, String>
    ): Array<out Pair<String, String>> {
        // Values are turned into strings, so a null field becomes "null". Both shop_idx and
        // shop_id carry shop_id; review is "true" when reviewcnt is not 0.
        val property =
            if (drivingRange != null) {
                listOf(
                    "shop_idx" to drivingRange.shop_id.toString(),
                    "shop_id" to drivingRange.shop_id.toString(),
                    "title" to drivingRange.shop_name.toString(),
                    "immediate_book" to drivingRange.immediate_bookable.toString(),
                    "shop_type" to drivingRange.dr_type.toString(),
                    "coupon" to drivingRange.has_coupon.toString(),
                    "photo" to (!drivingRange.shop_images.isNullOrEmpty()).toString(),
                    "review" to (drivingRange.reviewcnt != 0).toString(),
                    "category" to drivingRange.category.toString(),
                    "total_score" to drivingRange.total_score.toString()
                ).toMutableList()
            } else mutableListOf()
        // Extra pairs are appended after the built ones, so the same key passed again wins once
        // logEvent builds its map.
        property.addAll(pairs)
        return property.toTypedArray()
    }


    fun makeShopProperty(
        shop: Shop? = null,
        vararg pairs: Pair<String, String>
    ): Array<out Pair<String, String>> {
        val property =
            if (shop != null) {
                // photo is "true" only when shop_image1 is non-null and lacks "default". timetable
                // is "true" for every shop_type except "D". discount_coupon is "false" when
                // marker_infos is null.
                listOf(
                    "shop_idx" to shop.idx.toString(),
                    "shop_id" to shop.shop_id,
                    "title" to shop.shop_name,
                    "immediate_book" to shop.immediate_bookable.toString(),
                    "shop_type" to shop.shop_type,
                    "coupon" to shop.has_coupon.toString(),
                    "discount_coupon" to (shop.marker_infos?.discount_coupon == "Y").toString(),
                    "photo" to (shop.shop_image1 != null && !shop.shop_image1!!.contains("default")).toString(),
                    "timetable" to (shop.shop_type != "D").toString(),
                    "review" to (shop.reviewcnt != 0).toString(),
                    "food" to shop.tbmenu_set.isNotEmpty().toString(),
                    "category" to shop.category.toString(),
                    "total_score" to shop.total_score.toString()
                ).toMutableList()
            } else mutableListOf()
        property.addAll(pairs)
        return property.toTypedArray()
    }

    fun setBlockedEventList(
        ampList: List<String>,
        faList: List<String>,
        mixpanelList: List<String>
    ) {
        // Each list is cleared and refilled, replacing the old entries rather than merging with
        // them.
        this.ampBlockedEvents.clear()
        this.ampBlockedEvents.addAll(ampList)
        this.faBlockedEvents.clear()
        this.faBlockedEvents.addAll(faList)
        this.mixpanelBlockedEvents.clear()
        this.mixpanelBlockedEvents.addAll(mixpanelList)
    }

    private fun logEventToMixpanel(
        context: Context,
        name: String,
        properties: JSONObject
    ) {
        // The instance is looked up on each call, using the token from resources.
        val mixpanel = MixpanelAPI.getInstance(
            context,
            context.getString(R.string.mixpanel_token),
            true
        )

        mixpanel.track(
            name,
            properties
        )
    }
}
