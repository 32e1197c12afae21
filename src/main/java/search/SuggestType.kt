package search

/** The rows of the map search's suggestion list; text is the row kind as the analytics events name it. */
enum class SuggestType(val text: String) {
    DIVIDER("divider"), SHOP("shop"), INSTRUCTOR("instructor"), DRIVING_RANGE("driving_range"),
    LOCATION("location"), SUBWAY("subway")
}
