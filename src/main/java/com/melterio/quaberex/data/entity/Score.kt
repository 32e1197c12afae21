/*
 * Holds one score record with optional shop, image, rounding and book data; the defaults let a
 * record be built with only some fields given.
 */
package com.melterio.quaberex.data.entity

data class Score(
	val isMock : Boolean = false,
	val idx: Int = 0,
	val content: String? = null,
	val shop_id: String? = null,
	val shop_name: String? = null,
	val score: Int? = null,
	val reg_date: String = "",
	val postimage_set: List<PostImage>? = null,
	val use: Boolean? = true,
	val rounding_date: String? = "",
	val review_shared: Boolean? = null,
	val book: ScoreBook? = null
) {
	override fun equals(other: Any?): Boolean {
		// A null or non-Score argument casts to null, so the method returns false.
		val target = other as? Score
		// Every field is compared, and book is checked through ScoreBook's own equals.
		return target != null && isMock == target.isMock && idx == target.idx &&
				content == target.content && shop_id == target.shop_id &&
				shop_name == target.shop_name && score == target.score &&
				reg_date == target.reg_date &&
				postimage_set == target.postimage_set && use == target.use &&
				rounding_date == target.rounding_date &&
				review_shared == target.review_shared && book == target.book
	}
}
