/*
 * Wraps a caller-supplied layout in an AlertDialog and exposes the user's answer as a
 * Single<Boolean>: yes emits true and no emits false. Each subscription builds and shows a new
 * dialog, and disposing the subscription dismisses it. The exit button only dismisses the dialog,
 * so that subscriber receives neither success nor error.
 */
package app.quaberex.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposables

import com.melterio.quaberex.R

class ConfirmDialogSingle(
    private val context: Context,
    private val view: View
) : Single<Boolean>() {
    object Creator {
        fun build(context: Context, view: View): ConfirmDialogSingle {
            return ConfirmDialogSingle(context, view)
        }
    }

    override fun subscribeActual(singleEmitter: SingleObserver<in Boolean>) {
        (view.parent as? ViewGroup)?.removeView(view)
        val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setView(view)
            .create()
        // onSubscribe is called before any button can fire, as the Single contract requires.
        singleEmitter.onSubscribe(Disposables.fromAction { alertDialog.dismiss() })
        alertDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        view.findViewById<View>(R.id.yesButton)?.apply {
            setOnClickListener { onYesClicked(singleEmitter, alertDialog, it) }
        }
        view.findViewById<View>(R.id.noButton)?.apply {
            setOnClickListener { onNoClicked(singleEmitter, alertDialog, it) }
        }
        view.findViewById<View>(R.id.exitButton)?.apply {
            setOnClickListener { onExitClicked(alertDialog, it)}
        }
        alertDialog.show()
    }

    private fun onYesClicked(
        singleEmitter: SingleObserver<in Boolean>,
        alertDialog: AlertDialog,
        clickedView: View
    ) {
        singleEmitter.onSuccess(true)
        alertDialog.dismiss()
    }

    private fun onNoClicked(
        singleEmitter: SingleObserver<in Boolean>,
        alertDialog: AlertDialog,
        clickedView: View
    ) {
        singleEmitter.onSuccess(false)
        alertDialog.dismiss()
    }

    private fun onExitClicked(
        alertDialog: AlertDialog,
        clickedView: View
    ) {
        alertDialog.dismiss()
    }

}
