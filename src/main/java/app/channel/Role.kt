package app.channel

/** The current user's role in a channel. */
enum class Role(val value: String) {
    NONE("none"),
    OPERATOR("operator");

    companion object {
        @JvmStatic
        fun from(value: String?): Role = values().firstOrNull { it.value == value } ?: NONE
    }
}
