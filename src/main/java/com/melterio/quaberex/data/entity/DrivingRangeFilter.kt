/*
 * Describes one entry of a driving range filter or sort list. Toggle entries carry a category and
 * a name, while ordering entries carry a queryString and displayText with isToggle false. The
 * companion builds the fixed entries, and the is-methods recognize them again by matching both
 * name and category, so any object with those two values counts, whatever built it. Equality
 * compares every field except eventText.
 */
package com.melterio.quaberex.data.entity

class DrivingRangeFilter(
    val category: String? = null,
    val name: String? = null,
    val filter_image: String? = null,
    val displayText: String? = null,
    val queryString: String? = null,
    val etc: Boolean = false,
    val isToggle: Boolean = true,
    val eventText: String? = null
) {

    companion object {
        /**
         * Sets only a name, leaving category null, so none of the is-methods match this entry.
         */
        fun default() = DrivingRangeFilter(name = "전체")
        fun divider() = DrivingRangeFilter(category = "divider", name = "divider")
        fun etc() = DrivingRangeFilter(category = "etc", name = "etc", etc = true)

        fun immediateBook() = DrivingRangeFilter(
            category = "즉시확정", name = "즉시확정",
            isToggle = true, eventText = "immediate"
        )

        fun indoor() = DrivingRangeFilter(
            category = "실외연습장", name = "실외연습장",
            isToggle = true, eventText = "indoor"
        )

        /**
         * Builds a new list on each call: three toggle entries, a divider, then four ordering
         * entries. The ordering entries have a null name and category, so they differ only in
         * queryString, displayText and eventText.
         */
        fun getOrderingList() = listOf(
            etc(),
            immediateBook(),
            indoor(),
            divider(),
            DrivingRangeFilter(
                queryString = null,
                displayText = "기본 순",
                isToggle = false,
                eventText = "default"
            ),
            DrivingRangeFilter(
                queryString = "distance",
                displayText = "거리 순",
                isToggle = false,
                eventText = "distance"
            ),
            DrivingRangeFilter(
                queryString = "book_count",
                displayText = "예약 많은 순",
                isToggle = false,
                eventText = "book"
            ),
            DrivingRangeFilter(
                queryString = "point",
                displayText = "후기 좋은 순",
                isToggle = false,
                eventText = "point"
            )
        )

        /**
         * Equals the first ordering entry from getOrderingList, because equals ignores eventText,
         * even though this one has a null eventText.
         */
        fun getDefaultOrdering() = DrivingRangeFilter(displayText = "기본 순", isToggle = false)
    }

    /**
     * Both fields must hold the marker, so an entry with only its name or only its category set to
     * it is not recognized.
     */
    fun isDivider() = name == "divider" && category == "divider"
    fun isImmediateBookable() = name == "즉시확정" && category == "즉시확정"
    fun isIndoor() = name == "실외연습장" && category == "실외연습장"
    fun isEtc() = name == "etc" && category == "etc"

    override fun equals(other: Any?): Boolean {
        return if (other is DrivingRangeFilter) {
            this.name == other.name &&
                    this.category == other.category &&
                    this.etc == other.etc &&
                    this.queryString == other.queryString &&
                    this.displayText == other.displayText &&
                    this.isToggle == other.isToggle &&
                    this.filter_image == other.filter_image
        } else {
            false
        }
    }

    // Uses the same fields as equals, so eventText is left out here too
    override fun hashCode(): Int =
        listOf(name, category, etc, queryString, displayText, isToggle, filter_image).hashCode()
}
