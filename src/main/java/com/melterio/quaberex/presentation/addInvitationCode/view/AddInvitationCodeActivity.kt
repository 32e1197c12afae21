/*
 * Screen for submitting an invitation code, with the input prefilled from an intent extra.
 * onCreate inflates the binding, subscribes to the view model's subjects and only then wires the
 * button, so results of any submission are observed. Notice text and progress update views, and a
 * true creation result shows a toast and closes the screen, each after moving to the main thread.
 * Button clicks are throttled, trimmed and dropped when empty before reaching
 * onSubmitButtonClicked. All subscriptions share one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.addInvitationCode.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.binding.AddInvitationCodeBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.presentation.addInvitationCode.viewModel.AddInvitationCodeViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals

class AddInvitationCodeActivity : BaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
         * context, which cannot otherwise start an activity.
         */
        fun startActivity(context: Context, code: String) {
            val intent = AnkoInternals.createIntent(
                context,
                AddInvitationCodeActivity::class.java,
                IntentExtras.EDATA_INVITATION_CODE to code
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Koin's viewModel() delegate resolves lazily on first access, which happens in
     * subscribeToViewModel.
     */
    val viewModel : AddInvitationCodeViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding : AddInvitationCodeBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before subscribing, because every subscriber writes into it.
        binding = AddInvitationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        subscribeToViewModel()
        setupCreatePointInput()
    }

    private fun subscribeToViewModel() {
        // subscribeOn(io) moves only the subscription itself; observeOn(mainThread) is what puts
        // the view writes on the main thread.
        disposables += viewModel.noticeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.noticeTextView.text = it },
                { it.printStackTrace() }
            )

        // The filter drops false results, so a failed submission leaves the screen open with no
        // toast.
        disposables += viewModel.createPointResultSubject
            .subscribeOn(Schedulers.io())
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast("초대코드가 성공적으로 등록 되었습니다.")
                    finish()
                },
                { it.printStackTrace() }
            )

        // toVisibleObservable turns each Boolean into the value assigned directly to
        // progressBar.visibility.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.progressBar.visibility = it },
                { it.printStackTrace() }
            )
    }

    private fun setupCreatePointInput() {
        // A missing extra gives an empty field instead of a null.
        binding.createPointEditText.setText(intent.getStringExtra(IntentExtras.EDATA_INVITATION_CODE) ?: "")
        // The text is read when the click arrives, so edits made after launch are sent; for
        // example "  " trims to "" and never reaches the view model.
        disposables += ClickThrottle.throttleClick(binding.createPointButton)
            .map { binding.createPointEditText.text.toString().trim() }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewModel.onSubmitButtonClicked(it) },
                { it.printStackTrace() }
            )
    }

    /**
     * Clearing before super.onDestroy stops subscribers from writing into the views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
