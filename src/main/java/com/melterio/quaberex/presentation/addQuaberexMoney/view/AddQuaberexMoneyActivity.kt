/*
 * Screen where the user types a code and submits it. The trimmed text goes to the view model,
 * which answers through two streams. A true result returns RESULT_OK to the caller and closes the
 * screen, and the other stream's messages appear as toasts. All subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.addQuaberexMoney.view

import android.app.Activity
import app.base2.BaseActivity
import app.binding.ActivityAddMoneyBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.plusAssign
import app.quaberex.util.showKeyboard
import com.melterio.quaberex.presentation.addQuaberexMoney.viewModel.AddQuaberexMoneyViewModel
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.os.Bundle

class AddQuaberexMoneyActivity : BaseActivity() {
    val viewModel: AddQuaberexMoneyViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate before setupViews and observeEvents read it, so calling either one
     * earlier would throw.
     */
    private lateinit var binding: ActivityAddMoneyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeEvents()
    }

    private fun setupViews() {
        binding.codeEditText.requestFocus()
        showKeyboard()

        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, Throwable::printStackTrace)

        // The text is read when the click arrives and is trimmed first, so an empty or blank field
        // still reaches the view model as an empty string.
        disposables += ClickThrottle.throttleClick(binding.addCodeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onAddCodeClicked(binding.codeEditText.text.toString().trim()) }, Throwable::printStackTrace)
    }

    private fun observeEvents() {
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false result leaves the screen open, so the user can try again.
                if (it) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, Throwable::printStackTrace)

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.toast(it) }, Throwable::printStackTrace)
    }

    override fun onDestroy() {
        // Disposes every subscription so no callback runs on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
