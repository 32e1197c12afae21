/*
 * Wraps the coupon shop alert dialog in an RxJava Single: each subscription builds and shows a
 * dialog over the given view, and the coupon and book buttons emit the matching Choice and close
 * it. The exit button only closes the dialog, so the Single emits nothing in that case, and
 * disposing the subscription also dismisses the dialog.
 */
package app.quaberex.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melterio.quaberex.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposables

class CouponChoiceSingle(
        private val context: Context,
        private val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_alert_coupon_shop, null)
) : Single<CouponChoiceSingle.Choice>() {

    private fun onCouponClicked(
            emitter: SingleObserver<in Choice>,
            alertDialog: AlertDialog,
            view: View
    ) {
        // The observer receives the choice before the dialog closes.
        emitter.onSuccess(Choice.COUPON)
        alertDialog.dismiss()
    }

    private fun onBookClicked(emitter: SingleObserver<in Choice>, alertDialog: AlertDialog, view: View) {
        emitter.onSuccess(Choice.BOOK)
        alertDialog.dismiss()
    }

    private fun onExitClicked(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    override fun subscribeActual(singleEmitter: SingleObserver<in Choice>) {
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()
        // The disposable is handed over before the listeners are wired and the dialog is shown, so
        // disposing from the observer can close the dialog at any point after subscribing.
        singleEmitter.onSubscribe(Disposables.fromAction { dialog.dismiss() })

        view.findViewById<View>(R.id.buyCouponButton).setOnClickListener {
            onCouponClicked(singleEmitter, dialog, it)
        }

        view.findViewById<View>(R.id.bookButton).setOnClickListener {
            onBookClicked(singleEmitter, dialog, it)
        }

        view.findViewById<View>(R.id.exitButton).setOnClickListener {
            onExitClicked(dialog, it)
        }

        dialog.show()
    }

    enum class Choice {
        COUPON,
        BOOK,
    }

    object Builder {

        /**
         * Relies on the default inflated layout, so callers pass only the context.
         */
        fun build(context: Context): CouponChoiceSingle {
            return CouponChoiceSingle(context)
        }

    }

}
