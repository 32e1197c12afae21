/*
 * Shows one instructor's reviews with a header (score, review count, tag counts, the user's tags)
 * and lets the user comment on a review, edit it or delete it. The view model's LiveData streams
 * feed an Rx pipeline built in observeViewModel, which pushes values into the adapter and the
 * comment box. setupViews then reads the instructor id from the intent and hands it to the view
 * model, and each onResume asks the view model to reload reviews. Every subscription is held in
 * viewDisposables and cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.instructorReviewList.view

import app.ui.profile.InstructorReviewAdapter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.widget.textChanges
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.instructorReviewList.viewModel.InstructorReviewListViewModel
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import app.binding.InstructorReviewListBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras

class InstructorReviewListActivity : BaseActivity() {

    private lateinit var binding: InstructorReviewListBinding
    val viewModel by viewModel<InstructorReviewListViewModel>()
    private val imm: InputMethodManager by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Collects every subscription made in observeViewModel and setupViews so that onDestroy can
     * dispose them together.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * The first three lambdas route row actions: comment taps go to the view model, while edit and
     * delete taps open bottom sheets. The trailing lambda is empty, so that adapter event does
     * nothing here.
     */
    private val reviewAdapter = InstructorReviewAdapter(
        {
            viewModel.onCreateCommentClicked(it)
        },
        {
            showEditMenu(it)
        },
        {
            showDeleteMenu(it)
        }
    ) { }

    companion object {
        /**
         * Puts instructorId under EDATA_INSTRUCTOR_ID. setupViews treats a missing or zero id as
         * invalid and closes the screen.
         */
        fun startActivity(activity: BaseActivity, instructorId: Int) {
            activity.startActivity(AnkoInternals.createIntent(
                activity,
                InstructorReviewListActivity::class.java,
                arrayOf(IntentExtras.EDATA_INSTRUCTOR_ID to instructorId)
            ))
        }
    }

    private fun observeViewModel() {
        ClickThrottler.toObservable(this, viewModel.instructorReviewInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null point shows as 0.0 and a null reviewcnt puts 0 into the count label.
                reviewAdapter.setHeaderValue(
                    score = (it.point ?: 0.0),
                    countText = "${it.reviewcnt ?: 0}개의 전체 후기",
                    tagCounts = it.review_evaluation_tag_info as LinkedHashMap<String, Int>?
                )
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        ClickThrottler.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tags ->
                reviewAdapter.setHeaderValue(myTags = tags)
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        // zip pairs the nth value of each stream, so the adapter is updated only once both have
        // emitted. A later value on one stream waits for a matching one on the other.
        Observables.zip(
            ClickThrottler.toObservable(this, viewModel.myInstructorIdLiveData),
            ClickThrottler.toObservable(this, viewModel.instructorLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reviewAdapter.setMyInstructorId(
                    // The user's own instructor id is only passed when it is the instructor shown here
                    (if (it.first != 0 && it.first == it.second.id) it.first else 0)!!,
                    it.second.name ?: "",
                    it.second.id ?: 0,
                    AgmGlobal.getKakaoId(this)
                )
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        // Converts the emitted list to a MutableList on the io scheduler before handing it to the
        // adapter on the main thread.
        ClickThrottler.toObservable(this, viewModel.instructorReviewLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reviewAdapter.submitList(it)
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        ClickThrottler.toObservable(this, viewModel.selectedPostIdLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any non-zero id, or null, opens the comment box, focuses it and raises the
                // keyboard. For example, 5 shows the box and 0 hides it.
                if (it == null || it != 0) {
                    binding.createCommentContainer.visibility = View.VISIBLE
                    binding.commentEditText.requestFocus()
                    imm.showSoftInput(binding.commentEditText, 0)
                } else {
                    binding.createCommentContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        ClickThrottler.toObservable(this, viewModel.commentTextLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // isSelected serves as the enabled flag for the add button: text that is empty or
                // only whitespace leaves it unselected, and the filter at the click handler reads
                // it.
                binding.addCommentTextView.isSelected = it.trim().isNotEmpty()
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }


        // Taps pass only while the add button is selected, so an empty comment cannot be
        // submitted.
        ClickThrottler.throttleClick(binding.addCommentTextView)
            .filter {
                isAddCommentSelected()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clearCommentInput()
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }

        // The rxbinding text stream also emits the current text on subscribe, so the view model
        // receives the initial, usually empty, text at once. Clearing the field later sends an
        // empty string back through here.
        binding.commentEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val message = it.trim().toString()
                viewModel.onTextChanged(message)
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }
    }

    private fun isAddCommentSelected() = binding.addCommentTextView.isSelected

    private fun clearCommentInput() {
        // The view model is notified before the field is emptied, while the field still holds the
        // typed text.
        viewModel.onCreateCommentCompleted()
        binding.commentEditText.setText("")
    }

    private fun setupViews() {
        // A missing extra reads as 0. The screen then shows an error toast and finishes before
        // initInstructorId runs, so the view model never gets an id.
        val instructorId = intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0)
        if (instructorId == 0) {
            toast("잘못된 접근입니다!")
            finish()
            return
        }

        viewModel.initInstructorId(instructorId)

        binding.instructorReviewRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.instructorReviewRecyclerView.adapter = reviewAdapter

        ClickThrottler.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finishOnBack() },
                Throwable::printStackTrace
            )
            .also { viewDisposables.add(it) }
    }

    private fun finishOnBack() {
        finish()
    }

    private fun showDeleteMenu(review: Review) {
        // The delete sheet reuses the shop "more" layout: it hides the edit button and uses
        // moreButton as the delete action.
        val dialog: BottomSheetDialog = BottomSheetDialog(this)
        val bindingDialog = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater).apply {
            editButton.isVisible = false
            moreButton.setOnClickListener {
                deleteReviewFromMenu(review, dialog)
            }
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(bindingDialog.root)
        dialog.show()
    }

    private fun deleteReviewFromMenu(review: Review, dialog: BottomSheetDialog) {
        viewModel.onDeleteCommentClicked(review)
        dialog.dismiss()
    }

    private fun showEditMenu(review: Review) {
        val dialog: BottomSheetDialog = BottomSheetDialog(this)
        // Mirror of the delete sheet: moreButton is hidden and only the edit button is shown.
        val bindingDialog = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater).apply {
            moreButton.isVisible = false
            editButton.setOnClickListener {
                launchInstructorEdit(review, dialog)
            }
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(bindingDialog.root)
        dialog.show()
    }

    private fun launchInstructorEdit(review: Review, dialog: BottomSheetDialog) {
        // The edit screen receives the review's idx as a string.
        PostCreateActivity.startActivityForInstructorEdit(this, review.idx.toString())
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before observeViewModel, because that method subscribes to
        // binding views such as commentEditText and addCommentTextView.
        binding = InstructorReviewListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one and each return from the edit screen, so
        // edited reviews are reloaded.
        viewModel.updateInstructorReview()
    }

    override fun onDestroy() {
        // Disposes all view subscriptions before the activity is torn down, so no callback touches
        // binding or adapter afterwards.
        viewDisposables.clear()
        super.onDestroy()
    }

}
