/*
 * Holds up to five fixed text slots from a response and exposes the filled ones as the list in
 * `phrases`. Null and empty slots are skipped, and slot order is kept.
 */
package com.melterio.quaberex.data.entity

data class FrequentlyUsedPhrasesResponse(
    val common_use_text1: String? = null,
    val common_use_text2: String? = null,
    val common_use_text3: String? = null,
    val common_use_text4: String? = null,
    val common_use_text5: String? = null,
) {
    val phrases: List<String>
        get() {
            // A new list is built on every read of `phrases`, since the getter has no backing
            // field. For example, slots "Hi", null, "", "Bye", null give ["Hi", "Bye"].
            val list = mutableListOf<String>()
            if (!common_use_text1.isNullOrEmpty())
                list.add(common_use_text1)
            if (!common_use_text2.isNullOrEmpty())
                list.add(common_use_text2)
            if (!common_use_text3.isNullOrEmpty())
                list.add(common_use_text3)
            if (!common_use_text4.isNullOrEmpty())
                list.add(common_use_text4)
            if (!common_use_text5.isNullOrEmpty())
                list.add(common_use_text5)

            return list
        }
}
