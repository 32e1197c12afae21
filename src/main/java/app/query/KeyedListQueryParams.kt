/*
 * Mutable settings for a keyed list query; copy builds a new instance and overrides only the
 * fields passed to it.
 */
package app.query

class KeyedListQueryParams {
    var reverse = false
    var keys: List<String>? = null
    var limit: Int = 20

    fun copy(
        reverse: Boolean = this.reverse,
        keys: List<String>? = this.keys,
        limit: Int = this.limit,
    ) = KeyedListQueryParams().apply {
        this.reverse = reverse
        // toList gives the copy its own key list, and a null keys stays null.
        this.keys = keys?.toList()
        this.limit = limit
    }
}
