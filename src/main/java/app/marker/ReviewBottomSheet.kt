/*
 * Shows an in-app rating prompt as a bottom sheet and routes the user's choices through
 * IAMViewModel. onCreateDialog builds the dialog, inflates the binding, obtains the view model,
 * passes it the stored trigger location, subscribes the button, rating and view model streams,
 * then seeds a rating of 5. Clicks and rating changes go to the view model. Its rating, cancel and
 * validation streams come back to switch between the positive and negative layouts, hide the sheet
 * or dismiss it. The sheet behavior and keyboard service are captured only once the dialog is
 * shown, and subscriptions are cleared in onDestroyView.
 */
package app.marker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.binding.ReviewBottomSheetBinding
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RatingModel
import com.melterio.quaberex.data.entity.State
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.view.IAMViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import per.wsj.library.AndRatingBar
import org.jetbrains.anko.toast
import java.util.concurrent.TimeUnit

class ReviewBottomSheet : BottomSheetDialogFragment() {

    private lateinit var rootView: View
    /**
     * Assigned in onCreateDialog from the dialog created by the superclass.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Stays null until handleShow runs, so any earlier use through the safe calls does nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var viewModel: IAMViewModel
    private lateinit var binding: ReviewBottomSheetBinding
    /**
     * Filled only when a negative review is posted, and read again by setNegativeView to uncheck
     * those chips.
     */
    private val selectedChips = ArrayList<Chip>()
    /**
     * Collects every subscription made in bindSubscriptions so that onDestroyView can drop them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set through init. It is lateinit, so a positive-review click before init throws on access.
     */
    lateinit var reviewCallBack: (Unit) -> Unit
    /**
     * Obtained in handleShow only when the host activity is a ContainerActivity; otherwise it
     * stays null and keyboard hiding is skipped.
     */
    var imm: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)

    }

    /**
     * Needs binding and viewModel to be set first, so onCreateDialog calls it only after both
     * exist.
     */
    private fun bindSubscriptions() {
        /** Setup button click listeners */
        ClickThrottler.throttleClick(binding.btnHide).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleHideClick, ::dispatchCloseError).addTo(disposables)

        ClickThrottler.throttleClick(binding.btnPostNegativeReview)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                ::handleNegativeReview, ::dispatchNegativeError
            ).addTo(disposables)
        ClickThrottler.throttleClick(binding.btnPostPositiveReview)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                ::handlePositiveReview, ::dispatchPositiveError
            ).addTo(disposables)

        // This is a second stream on btnHide, so one throttled click both tells the view model to
        // close and dismisses the fragment.
        ClickThrottler.throttleClick(binding.btnHide).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleDismissClick, ::dispatchHideError)
            .addTo(disposables)

        // The fromUser flag is ignored, so every rating the bar reports is forwarded to the view
        // model.
        binding.rating.setOnRatingChangeListener(::handleRatingChange)
        /** Setup observable elements and binding **/
        viewModel.cancel.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::dispatchCancel).addTo(disposables)

        // The rating bar is updated at most once per 300 ms, using the last value in each window,
        // so rapid view model emissions don't redraw it repeatedly.
        viewModel.rating.subscribeOn(Schedulers.io()).throttleLast(300, TimeUnit.MILLISECONDS)
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(::dispatchRating).addTo(disposables)

        // The same rating stream, unthrottled, drives the layout switch on every emission.
        viewModel.rating.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::dispatchState).addTo(disposables)

        viewModel.validation.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::dispatchValidation)
            .addTo(disposables)

        bottomSheetBehavior?.setBottomSheetCallback(SheetStateCallback())
    }

    private fun handleRatingChange(
        ratingBar: AndRatingBar,
        rate: Float,
        fromUser: Boolean,
    ) {
        viewModel.onRatingRated(rate)
    }

    private fun handleHideClick(event: Any) {
        viewModel.close()
    }

    private fun dispatchCloseError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Builds the tags from the chips checked at click time. For example, with two of four chips
     * checked, tags holds those two labels.
     */
    private fun handleNegativeReview(event: Any) {
        val context = requireContext()
        val comments = binding.edRatingTxt.text.toString()
        val tags = mutableListOf<String>()
        // Cleared first so the list reflects only this submission.
        selectedChips.clear()
        for (i in 0 until binding.cgRatings.childCount) {
            // Children of the chip group that are not Chip instances are skipped.
            val chip = binding.cgRatings.getChildAt(i) as? Chip ?: continue
            if (chip.isChecked) selectedChips.add(chip)
        }
        for (element in selectedChips) {
            tags.add(element.text.toString())
        }

        viewModel.sendNagativeReview(context, comments, tags)

        activity?.let {
            it.toast("소중한 의견 감사합니다! 더 나은 골프메이트가 되겠습니다 :)")
        }
    }

    private fun dispatchNegativeError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun handlePositiveReview(event: Any) {
        val context = requireContext()
        viewModel.sendPositiveReview(context)
        // Invoked after the review is sent, so the caller learns of a positive review.
        reviewCallBack(Unit)
    }

    private fun dispatchPositiveError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun handleDismissClick(any: Any) {
        dismiss()
    }

    private fun dispatchHideError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Only a true value acts; false leaves the sheet as it is.
     */
    private fun dispatchCancel(cancel: Boolean) {
        if (cancel) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun dispatchRating(ratingModel: RatingModel) {
        binding.rating.setRating(ratingModel.rate.toFloat())
    }

    private fun dispatchState(ratingModel: RatingModel) {
        // Hides the keyboard before swapping layouts. This does nothing until handleShow has set
        // imm.
        imm?.hideSoftInputFromWindow(binding.edRatingTxt.windowToken, 0)

        binding.imgPerson.setImageResource(ratingModel.rateImage)
        // States other than uncomfortable and satisfied change only the image, not the layout.
        when (ratingModel.state) {
            State.uncomfortable -> {
                setNegativeView()
            }
            State.satisfied -> {
                setPositiveView()
            }
            else -> {}
        }
    }

    /**
     * A valid result closes the dialog; an invalid one keeps it open and shows a toast asking what
     * was uncomfortable.
     */
    private fun dispatchValidation(isValid: Boolean) {
        if (isValid) {
            bottomSheetDialog?.dismiss()
        } else {
            activity?.let {
                it.toast("불편하셨던 점을 알려주세요!")
            }
        }
    }

    /**
     * Registered as the show listener, so it runs only after the dialog is on screen and its
     * design_bottom_sheet view can be found.
     */
    private fun handleShow(dialogInstance: DialogInterface) {
        val dialog = dialogInstance as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        }

        bottomSheetBehavior?.isHideable = true
        // Opens the sheet fully instead of at its peek height, and isHideable lets dispatchCancel
        // move it to the hidden state.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val containerActivity = activity as? ContainerActivity
        imm = containerActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }

    internal fun init(reviewCallBack: (Unit) -> Unit) {
        this.reviewCallBack = reviewCallBack
    }

    private class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) Log.e("STATE", "STATE_HIDDEN")
        }

        override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        }
    }

    /** Dialog creator */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener is set before the content so that handleShow runs on the first show.
        bottomSheetDialog?.setOnShowListener(::handleShow)
        binding = ReviewBottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog?.setContentView(binding.root)
        // set views and view model to dialog
        rootView = binding.root
        viewModel = ViewModelProvider(this)[IAMViewModel::class.java]
        val source = PreferenceHelper.getPreferenceString(
            context,
            IntentExtras.PREF_IN_APP_RATING_TRIGGERED_LOCATION,
            ""
        )
        // Passes the stored trigger location to the view model, or the given default when none is
        // stored.
        viewModel.setSource(source)
        bindSubscriptions()
        // Seeds the rating after the streams are subscribed, so the subscribers above receive it
        // and set up the initial layout.
        viewModel.onRatingRated(5f)

        // The cast above already produced a non-null dialog, so the assertion holds.
        return bottomSheetDialog!! // if everything works well bottomSheetDialog is not null
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the CompositeDisposable usable if subscriptions are added
        // again.
        disposables.clear()
        Log.d("onDestroyView()", "called")
        super.onDestroyView()
    }

    /**
     * Resets the negative form each time the state becomes uncomfortable: it shows the chips and
     * the text area and empties the text.
     */
    fun setNegativeView() {
        binding.btnPostPositiveReview.visibility = View.GONE
        binding.edRatingTxt.clearFocus()
        binding.imgPerson.visibility = View.VISIBLE

        binding.cgRatings.visibility = View.VISIBLE
        binding.linear.visibility = View.VISIBLE
        binding.edRatingTxt.setHint(R.string.ed_hint_tx)
        binding.edRatingTxt.setText("")

        // Unchecks only the chips stored by the last negative submission; chips checked since then
        // keep their state.
        for (element in selectedChips) {
            if (element.isChecked)
                element.isChecked = false
        }
    }

    fun setPositiveView() {
        binding.linear.visibility = View.GONE
        binding.imgPerson.visibility = View.VISIBLE
        binding.btnPostPositiveReview.visibility = View.VISIBLE
    }

    /**
     * Adds the fragment through its own transaction and allows state loss, so showing after the
     * host saved its state doesn't throw. An IllegalStateException is dropped and the sheet is
     * simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }
}
