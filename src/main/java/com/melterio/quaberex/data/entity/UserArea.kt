/*
 * Models an area by coordinates and a name, and builds two marker entries that are told apart only
 * by their name.
 */
package com.melterio.quaberex.data.entity

data class UserArea(
    val lat : Double? = null,
    val lng : Double? = null,
    val name : String? = null
) {
    /**
     * A null value or any type other than UserArea gives false.
     */
    override fun equals(other: Any?): Boolean {
        val area = other as? UserArea
        return area != null && area.lat == lat && area.lng == lng && area.name == name
    }

    fun isAddUserAreaButton() =
        name == "자주가는 동네 설정하기"

    /**
     * True for the all-null area that buildDefault returns.
     */
    fun isDefault() =
        name.isNullOrEmpty()

    companion object {
        fun buildAddUserAreaButtonType() =
            UserArea(name = "자주가는 동네 설정하기")

        fun buildDefault() =
            UserArea()
    }
}
