package app.talvalix

/**
 * Notifies whichever callbacks are set, then always dismisses the sheet.
 */
internal class DismissAction(private val sheet: TalvaLixBottomSheet) : () -> Unit {

    override fun invoke() {
        // Both callbacks are lateinit on the sheet; only the ones already set are notified.
        runCatching { sheet.updateCallBack }.getOrNull()?.invoke(Unit)
        runCatching { sheet.viewTypeChatCallBack }.getOrNull()?.invoke(Unit)
        sheet.dismiss()
    }
}
