/*
 * Holds an optional message string as a DisplayItem, null by default.
 */
package chatui

internal data class UserMessageDisplayData(
    val message: String? = null
) : DisplayItem
