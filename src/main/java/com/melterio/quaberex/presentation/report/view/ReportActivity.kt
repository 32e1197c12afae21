/*
 * Runs a screen for reporting a shop's details, where two toggle rows (opening time, price) and a
 * free-text field decide whether a report can be sent. onCreate inflates the binding, reads the
 * shop id from the launching intent and only then wires every Rx subscription into one
 * CompositeDisposable, which onDestroy clears. The submit button's isSelected flag is the shared
 * state meaning "something is filled in"; sendReport reads it and the toggle and text handlers
 * recompute it. The view model's finish subject ends the screen with a completion toast, and its
 * progress subject drives the progress bar.
 */
package com.melterio.quaberex.presentation.report.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.report.viewModel.ReportViewModel
import app.binding.ReportBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.base2.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent

class ReportActivity : BaseActivity() {


    companion object {

        /**
         * The new-task flag lets callers start this screen from a Context that is not an Activity.
         */
        fun startActivity(context: Context, shopId: String) {
            val intent = AnkoInternals.createIntent(
                context, ReportActivity::class.java,
                arrayOf(IntentExtras.FLAG_SHOP_ID to shopId)
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    val viewModel: ReportViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Koin supplies this Context; it is only passed to AgmGlobal.getKakaoId when a report is sent.
     */
    val context: Context by inject()

    private lateinit var binding: ReportBinding

    /**
     * Stays null if the intent had no shop id extra; sendReport then sends nothing and shows no
     * message.
     */
    private var shopId: String? = null

    private fun subscribeEvents() {

        disposables += viewModel.finishSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast("제보가 완료 되었습니다.")
                finish()
            }, {
                it.printStackTrace()
            })

        // Values from toVisibleObservable are assigned straight to the progress bar's visibility.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.progressBar.visibility = it
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.submitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendReport()
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.openingTimeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toggleOpeningTime()
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.priceContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                togglePrice()
            }, { it.printStackTrace() })

        // Only short texts, or any text while nothing is filled in, can change the submit state
        disposables += binding.etcEditText.textChangeEvents()
            .filter { testShortText(it) || !binding.submitButton.isSelected }
            .subscribe({
                updateSubmitButton()
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.backButtonOnSignUp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finishOnBack()
            }, { it.printStackTrace() })
    }

    /**
     * Text changes of length 0 or 1 pass. For example, deleting "ab" to "a" and then to "" emits
     * events that pass, so the button can become unselected again once the field empties.
     */
    private fun testShortText(event: TextViewTextChangeEvent): Boolean {
        val text = event.text
        return text.length <= 1
    }

    private fun finishOnBack() {
        finish()
    }

    private fun sendReport() {
        // Blocks sending until at least one toggle is on or the text field is non-empty, and
        // prompts the user instead.
        if (!binding.submitButton.isSelected) {
            toast("내용 작성해 주세요!")
            return
        }

        shopId?.let {
            // The report body joins the two toggle states and the free text. Opening time on,
            // price off and text "x" give "\n영업시간 : true\n가격 : false\n기타 : x".
            viewModel.sendShopReport(
                it, AgmGlobal.getKakaoId(context),
                "\n영업시간 : " + binding.openingTimeCheckBox.isSelected +
                        "\n가격 : " + binding.priceCheckBox.isSelected +
                        "\n기타 : " + binding.etcEditText.text
            )
        }
    }

    private fun toggleOpeningTime() {

        binding.openingTimeCheckBox.isSelected = !binding.openingTimeCheckBox.isSelected
        updateSubmitButton()
    }

    private fun togglePrice() {

        binding.priceCheckBox.isSelected = !binding.priceCheckBox.isSelected
        updateSubmitButton()
    }

    private fun updateSubmitButton() {

        // Recomputed from all three inputs every time, so the order of toggles and edits does not
        // matter.
        binding.submitButton.isSelected = binding.openingTimeCheckBox.isSelected
                || binding.priceCheckBox.isSelected
                || binding.etcEditText.text.isNotEmpty()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        shopId = intent.getStringExtra(IntentExtras.FLAG_SHOP_ID)
        subscribeEvents()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops callbacks from touching the binding or calling
        // finish on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
