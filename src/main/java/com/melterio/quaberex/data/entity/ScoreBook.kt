package com.melterio.quaberex.data.entity

/**
 * Books are equal only when book_id and rounding_members match; two null member lists count as
 * equal.
 */
data class ScoreBook(val book_id : String?, val rounding_members : List<RoundingMember>?) {
	override fun equals(other: Any?): Boolean {
		val target = other as? ScoreBook
		// member counts are compared before the member lists themselves
		return target != null && book_id == target.book_id &&
				rounding_members?.size == target.rounding_members?.size &&
				rounding_members == target.rounding_members
	}
}
