// Stand-in for Sendbird UIKit's WaitingDialog (com.sendbird:uikit, not served): one modal dialog with
// a spinner, shown over the given context until dismiss().
package com.sendbird.uikit.widgets

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

object WaitingDialog {
    private var dialog: Dialog? = null

    @JvmStatic
    fun show(context: Context) {
        dismiss()
        dialog = Dialog(context).apply {
            setCancelable(false)
            setContentView(ProgressBar(context))
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
