package search

/** The rows of the map search's suggestion list. */
enum class SuggestType {
    DIVIDER, SHOP, INSTRUCTOR, DRIVING_RANGE, LOCATION, SUBWAY
}
