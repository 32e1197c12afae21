/*
 * Announces a required app update. On creation it fetches the most recent version from the view
 * model on an IO thread. On the main thread it then shows a dialog naming that version. The dialog
 * can be dismissed only by its yes button, which opens the store listing, dismisses the dialog and
 * finishes the activity. Subscriptions are kept in a CompositeDisposable that is cleared in
 * onDestroy, so a late result never reaches a destroyed activity.
 */
package com.melterio.quaberex.presentation.update.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.LayoutAlertUpdateEssentialBinding
import app.binding.UpdateBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.update.viewModel.UpdateViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateActivity : AppCompatActivity() {

    val viewModel: UpdateViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: UpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeRecentVersion()
    }

    private fun observeRecentVersion() {

        // On error only the stack trace is printed and no dialog appears.
        disposables += viewModel.getRecentVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showUpdateDialog(it.message) },
                { it.printStackTrace() }
            )
    }

    private fun showUpdateDialog(message: String) {

        val bindingPopup = LayoutAlertUpdateEssentialBinding.inflate(layoutInflater)
        val dialog: Dialog = AlertDialog.Builder(this).setView(bindingPopup.root).create()

        // Swallow clicks on the dialog body
        bindingPopup.root.setOnClickListener {
        }

        bindingPopup.messageTextView.text = "김캐디 ${message}버전이 출시되었어요!"

        bindingPopup.yesButton.setOnClickListener {
            // The true argument asks browse to start the store page in a new task.
            browse("https://play.google.com/store/apps/details?id=com.melterio.quaberex", true)
            dialog.dismiss()
            finish()
        }
        dialog.show()
        // With cancelable and outside-touch cancel both off, neither the back key nor a tap
        // outside closes the dialog, so the yes button is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show. The size is fixed at
        // 328 by 226 dp, converted to pixels for this screen's density.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(328F, this),
            AppUtils.convertDpToPixel(226F, this)
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
