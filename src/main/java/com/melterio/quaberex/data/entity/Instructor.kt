/*
 * Holds one instructor or academy record as parsed data, plus a title-holder placeholder form, and
 * derives display values from it for the UI. Equality and hashing use a fixed subset of content
 * fields, so copies that differ only in images, address, distance or flags count as equal. The
 * getters format a category tag and an address-plus-distance line, and they collect profile images
 * through reflection. The rest bold keywords in the representative review and map the record to a
 * RecentInstructor.
 */
package com.melterio.quaberex.data.entity

import android.content.Context
import android.text.SpannableStringBuilder
import app.quaberex.util.AppUtils

data class Instructor(
        val isMock: Boolean? = false,//mock data toggle
        val isTitleHolder: Boolean? = false,//title holder data toggle
        val title: String? = null,//title holder title

        val id: Int? = null,
        val name: String? = null,
        val skills: String? = null,
        val profile_thumbnail: String = "",
        val profile_thumbnail_middle: String = "",
        val profile_image1: String? = null,
        val profile_image2: String? = null,
        val profile_image3: String? = null,
        val profile_image4: String? = null,
        val profile_image5: String? = null,
        val profile_image6: String? = null,
        val profile_image7: String? = null,
        val profile_image8: String? = null,
        val profile_image9: String? = null,
        val profile_image10: String? = null,
        val curriculum_text: String? = null,
        val category: String? = null,
        val schedule_weekday: String? = null,
        val schedule_sat: String? = null,
        val schedule_sun: String? = null,
        val career: String? = null,
        val shop: List<InstructorShop>? = null,
        val instructorprice_set: List<InstructorPrice>? = null,
        val lessonbook_prices: List<LessonBookPrice>? = null,
        val phone: String? = null,
        val phone_safe: String? = null,
        val price_web_view_url: String? = null,
        val sex: String? = null,
        val address: String? = null,
        val address_2: String? = null,
        val latitude: Double? = null,
        val latitude_2: Double? = null,
        val longitude: Double? = null,
        val longitude_2: Double? = null,
        val last_inquiry_id: Int? = null,
        val new_inquiry_count: Int? = null,
        val distance: Double? = null,
        val prices: Prices? = null,
        val kcd_lesson_price: KCDLessonPrice? = null,
        val fee_include: String? = null,
        val inquiry_reply_coupon_count: Int? = 0,
        val is_liked: Boolean? = null,
        val likes_count: Int? = null,
        val total_inquiry_count: Int? = null,
        val views: Int? = null,
        val inquiry_confirmed_count: Int? = null,
        val profile_score: Double? = null,
        val total_inquiry_reply_coupon_count: Int? = null,
        val agreements_safe_leeson_info: Boolean? = null,
        var isLiked: Boolean? = false,

        val total_answer_rate: Double? = null,
        val avg_point: Double? = null,
        val list_ads: Boolean? = null,
        val instructor_number: String? = null,
        val age: String? = null,
        val payable: Boolean? = null,
        val academyinfo_set: Academy? = null,
        val driving_range_id: String? = null,
        val instructorteam_set: List<InstructorTeamSet>? = null,
        val instructorprofile_set: Map<String, String>? = null,
        val instructor_score: Int? = null,
        val is_top_score: Boolean? = null,
	    val is_new: Boolean? = null,

        val review_count: Int? = null,
        val represent_review: String? = null,
        val represent_review_bold_keywords: String? = null,
        val is_open_shop: String? = null,
        val has_instructors: List<String>? = null,
        val instructor_images: List<String>? = null
) {

    companion object {
        /**
         * Every other field keeps its default, so id is null, and title is not part of equals. Two
         * title holders with different titles therefore compare equal.
         */
        fun getTitleHolder(title: String): Instructor {
            return Instructor(isTitleHolder = true, title = title)
        }
    }

    // Only these fields are compared. Changes to address, distance, images, phone, isLiked,
    // isMock, isTitleHolder or title do not make two instances unequal.
    override fun equals(other: Any?): Boolean {
        if (other !is Instructor) return false
        return id == other.id
                && name == other.name
                && skills == other.skills
                && curriculum_text == other.curriculum_text
                && career == other.career
                && is_liked == other.is_liked
                && likes_count == other.likes_count
                && prices == other.prices
                && kcd_lesson_price == other.kcd_lesson_price
                && total_answer_rate == other.total_answer_rate
                && category == other.category
                && avg_point == other.avg_point
                && list_ads == other.list_ads
                && payable == other.payable
                && instructorteam_set == other.instructorteam_set
                && instructor_score == other.instructor_score
                && instructorprofile_set == other.instructorprofile_set
                && is_top_score == other.is_top_score
                && is_new == other.is_new
                && review_count == other.review_count
                && represent_review == other.represent_review
                && driving_range_id == other.driving_range_id
    }

    // Hashes the same fields that equals compares, through a list, so instances that compare equal
    // also produce equal hash codes.
    override fun hashCode(): Int {
        return listOf(
            id, name, skills, curriculum_text, career, is_liked, likes_count, prices,
            kcd_lesson_price, total_answer_rate, category, avg_point, list_ads, payable,
            instructorteam_set, instructor_score, instructorprofile_set, is_top_score, is_new,
            review_count, represent_review, driving_range_id
        ).hashCode()
    }

    val displayCategory: String get() {
        var displayCategory = ""

        // An academy always gets no tag. Otherwise a null, empty or "other" category gives an
        // empty string, and any other value is wrapped, so "golf" becomes "(golf)".
        displayCategory = if (academyinfo_set != null) {
            ""
        } else if (category.isNullOrEmpty() || category == "other") {
            ""
        } else {
            "($category)"
        }

        return displayCategory
    }

    val displayLocation: String get() {
        // address wins whenever it is non-null, even if it is empty, in which case split yields a
        // single empty word. address_2 is used only when address is null.
        val addressList = if(address != null){
            address.split(" ")
        } else if (address_2 != null) {
            address_2.split(" ")
        } else{
            listOf()
        }

        var displayAddress = ""
        // Keeps the second and third space-separated words, so "A B C D" becomes "B C". With fewer
        // than three words the address part stays empty, and the result may begin with ", ".
        if (addressList.size >= 3) {
            val twoAddress = addressList.subList(1, 3)
            displayAddress = twoAddress.reduce { acc, s -> "$acc $s" }
        }

        displayAddress = displayAddress.trimEnd()

        var addressString = ""
        var shopDistance = distance
        // Distances in [0, 1) are shown in whole metres, truncated, so 0.4567 gives ", 456m".
        // Larger values get one decimal in km, so 2.36 gives ", 2.4km", using the default locale's
        // separator. A null or negative distance adds nothing.
        if (shopDistance != null && shopDistance < 1.0 && shopDistance >= 0.0) {
            shopDistance *= 1000
            addressString += ", ${shopDistance.toInt()}m"
        } else if (shopDistance != null && shopDistance >= 0.0) {
            addressString = String.format("%.1f", shopDistance)
            addressString = ", ${addressString}km"
        }

        displayAddress += addressString



        return displayAddress
    }

    // Returns the academy's images for academies. Otherwise it returns profile_image1 onward, in
    // order, up to the first null.
    fun getProfileImageList(): MutableList<String> {
        val profileImageList = mutableListOf<String>()

        if (academyinfo_set == null) {
            for (i in 1..10) {
                val key = "profile_image$i"
                // Looks up the backing field by its exact name, so renaming any profile_imageN
                // property makes this throw NoSuchFieldException at runtime. The break means a
                // non-null image after a null one is never included.
                val element = Instructor::class.java.getDeclaredField(key)[this] as String? ?: break
                profileImageList.add(element)
            }
        } else {
            // Academy images replace the individual profile images entirely; profile_image1..10
            // are not read in this branch.
            profileImageList += academyinfo_set.academyImageList
        }
        return profileImageList
    }

    // Returns null when there is no review text. Otherwise the keyword list is split on commas and
    // each entry is trimmed, so "swing, putt" yields "swing" and "putt", and empty entries are
    // skipped. Each keyword is passed to AppUtils.setAllBoldSpanText together with the current
    // builder and the original text, and its return value becomes the new builder.
    fun getRepresentReviewTextWithBold(context: Context): SpannableStringBuilder? {
        var spannableReviewString: SpannableStringBuilder? = null
        if (!represent_review.isNullOrEmpty()) {
            spannableReviewString = SpannableStringBuilder(represent_review)
            val keyWordList: List<String?>? = represent_review_bold_keywords?.split(",")
            keyWordList?.forEach {
                val keyword = it?.trim()
                if (!keyword.isNullOrEmpty()) {
                    spannableReviewString = AppUtils.setAllBoldSpanText(
                        context,
                        spannableReviewString!!,
                        represent_review,
                        keyword
                    )
                }
            }
        }

        return spannableReviewString
    }

    fun isProfileDefaultImage(): Boolean {
        // True only when profile_image1 contains the substring "default"; a null first image gives
        // false.
        return profile_image1?.contains("default") ?: false
    }

    // The price fields come from prices and stay null when prices is null. Only the first team's
    // small badge is carried over, and the academy thumbnail and name are null for non-academy
    // records.
    fun toRecentInstructor(): RecentInstructor {
        return RecentInstructor(
            0,
            id,
            name,
            profile_thumbnail_middle,
            profile_image1,
            sex,
            new_inquiry_count,
            avg_point,
            payable,
            total_inquiry_count,
            prices?.price,
            prices?.once_time,
            prices?.lesson_count,
            prices?.discount_price,
            likes_count,
            instructorteam_set?.getOrNull(0)?.team_badge_small,
            academyinfo_set?.academy_image_thumbnail,
            academyinfo_set?.name
        )
    }
}
