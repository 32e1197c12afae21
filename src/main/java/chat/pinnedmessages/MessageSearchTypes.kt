package chat.pinnedmessages

/** The kinds a message search is described by. */
object MessageSearchTypes {
    /** How search results are ordered. */
    enum class SortOrder(val value: String) {
        SCORE("score"),
    }
}
