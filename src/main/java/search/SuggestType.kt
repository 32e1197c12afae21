package search

/** Kinds of rows in the map search suggestions: section headers, places, shops, ranges, lessons. */
enum class SuggestType {
    DIVIDER,
    LOCATION,
    SUBWAY,
    SHOP,
    DRIVING_RANGE,
    INSTRUCTOR
}
