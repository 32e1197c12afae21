package app.response

/** The order a list is sorted in; value is the SQL keyword. */
enum class SortDirection(val value: String) {
    ASC("ASC"),
    DESC("DESC")
}
