/*
 * Holds one shop record as Gson fills it from JSON, with several private backing values mapped
 * from differently named keys by @SerializedName, and turns those raw fields into display values
 * such as text, lists, icons and rounded numbers. The hours logic first picks the open-hours
 * string for a date: the weekday, Saturday or Sunday text, falling back to the weekday text. It
 * then splits that string at "~" and parses the parts into Date objects. Start and end results are
 * cached in two per-instance maps keyed by the caller's dateText, so the first result for a key is
 * reused afterwards.
 */
package com.melterio.quaberex.data.entity

import android.content.Context
import android.util.Log
import app.quaberex.util.AppUtils
import app.quaberex.util.ShopFacilityType
import app.quaberex.util.IntentExtras
import app.quaberex.util.dayOfMonth
import app.quaberex.util.dayOfWeek
import app.quaberex.util.month
import app.quaberex.util.sameDay
import app.quaberex.util.yesterDay
import app.quaberex.util.year
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Shop(
    val isMock: Boolean=false,
    var isAd :Boolean=false,

    val idx: Int? = 0,
    val mem_id: String? = null,
    val shop_id: String = "",
    val shop_name: String = "",
    val shop_machine: String? = "",
    val cert_cd:Int=0,
    val shop_image_title: String? = null,
    val shop_image_thumb: String? = null,
    val shop_image_resize_500: String? = null,
    val shop_image1: String? = null,
    val shop_image2: String? = null,
    val shop_image3: String? = null,
    val shop_image4: String? = null,
    val shop_image5: String? = null,
    val shop_image6: String? = null,
    val shop_image7: String? = null,
    val shop_image8: String? = null,
    val shop_image9: String? = null,
    val shop_image10: String? = null,
    val shop_email: String? = null,
    val shop_tel: String? = null,
    val shop_addr1: String? = "",
    val shop_addr2: String? = "",
    val shop_latitude: Double = 0.0,
    val shop_longitude: Double = 0.0,
    val shop_desc: String? = null,
    val shop_option1: String? = null,
    val shop_option2: String? = null,
    val shop_option3: String? = null,
    val shop_option4: String? = null,
    val shop_option5: String? = null,
    val shop_option6: String? = null,
    val shop_option7: String? = null,
    val shop_option8: String? = null,
    val option_moving: Boolean? = false,
    val option_floor: Boolean? = false,
    val option_dawn: Boolean? = false,
    val option_locker: Boolean? = false,
    val option_park: Boolean? = false,
    val option_lesson: Boolean? = false,
    val option_group: Boolean? = false,
    val option_left: Boolean? = false,
    val option_eating: Boolean? = false,
    val option_beam_lg: Boolean? = false,
    private val shop_time: String? = null,
    private val shop_time_sat: String? = null,
    private val shop_time_sun: String? = null,
    val shop_regular_holiday: String? = null,
    val shop_holiday: Boolean? = null,
    val use_yn: String? = null,
    @SerializedName("distance") private val distanceValue: Double = 0.0,
    val likescnt: Int = 0,
    @SerializedName("price") private val priceValue: Int = 0,
    @SerializedName("original_price") private val originalPriceValue: Int = 0,
    @SerializedName("like") private val likeValue: String? = null,
    val tbprice_set: List<Any> = emptyList(),
    @SerializedName("point") private val pointValue: Double = 0.0,
    val reviewcnt: Int = 0,
    val tbmenu_set: List<TableMenu> = emptyList(),
    val shop_addr_short: String? = null,
    val left_sale_time: String? = null,
    val owner_comment: String? = "",
    val partner: Boolean = false,
    val shop_type:String= IntentExtras.SHOP_TYPE_DEFAULT,
    val certification:Boolean=false,
    val certification_image1: String? = null,
    val certification_image2: String? = null,
    val shop_images_url_array: List<String>? = null,
    val coupon_link: String?=null,
    val has_coupon:Boolean=false,
    val sell_coupon:Boolean=false,
    val shop_machine_count:String?=null,
    val category:String?=null,
    val priceimage_set:List<DRPriceImage>?=null,
    val driving_range_price: DrivingRangePrice? =null,
    val option_sand: Boolean? = false,
    val option_putt: Boolean? = false,
    val option_cloth: Boolean? = false,
    val option_rent: Boolean? = false,
    val option_shoes: Boolean? = false,
    val booking_success_ratio:BookingSuccessRatio?=null,
    val marker_infos: ShopMarkerInfo?=null,
    val payable:Boolean?=null,
    val pre_bookable:Boolean?=false,
    val immediate_bookable:Boolean=false,
    val parking_comment:String?=null,
    val parking_type:String?=null,
    val parking_capacity:String?=null,
    val park_image1:String?=null,
    val park_image2:String?=null,
    val park_image3:String?=null,
    val park_image4:String?=null,
    val deep_link:String?=null,
    var isLiked:Boolean?=false,
    val total_score:Int=0,
    val booking_success_rate_score:Double?=null,
    val reviews:List<Review>?=null,
    val shop_label:ShopLabel?=null,
    val booking_week_count:Int?=null,
    val possible_booking_times: JsonObject?=null,
    val immediate_book_table:List<String>?=null,
    val shop_confirm_rate: Double?=null,
    val shopconfig: ShopConfig?=null,
    val connect_status: Boolean?=null,
    val booking_comment:String?=null,
    val map_info_lesson_count: String? = null
) {

    // Collects facility keys in a fixed order, one per true flag, and a null flag counts as
    // absent; the keys are the field names themselves, which getDROptionMap hands to AppUtils to
    // look up an image and a label.
    private fun getDROptionList():List<String>{
        val list:ArrayList<String> = ArrayList()
        if (option_dawn == true) list.add("option_dawn")
        if (option_locker == true) list.add("option_locker")
        if (option_park == true) list.add("option_park")
        if (option_lesson == true) list.add("option_lesson")
        if (option_left == true) list.add("option_left")
        if (option_sand == true) list.add("option_sand")
        if (option_putt == true) list.add("option_putt")
        if (option_cloth == true) list.add("option_cloth")
        if (option_rent == true) list.add("option_rent")
        if (option_shoes == true) list.add("option_shoes")

        return list
    }



    // Adds each labelled line only when its value is non-empty, and the regular holiday is trimmed
    // first. If the weekday hours are missing, the result starts with a newline; if nothing is
    // set, the result is an empty string.
    val allShopTime: String? get() {

        var allText=""

        if (!shop_time.isNullOrEmpty())allText+="평일 : $shop_time"
        if (!shop_time_sat.isNullOrEmpty())allText+="\n토요일 : $shop_time_sat"
        if (!shop_time_sun.isNullOrEmpty())allText+="\n일요일 : $shop_time_sun"
        val regularHoliday = shop_regular_holiday?.trim()
        if (!regularHoliday.isNullOrEmpty())allText+="\n휴일 : $regularHoliday"

        return allText
    }

    // For example, "A,B,C," splits into A, B, C and a trailing empty item, which is dropped. Each
    // remaining item is mapped through AppUtils.getShopType, and the result is the first item plus
    // " 외 2". A null or empty shop_machine yields "".
    val cardTypeMachineText: String get() {
        val list: List<String> = shop_machine
            ?.split(Regex(","))
            ?.dropLastWhile { it.isEmpty() }
            ?.map { AppUtils.getShopType(it) }
            ?: emptyList()

        return when {
            list.isEmpty() -> ""
            list.size == 1 -> list[0]
            else -> list[0] + " 외 " + (list.size - 1)
        }
    }

    val couponIcon: Int? get() {
        return if (has_coupon) R.drawable.ic_onlyshop else null
    }

    // Pairs each facility key from getDROptionList with its image from AppUtils.getDROptionImage
    // and its label from AppUtils.getOptionType, in the same order.
    fun getDROptionMap(context: Context):List<Option>{
        return getDROptionList()
            .map { Option(AppUtils.getDROptionImage(context,it),
                AppUtils.getOptionType(it)
            ) }
    }

    // Formats with one decimal place in the default locale, so a distanceValue of 3.14 gives
    // "3.1"; getDistanceByDouble returns the raw value.
    val distance get() = "%.1f".format(distanceValue)

    fun getDistanceByDouble() =distanceValue

    // The two address parts are joined with no separator between them.
    val fullAddr: String get() {
        return shop_addr1+if (!shop_addr2.isNullOrEmpty())shop_addr2 else ""
    }

    // True only when the raw value is exactly "Y"; any other value, null included, gives false, so
    // this never returns null.
    val like: Boolean? get() {
        return likeValue == "Y"
    }

    // An empty or null shop_machine gives an empty list, and a trailing comma adds no empty item;
    // unlike cardTypeMachineText, the raw items are kept unmapped.
    fun getMachineList(): List<String> =
        shop_machine?.takeIf { it.isNotEmpty() }
            ?.split(Regex(","))
            ?.dropLastWhile { it.isEmpty() }
            ?: emptyList()

    // Each facility is added at most once, in a fixed order. It is added when either its numbered
    // shop_optionN string is "Y" or its Boolean flag is true. EATING and BEAM_LG have no numbered
    // string and depend on their flag alone.
    fun getOptionList():List<ShopFacilityType>{
        val list:ArrayList<ShopFacilityType> = ArrayList()
        if (shop_option1=="Y"||option_moving==true)list.add(ShopFacilityType.MOVING)
        if (shop_option2=="Y"||option_floor==true)list.add(ShopFacilityType.FLOOR)
        if (shop_option3=="Y"||option_dawn==true)list.add(ShopFacilityType.DAWN)
        if (shop_option4=="Y"||option_locker==true)list.add(ShopFacilityType.LOCKER)
        if (shop_option5=="Y"||option_park==true)list.add(ShopFacilityType.PARK)
        if (shop_option6=="Y"||option_lesson==true)list.add(ShopFacilityType.LESSON)
        if (shop_option7=="Y"||option_group==true)list.add(ShopFacilityType.GROUP)
        if (shop_option8=="Y"||option_left==true)list.add(ShopFacilityType.LEFT)
        if (option_eating == true)list.add(ShopFacilityType.EATING)
        if (option_beam_lg==true)list.add(ShopFacilityType.BEAM_LG)
        return list
    }

    val optionMap: List<Option> get() {
        return getOptionList()
            .map { Option(it.getImageResourceId(), it.getText()) }
    }

    val original_price: String get() {
        return originalPriceValue.toString()
    }

    // Rounds to one decimal: 4.26 becomes round(42.6) = 43, then 4.3; getPointByDouble returns the
    // unrounded value.
    val point: Double get() {
        return Math.round(pointValue * 10) / 10.0
    }

    fun getPointByDouble() = pointValue

    // A positive price is shown as its number. Otherwise the text depends on shop_type: the
    // default type gets IntentExtras.NO_PARTNER_TEXT and any other type gets
    // IntentExtras.NO_PRICE_TEXT.
    val price: String get() {
        return if (priceValue > 0)priceValue.toString()
        else (if (shop_type == IntentExtras.SHOP_TYPE_DEFAULT) IntentExtras.NO_PARTNER_TEXT
        else IntentExtras.NO_PRICE_TEXT)
    }

    fun getPriceByInt() = priceValue

    // Gives the discount percent truncated toward zero. For example, an original of 20000 and a
    // price of 15000 give 25.0, shown as "25". An original of 0 gives "0", which avoids dividing
    // by zero.
    val saleRate: String get() {
        val saleRate = if(originalPriceValue!=0)(originalPriceValue.toDouble() - priceValue) / (originalPriceValue.toDouble()) * 100
            else 0.0
        return ((saleRate).toInt().toString())
    }

    val totalScore get() = total_score

    // Builds the closing moment on the calendar day of date. The day's hours are chosen as in
    // getShopTime: weekdays matching an entry in AgmGlobal.weekDays use the Saturday hours when
    // those are set. The result is cached by dateText, so a key reused for another date returns
    // the first result.
    @Throws(ParseException::class)
    fun getShopEndTimeDate(date: Date, dateText: String): Date {
        var currentDate = date
        val cachedEndTime = endTimeList[dateText]
        if (cachedEndTime != null) return cachedEndTime

        val todayStartAndEndTime = when (date.dayOfWeek()) {
            "토" -> if (!shop_time_sat.isNullOrEmpty()) shop_time_sat else shop_time
            "일" -> if (!shop_time_sun.isNullOrEmpty()) shop_time_sun else shop_time
            else -> if (AgmGlobal.weekDays.any { it.sameDay(date) } && !shop_time_sat.isNullOrEmpty()) shop_time_sat
            else shop_time
        }

        // For example, "10:00 ~ 02:00" becomes ["10:00", "02:00"]. Null hours leave the list null.
        val startEndTimeList = todayStartAndEndTime
            ?.split("~")
            ?.map { it.trim() }

        // Without a closing part, "59:59" is inserted into the time pattern instead.
        val endTime = startEndTimeList
            ?.getOrNull(1) ?: "59:59"
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA).run {
            // The Date is rebuilt from date's year, month and day-of-month plus the closing time;
            // if parse returns null, the previous value is kept.
            currentDate = parse(String.format("%04d-%02d-%02dT%s:00", currentDate.year(), currentDate.month(),currentDate.dayOfMonth(),endTime)) ?: currentDate
        }

        // a closing time not after the opening time means the shop closes on the next day
        if ((startEndTimeList
                ?.getOrNull(0)
                ?.replace(":","")
                ?.toIntOrNull()
                ?: 0
             ) >= (startEndTimeList
                ?.getOrNull(1)
                ?.replace(":","")
                ?.toIntOrNull()
                ?: 0)) {
            // For example, with "10:00 ~ 02:00", 1000 >= 200 holds, so one day (86400000 ms) is
            // added and the shop closes at 02:00 the next day. With "09:00 ~ 22:00", 900 < 2200,
            // so the date stays the same. When neither part parses, both sides are 0 and a day is
            // added.
            currentDate = Date(currentDate.time + 86400000)
        }

        endTimeList[dateText] = currentDate
        return currentDate
    }

    // Prefixes each non-empty image path with IntentExtras.CDN_URL, keeping the order image1 to
    // image10 and skipping gaps. A new list is built on every read.
    val shopImages: java.util.ArrayList<String> get() {

        return ArrayList<String>().apply {
            if (!shop_image1.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image1)
            if (!shop_image2.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image2)
            if (!shop_image3.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image3)
            if (!shop_image4.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image4)
            if (!shop_image5.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image5)
            if (!shop_image6.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image6)
            if (!shop_image7.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image7)
            if (!shop_image8.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image8)
            if (!shop_image9.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image9)
            if (!shop_image10.isNullOrEmpty())add(IntentExtras.CDN_URL + shop_image10)
        }
    }

    // Caches are per Shop instance and keyed only by the caller's dateText string, never by the
    // Date; the two maps are filled independently by the start and end methods.
    private val startTimeList=HashMap<String,Date>()
    private val endTimeList=HashMap<String,Date>()

    @Throws(ParseException::class)
    fun getShopStartTimeDate( date: Date,dateText: String): Date {

        startTimeList[dateText]?.let { return it }

        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)

        val todayStartAndEndTime = when (date.dayOfWeek()) {
            "토" -> if (!shop_time_sat.isNullOrEmpty()) shop_time_sat else shop_time
            "일" -> if (!shop_time_sun.isNullOrEmpty()) shop_time_sun else shop_time
            else -> if (AgmGlobal.weekDays.any { it.sameDay(date) } && !shop_time_sat.isNullOrEmpty()) shop_time_sat
            else shop_time
        }

        // 시작시간 구하기
        val startTimeDate = todayStartAndEndTime?.split("~")
            ?.getOrNull(0)
            ?.trim() ?: "00:00"
        val calendarStartTime = formatter.parse(String.format("%04d-%02d-%02dT%s:00", date.year(), date.month(),date.dayOfMonth(),startTimeDate)) ?: date
        startTimeList[dateText] = calendarStartTime
        return calendarStartTime
    }

    // Formats the day name with the Korean locale, so Saturday and Sunday match "토" and "일". Those
    // days fall back to the weekday hours when their own are empty. Other days use the Saturday
    // hours only if they match an AgmGlobal.weekDays entry and Saturday hours exist. The log line
    // only prints that match.
    fun getShopTime( date: Date): String? {
        Log.d("WEEK_DAY_DEBUG",AgmGlobal.weekDays.any{ it.sameDay( date) }.toString())

        return when (SimpleDateFormat("EEE", Locale.KOREA).format(date)) {
            "토" -> {
                if (!shop_time_sat.isNullOrEmpty()) shop_time_sat else shop_time
            }
            "일" -> {
                if (!shop_time_sun.isNullOrEmpty()) shop_time_sun else shop_time
            }
            else -> {
                if (AgmGlobal.weekDays.any{ it.sameDay( date) }&&!shop_time_sat.isNullOrEmpty()){
                    shop_time_sat
                }
                else shop_time
            }
        }
    }

    // Applies the same day rules to the date returned by yesterDay(), so Saturday or holiday hours
    // are picked for the previous day where they apply.
    fun getYesterDayShopTime(date: Date): String? {
        return getShopTime(date.yesterDay())
    }

    // Mutates this instance and returns it, so the call can be chained where a Shop is expected.
    fun setIsAd(ad: Boolean): Shop {
        this.isAd = ad
        return this
    }
}
