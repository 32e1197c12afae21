package util

/** Tags of the action log's content views. */
object ActionType {
    const val TAG_PURCHASE_CLICK = "purchase_click"
}
