/*
 * Describes one selectable instructor filter or sort option, with factories for the catch-all
 * default, the etc entry and a fixed list of five orderings. Equality and hashing cover every
 * constructor field except eventText. As a result, getDefaultOrdering() compares equal to the
 * first getOrderingList() entry, even though only that entry carries an eventText.
 */
package com.melterio.quaberex.data.entity

data class InstructorFilter(

    val category: String? = null,
    val name: String? = null,
    val filter_image: String? = null,
    val displayText: String? = null,
    val queryString: String? = null,
    val etc: Boolean = false,
    val isToggle: Boolean = true,
    val eventText: String? = null


) {

    /**
     * True for any filter named "전체", such as the one built by default(); category and the other
     * fields are not checked.
     */
    val isDefault: Boolean get() = name == "전체"
    /**
     * Checks name and category but ignores the etc flag, so etc() gives true while a filter with
     * only etc = true gives false.
     */
    val isEtc: Boolean get() = name == "etc" && category == "etc"

    // eventText is not part of equality
    override fun equals(other: Any?): Boolean {
        // Null and other types end here, since neither is an InstructorFilter.
        if (other !is InstructorFilter) return false
        return name == other.name && category == other.category &&
            etc == other.etc && queryString == other.queryString &&
            displayText == other.displayText && isToggle == other.isToggle &&
            filter_image == other.filter_image
    }

    // Uses the same fields as equals, so eventText is left out here too
    override fun hashCode(): Int =
        listOf(name, category, etc, queryString, displayText, isToggle, filter_image).hashCode()

    companion object {
        // Leaves isToggle at its default of true and etc at false, unlike every ordering entry,
        // which sets isToggle to false.
        fun default(): InstructorFilter = InstructorFilter(
            category = null,
            name = "전체",
            filter_image = null,
            displayText = null,
            queryString = null
        )

        fun etc(): InstructorFilter = InstructorFilter(
            category = "etc",
            name = "etc",
            etc = true

        )

        // Returns a fresh instance matching the first getOrderingList() entry in every field but
        // eventText (null here, "default" there), so the two are equal and hash alike.
        fun getDefaultOrdering(): InstructorFilter {
            return InstructorFilter(
                category = null,
                name = null,
                filter_image = null,
                displayText = "기본 순",
                queryString = null,
                isToggle = false,
            )
        }

        // Builds a new list on each call; only the first entry has a null queryString, and each of
        // the other four reuses its queryString as its eventText.
        fun getOrderingList(): List<InstructorFilter> {
            return listOf<InstructorFilter>(
                InstructorFilter(
                    category = null,
                    name = null,
                    filter_image = null,
                    displayText = "기본 순",
                    queryString = null,
                    isToggle = false,
                    eventText = "default"
                ),
                InstructorFilter(
                    category = null,
                    name = null,
                    filter_image = null,
                    displayText = "거리 순",
                    queryString = "distance",
                    isToggle = false,
                    eventText = "distance"
                ),
                InstructorFilter(
                    category = null,
                    name = null,
                    filter_image = null,
                    displayText = "저렴한 순",
                    queryString = "price",
                    isToggle = false,
                    eventText = "price"
                ),
                InstructorFilter(
                    category = null,
                    name = null,
                    filter_image = null,
                    displayText = "후기 좋은 순",
                    queryString = "point",
                    isToggle = false,
                    eventText = "point"
                ),
                InstructorFilter(
                    category = null,
                    name = null,
                    filter_image = null,
                    displayText = "레슨 많은 순",
                    queryString = "appointment_count",
                    isToggle = false,
                    eventText = "appointment_count"
                )
            )
        }
    }
}
