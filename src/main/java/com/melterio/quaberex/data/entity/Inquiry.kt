/*
 * Holds one inquiry record with its shop, user, instructor, chat and confirmation fields, and
 * builds a one-line user summary from them.
 */
package com.melterio.quaberex.data.entity

data class Inquiry (
    val id: Int,
    var _type: String? = null,
    val reg_date: String,
    val upd_date: String,
    val shop: InquiryShop,
    val sex: String?,
    val score: Int?,
    val is_new: Boolean,
    val is_new_for_instructor: Boolean,
    val inquirychat_set: List<InquiryChat>? = null,
    val last_chat: InquiryChat? = null,
    val instructor: Instructor? = null,
    val user: InquiryUser? = null,
    val is_purchased: Boolean? = null,
    val is_confirmed: Boolean? = null,
    val confirmed_by: String? = null,
    val confirmed_date: String? = null,
    val has_review: Boolean? = null,
    val info: InquiryInfo? = null,
    val customlesson_id: Int? = null
){
    /**
     * Uses the user's mem_name, else mem_nickname, else an empty string; e.g. name "Kim",
     * age_range "20s", score "90" gives "Kim / 나이 20s / 타수 90".
     */
    @Suppress("unused")
    fun getUserInfo(): String = (user?.mem_name ?: user?.mem_nickname ?: "").run {
        // A "Tip" inquiry returns only the name; otherwise each empty or null age or score part is
        // skipped.
        if(_type == "Tip") this
        else this.let { if(user?.age_range.isNullOrEmpty()) it else "${it} / 나이 ${user?.age_range}" }
                .let { if(user?.score.isNullOrEmpty()) it else "${it} / 타수 ${user?.score}" }
    }
}
