package app.userlist

/** Which members an operator filter keeps. */
enum class OperatorFilter(val value: String) {
    ALL("all"),
}
