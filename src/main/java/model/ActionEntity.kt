package model

/**
 * What tapping a view of a message template does: [type] says how [data] is used (a web link, a
 * custom value the app handles, or a screen of the chat UI); [alterData] is the fallback when
 * [data] can't be used.
 */
data class ActionEntity @JvmOverloads constructor(
    val type: ActionType = ActionType.WEB,
    val data: String,
    val alterData: String? = null
)

/** How the data of a template action is used. */
enum class ActionType {
    WEB,
    CUSTOM,
    UIKIT
}
