/*
 * Handles phone verification by SMS code. The user enters a phone number, the activity asks the
 * view model to start verification, an SMS receiver fills in the code, and the user submits it.
 * The activity finishes with RESULT_OK once the view model reports success. bindViewModel, called
 * from onCreate, sends view-model streams to the views on the main thread and sends throttled
 * clicks and text changes back to the view model. All of these subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy. The SMS receiver is registered in onResume
 * after the retriever starts and is unregistered in onStop.
 */
package com.melterio.quaberex.presentation.phoneCerti.view

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.melterio.quaberex.common.SmsReceiver
import com.melterio.quaberex.presentation.phoneCerti.viewModel.PhoneCertiViewModel
import app.binding.PhoneCertiBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.toVisibleObservable

class PhoneCertiActivity : BaseActivity() {

    companion object {
        val REQUEST_CODE_PHONE_CERTI = 912
    }

    val context: Context by inject()

    val viewModel: PhoneCertiViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: PhoneCertiBinding
    /**
     * matches() requires the whole input to fit, so only 11-digit numbers beginning with "01"
     * pass, for example "01012345678".
     */
    private val phoneRegex = Regex("[0][1][0-9][0-9]{8}")
    /**
     * find() takes the first four consecutive digits anywhere in a message, while matches() in
     * updateSubmitButtonState accepts exactly four digits and nothing else.
     */
    private val authCodeRegex = Regex("[0-9]{4}")

    // Fills the auth code field with the first 4-digit code found in the received SMS
    private val smsReceiver = SmsReceiver().setCallBack {
        val match = authCodeRegex.find(it)
        // groupValues[0] holds the whole match because the pattern has no groups. An empty list
        // means the message had no code.
        val codes = match?.groupValues ?: listOf()
        if (codes.isEmpty()) return@setCallBack
        binding.authEditText.setText(codes[0])
        // Moves the cursor to the end of the inserted code.
        binding.authEditText.setSelection(binding.authEditText.text.length)
        binding.authEditText.requestFocus()
    }

    private val requestCode = 591

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here before bindViewModel, because every subscriber and the SMS
        // callback read it.
        binding = PhoneCertiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViewModel()

    }

    private fun bindViewModel() {

        // Each stream subscribes on io but is observed on the main thread, because the subscribers
        // write to views.
        disposables += viewModel.authContainerVisibleSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.authContainer.visibility = it },
                Throwable::printStackTrace
            )

        disposables += viewModel.timerSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.authSubTextView.text = it },
                Throwable::printStackTrace
            )

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { toast(it) },
                Throwable::printStackTrace
            )

        disposables += viewModel.phoneResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A false result is ignored, so the screen stays open and the user can retry.
                    if(it) {
                        setResult(RESULT_OK)
                        finish()
                    }
                },
                Throwable::printStackTrace
            )


        //Listener
        disposables +=
            ClickThrottler.throttleClick(binding.phoneAuthButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPhoneAuthClick(it)
                }, Throwable::printStackTrace)


        disposables += binding.authEditText
            .textChangeEvents()
            .filter { binding.authEditText.textSize >= 3f }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateSubmitButtonState()
            }, Throwable::printStackTrace)


        disposables += ClickThrottler.throttleClick(binding.submitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSubmitClick(it)
            }, Throwable::printStackTrace)

    }

    private fun onPhoneAuthClick(event: Any?) {
        val phone = binding.phoneEditText.text
        // An invalid number only shows a toast; the view model is not called.
        if (!phoneRegex.matches(phone)) {
            toast("핸드폰 번호를 입력 해 주세요.")
            return
        }

        viewModel.phoneAuthButtonClicked(binding.phoneEditText.text.toString())
        // Marks the button as selected and changes the title once a code has been requested.
        binding.phoneAuthButton.isSelected = true
        binding.titleTextView.text = "인증번호를 입력해주세요."

    }

    private fun onSubmitClick(event: Any?) {
        viewModel.requestPhoneAuth(binding.authEditText.text.toString())
    }

    private fun logException(e: Exception) {
        e.printStackTrace()
    }

    private fun updateSubmitButtonState() {
        // Highlights the submit button only while the field holds exactly four digits.
        binding.submitButton.isSelected = authCodeRegex.matches(binding.authEditText.text)
    }

    fun setPhoneNumber(phone: String) {
        // Turns an international number into the local form, for example "+821012345678" becomes
        // "01012345678".
        binding.phoneEditText.setText(phone.replace("+82", "0"))
        binding.phoneEditText.setSelection(binding.phoneEditText.text.length)
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only after the retriever starts successfully. If starting
        // fails, the error is just printed and SMS autofill stays off.
        SmsRetriever.getClient(context).startSmsRetriever()
            .addOnSuccessListener {
                val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                try {
                    // Registration errors are caught and printed, so a failure here does not crash
                    // the screen.
                    context.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener { logException(it) }

    }

    override fun onStop() {
        super.onStop()
        try {
            // Unregistering throws if the receiver was never registered, for example when the
            // retriever failed to start. The catch covers that case.
            context.unregisterReceiver(smsReceiver)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Disposes every subscription from bindViewModel, so no callback touches the views after
        // the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
