/*
 * Lets the user edit an instructor's first address and an optional second address, each with a
 * detail line. Current values come from the view model's instructor LiveData and fill the text
 * views. Addresses are picked in GetAddressWebViewActivity, and each slot has its own result
 * launcher, so a returned value lands in the right pair of views. Saving hands four strings to the
 * view model, and when its result stream emits true the screen closes with RESULT_OK. All Rx
 * subscriptions share one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.EditInstructorAddressBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.getString
import app.quaberex.util.hasText
import app.quaberex.util.plusAssign
import com.melterio.quaberex.data.entity.V2LessonInstructor
import com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.viewModel.EditInstructorAddressViewModel
import com.melterio.quaberex.presentation.getAddressWebView.view.GetAddressWebViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditInstructorAddressActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is set up, so the launcher callbacks
     * and subscribers can use it.
     */
    lateinit var binding: EditInstructorAddressBinding
    val viewModel by viewModel<EditInstructorAddressViewModel>()
    /**
     * Holds every subscription made in bindClickListeners and observeViewModel.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled search leaves the views untouched. On success the old detail line is
        // cleared, because it belonged to the replaced address, and its button is hidden so the
        // user types it instead.
        if (it.resultCode == Activity.RESULT_OK) {
            it?.data?.getStringExtra("address")?.let { address ->
                binding.addressTextView.setText(address)
                binding.detailAddressTextView.setText("")
                binding.detailAddressButton.visibility = View.GONE
            }
            // Focus moves to the detail field even when the result carried no address extra.
            binding.detailAddressTextView.requestFocus()
        }
    }

    /**
     * Same handling as addressLauncher, but it writes to the second address slot.
     */
    private val address2Launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it?.data?.getStringExtra("address")?.let { address ->
                binding.address2TextView.setText(address)
                binding.detailAddress2TextView.setText("")
                binding.detailAddress2Button.visibility = View.GONE
            }
            binding.detailAddress2TextView.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditInstructorAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        // Every button goes through ClickThrottle, and the result is delivered on the main thread
        // because the handlers touch views.
        disposables += ClickThrottle.throttleClick(binding.deleteSecondAddressTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::hideSecondAddress, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.openSecondAddressTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showSecondAddress, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::finishActivity, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.addressButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::startAddressSearch, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.detailAddressButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::startDetailAddressSearch, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.address2Button)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::startAddress2Search, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.detailAddress2Button)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::startDetailAddress2Search, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.saveTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::saveAddresses, Throwable::printStackTrace)
    }

    private fun startAddressSearch(ignored: Unit) {
        GetAddressWebViewActivity.startActivity(addressLauncher, this)
    }

    /**
     * Reuses addressLauncher, so tapping the detail button runs a new search for the base address
     * rather than filling only the detail field.
     */
    private fun startDetailAddressSearch(ignored: Unit) {
        GetAddressWebViewActivity.startActivity(addressLauncher, this)
    }

    private fun startAddress2Search(ignored: Unit) {
        GetAddressWebViewActivity.startActivity(address2Launcher, this)
    }

    /**
     * Like startDetailAddressSearch, this repeats the search for the second base address.
     */
    private fun startDetailAddress2Search(ignored: Unit) {
        GetAddressWebViewActivity.startActivity(address2Launcher, this)
    }

    /**
     * Only the base address fields are checked. A detail line without its base address is not
     * saved.
     */
    private fun saveAddresses(ignored: Unit) {
        val hasAddress = binding.addressTextView.hasText()
        val hasAddress2 = binding.address2TextView.hasText()

        // With neither address present, a toast is shown and nothing reaches the view model.
        if (!hasAddress && !hasAddress2) {
            toast("주소를 입력해주세요.")
            return
        }

        when {
            hasAddress && hasAddress2 -> {
                viewModel.onSaveButtonClicked(
                    binding.addressTextView.getString(),
                    binding.detailAddressTextView.getString(),
                    binding.address2TextView.getString(),
                    binding.detailAddress2TextView.getString()
                )
            }
            // The second slot is sent as empty strings rather than its current text, so a detail
            // line typed without a second base address is dropped.
            hasAddress && !hasAddress2 -> {
                viewModel.onSaveButtonClicked(
                    binding.addressTextView.getString(),
                    binding.detailAddressTextView.getString(),
                    "",
                    ""
                )
            }
            !hasAddress && hasAddress2 -> {
                // Only the second address is filled in, so it is saved as the first one
                viewModel.onSaveButtonClicked(
                    binding.address2TextView.getString(),
                    binding.detailAddress2TextView.getString(),
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Clearing both fields here makes saveAddresses treat the second address as absent after it is
     * hidden.
     */
    private fun hideSecondAddress(ignored: Unit) {
        binding.openSecondAddressTextView.visibility = View.VISIBLE
        binding.secondAddressContainer.visibility = View.GONE
        binding.address2TextView.setText("")
        binding.detailAddress2TextView.setText("")
    }

    private fun showSecondAddress(ignored: Unit) {
        binding.openSecondAddressTextView.visibility = View.GONE
        binding.secondAddressContainer.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        // Messages from the view model are shown as toasts on the main thread.
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, Throwable::printStackTrace)

        // Only a true value closes the screen. False is ignored, and the user stays on it.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleExitingActivity, Throwable::printStackTrace)

        // Each instructor value from the LiveData refills the text views through setTextViews.
        disposables += ClickThrottle.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setTextViews, Throwable::printStackTrace)
    }

    /**
     * A null field leaves its view as it is, so earlier input is not wiped.
     */
    private fun setTextViews(instructor: V2LessonInstructor) {
        instructor.address?.let {
            binding.addressTextView.setText(it)
        }
        // A stored detail address hides its search button, the same as after a fresh search.
        instructor.detailAddress?.let {
            binding.detailAddressTextView.setText(it)
            binding.detailAddressButton.visibility = View.GONE
        }
        // The second address opens its container only when it is non-null and non-empty. For
        // example, an empty address2 keeps the container hidden and skips detailAddress2 entirely.
        instructor.address2?.takeIf {
            it.isNotEmpty()
        }?.let {
            binding.address2TextView.setText(instructor.address2)
            binding.secondAddressContainer.visibility = View.VISIBLE
            binding.openSecondAddressTextView.visibility = View.GONE
            instructor.detailAddress2?.let {
                binding.detailAddress2TextView.setText(it)
                binding.detailAddress2Button.visibility = View.GONE
            }
        }
    }

    private fun handleExitingActivity(isExitingActivity: Boolean) {
        if (isExitingActivity) {
            // RESULT_OK tells the caller's launcher that the addresses were saved.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Leaving through the exit button sets no result, so the caller sees a cancelled result.
     */
    private fun finishActivity(ignored: Unit) {
        finish()
    }

    companion object {

        /**
         * The caller supplies its own launcher, so it receives the RESULT_OK set in
         * handleExitingActivity.
         */
        fun startActivity(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>
        ) {
            launcher.launch(
                AnkoInternals.createIntent(activity, EditInstructorAddressActivity::class.java, emptyArray())
            )
        }
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops throttled clicks and view-model emissions from
        // reaching views that are being torn down.
        disposables.clear()
        super.onDestroy()
    }
}
