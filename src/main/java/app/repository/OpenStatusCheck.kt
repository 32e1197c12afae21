/*
 * Treats a status as open only when it is exactly OPEN or FORCE_OPEN, matching case.
 */
package app.repository

private val OpenStatusCheck: (String) -> Boolean = {
    it == "OPEN" || it == "FORCE_OPEN"
}
