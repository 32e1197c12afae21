/*
 * Runs the screen for writing or editing a review of a shop, an instructor lesson or a driving
 * range, with a star rating, evaluation tags, a text body and up to three photos or videos. The
 * companion launchers put the post type, the write-or-edit method, ids and an analytics source
 * into the intent. onCreate inflates the binding, then bindViewModel subscribes the views to the
 * view model's streams, and only then does setupViews read the intent, set the post type and start
 * any loads. The user moves between three panels (stars, tag list, form) through ConstraintSet
 * swaps. Submitting logs an analytics event for the post type and calls add or put on the view
 * model, and a true result finishes with RESULT_OK.
 */
package com.melterio.quaberex.presentation.postCreate.view

import app.ui.adapter2.MediaAdapter
import app.ui.adapter2.ReviewTagAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.base2.BaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.postCreate.viewModel.PostCreateViewModel
import app.binding.PopupBlockReviewBinding
import app.binding.PostCreateBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.PostCreateActivityListener
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.IntentExtras.EDATA_BOOK_ID
import app.quaberex.util.IntentExtras.EDATA_CATEGORY
import app.quaberex.util.IntentExtras.EDATA_FIRST_POST
import app.quaberex.util.IntentExtras.EDATA_INQUIRY_ID
import app.quaberex.util.IntentExtras.EDATA_INSTRUCTOR_ID
import app.quaberex.util.IntentExtras.EDATA_INSTRUCTOR_NAME
import app.quaberex.util.IntentExtras.EDATA_METHOD
import app.quaberex.util.IntentExtras.EDATA_METHOD_EDIT
import app.quaberex.util.IntentExtras.EDATA_METHOD_WRITE
import app.quaberex.util.IntentExtras.EDATA_POST_ID
import app.quaberex.util.IntentExtras.EDATA_SHOP_FIRST_REVIEW
import app.quaberex.util.IntentExtras.EDATA_SHOP_ID
import app.quaberex.util.IntentExtras.EDATA_SHOP_NAME
import app.quaberex.util.IntentExtras.EDATA_SOURCE
import app.quaberex.util.IntentExtras.EDATA_VIEW_TYPE
import app.quaberex.util.IntentExtras.REQUEST_CODE_POST_WRITE
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.computeDistanceToView
import app.quaberex.util.toVisibleObservable
import io.reactivex.disposables.CompositeDisposable
import com.tedpark.tedpermission.rx2.TedRx2Permission

/**
 * Keeps method, source, bookId and shopFirst as screen state. setupViews fills them from the
 * intent, and onCreateReviewClicked reads them when the review is sent.
 */
class PostCreateActivity: BaseActivity() {

    /**
     * Each launcher packs its arguments into intent extras. Launchers that omit EDATA_VIEW_TYPE
     * open the SHOP layout, because setupViews falls back to SHOP when that extra is missing.
     */
    companion object {

        /**
         * Equals 231 and is used only by the Activity overload of startActivityForWrite. The other
         * result-returning launchers use REQUEST_CODE_POST_WRITE, so a caller's onActivityResult
         * must check the code of the launcher it called. REQUEST_CODE is a compile-time const, so
         * its later declaration is inlined here.
         */
        val REQUEST_CODE_FOR_POST_WRITE = REQUEST_CODE

        /**
         * 드라이빙 레인지 리뷰 작성
         */
        fun startActivityForDrivingRangeWrite(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            shopId: String,
            shopName: String,
            source: String,
            category: String,
            bookId: String? = null,
        ) {
            // Returns the result through the caller's registered ActivityResultLauncher, not
            // through onActivityResult, so the caller has no request code to match.
            launcher.launch(
                activity.intentFor<PostCreateActivity>(
                    EDATA_VIEW_TYPE to PostCreateViewModel.PostType.DRIVING_RANGE.type,
                    EDATA_SHOP_ID to shopId,
                    EDATA_SHOP_NAME to shopName,
                    EDATA_METHOD to EDATA_METHOD_WRITE,
                    EDATA_BOOK_ID to bookId,
                    EDATA_CATEGORY to category,
                    EDATA_SOURCE to source)
            )
        }

        /**
         * shopFirst travels as a string and is read back with getStringExtra. false becomes
         * "false", and a null argument becomes the string "null", which is then passed on as the
         * shop_first analytics value.
         */
        fun startActivityForWrite(activity: AppCompatActivity, shopId: String, shopName: String, shopFirst: Boolean? = false) {
            activity.startActivityForResult<PostCreateActivity>(
                REQUEST_CODE_POST_WRITE,
                EDATA_SHOP_ID to shopId,
                EDATA_SHOP_NAME to shopName,
                EDATA_METHOD to EDATA_METHOD_WRITE,
                EDATA_SOURCE to "shop",
                EDATA_SHOP_FIRST_REVIEW to shopFirst.toString())
        }

        /**
         * Accepts any Activity and sends EDATA_FIRST_POST as a real Boolean, which setupViews
         * reads with getBooleanExtra (default false) only for SHOP posts.
         */
        fun startActivityForWrite(activity: Activity, shopId: String, shopName: String, source: String, bookId: String? = null, first: Boolean = false) {
            activity.startActivityForResult(
                activity.intentFor<PostCreateActivity>(
                    EDATA_SHOP_ID to shopId,
                    EDATA_SHOP_NAME to shopName,
                    EDATA_METHOD to EDATA_METHOD_WRITE,
                    EDATA_BOOK_ID to bookId,
                    EDATA_SOURCE to source,
                    EDATA_FIRST_POST to first),
                REQUEST_CODE_FOR_POST_WRITE)
        }

        /**
         * Uses startActivity, so no result comes back to the caller even though this screen calls
         * setResult(RESULT_OK) on success.
         */
        fun startActivityForDrivingRangeWrite(
            activity: AppCompatActivity,
            shopId: String,
            shopName: String,
            source: String,
            category: String,
            bookId: String? = null,
        ) {
            activity.startActivity(
                activity.intentFor<PostCreateActivity>(
                    EDATA_VIEW_TYPE to PostCreateViewModel.PostType.DRIVING_RANGE.type,
                    EDATA_SHOP_ID to shopId,
                    EDATA_SHOP_NAME to shopName,
                    EDATA_METHOD to EDATA_METHOD_WRITE,
                    EDATA_CATEGORY to category,
                    EDATA_SOURCE to source,
                    EDATA_BOOK_ID to bookId)
            )
        }


        /**
         * Opens a SHOP edit with source "edit". No shop id is sent, so the shop_id analytics value
         * at submit becomes an empty string.
         */
        fun startActivityForEdit(activity: AppCompatActivity, shopName: String, postId: String) {
            activity.startActivityForResult<PostCreateActivity>(
                REQUEST_CODE_POST_WRITE,
                EDATA_SHOP_NAME to shopName,
                EDATA_METHOD to EDATA_METHOD_EDIT,
                EDATA_POST_ID to postId,
                EDATA_SOURCE to "edit"
            )

        }

        private const val REQUEST_CODE = 231



        /**
         * No EDATA_SOURCE is sent here. The INSTRUCTOR branch of onCreateReviewClicked does not
         * read source, so nothing depends on it.
         */
        fun startActivityForInstructorEdit(
            activity: AppCompatActivity,
            postId: String,
        ) {
            activity.startActivityForResult<PostCreateActivity>(
                REQUEST_CODE_POST_WRITE,
                EDATA_VIEW_TYPE to PostCreateViewModel.PostType.INSTRUCTOR.type,
                EDATA_METHOD to EDATA_METHOD_EDIT,
                EDATA_POST_ID to postId
            )
        }

        /**
         * instructorId and inquiryId are Int extras. setupViews reads them with getIntExtra and a
         * default of 0, so a missing id reaches the view model as 0.
         */
        fun startActivityForInstructorWrite(
            activity: AppCompatActivity,
            instructorId: Int,
            instructorName: String,
            inquiryId: Int,
        ) {
            activity.startActivityForResult<PostCreateActivity>(
                REQUEST_CODE_POST_WRITE,
                EDATA_VIEW_TYPE to PostCreateViewModel.PostType.INSTRUCTOR.type,
                EDATA_METHOD to EDATA_METHOD_WRITE,
                EDATA_INSTRUCTOR_ID to instructorId,
                EDATA_INSTRUCTOR_NAME to instructorName,
                EDATA_INQUIRY_ID to inquiryId)
        }
    }

    /**
     * Assigned in onCreate before bindViewModel or setupViews run. onBackPressed also reads it, so
     * a back press before onCreate would throw.
     */
    private lateinit var binding: PostCreateBinding

    /**
     * Looked up on first use (the first vibrate call), by which point the activity is attached and
     * getSystemService works.
     */
    private val vibrator by lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Resolved by Koin on first read. That first read happens while tagAdapter is being
     * constructed, before onCreate.
     */
    val context: Context by inject()

    /**
     * Holds EDATA_METHOD_WRITE or EDATA_METHOD_EDIT. At submit, any value other than WRITE,
     * including the empty string when the extra is missing, goes to putButtonClicked.
     */
    private var method: String = ""
    /**
     * Filled only for SHOP posts. When it is empty, the SHOP analytics event at submit is skipped.
     */
    private var source: String = ""
    /**
     * Set only in the SHOP branch. The DRIVING_RANGE branch uses a local bookId instead, so this
     * field stays null for that type.
     */
    private var bookId: String? = null
    /**
     * Sent as the shop_first analytics value. It stays "false" unless a launcher passed
     * EDATA_SHOP_FIRST_REVIEW.
     */
    private var shopFirst: String = "false"
    /**
     * Lets submitList on tagAdapter diff tag lists: tags are the same item when their ids match,
     * and changed when equals says their contents differ.
     */
    private val diffCallback: DiffUtil.ItemCallback<ReviewEvaluationTag> =
        object : DiffUtil.ItemCallback<ReviewEvaluationTag>() {
            override fun areItemsTheSame(
                oldItem: ReviewEvaluationTag,
                newItem: ReviewEvaluationTag,
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ReviewEvaluationTag,
                newItem: ReviewEvaluationTag,
            ): Boolean {
                return oldItem == newItem
            }

        }

    /**
     * A tap forwards the tag to the view model and vibrates. The adapter does not change its own
     * highlight; that comes back through selectedReviewEvaluationTagLiveData to setSelectedItem.
     */
    private val tagAdapter = ReviewTagAdapter(context, diffCallback) { reviewEvaluationTag ->
        viewModel.onTagClicked(reviewEvaluationTag)
        vibrate()
    }

    /**
     * The delete button reports an item position to the view model. The adapter's list is then
     * replaced from selectedImageLiveData, not edited in place.
     */
    val uploadRecyclerAdapter by lazy {
        MediaAdapter(context) { position -> viewModel.onDeleteImageButtonClicked(position) }
    }

    val viewModel: PostCreateViewModel by viewModel()

    private val disposables = CompositeDisposable()

    /**
     * While the progress overlay is visible (driven by progressSubject), back presses are
     * swallowed. Otherwise normal back handling runs.
     */
    override fun onBackPressed() {

        if (binding.progressContainer.visibility != View.VISIBLE) {
            super.onBackPressed()
        }

    }

    /**
     * The binding must exist before bindViewModel touches views. bindViewModel runs before
     * setupViews, so every subscription is in place before setupViews sets the post type and
     * starts loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViewModel()
        setupViews()

    }

    /**
     * clear() disposes every subscription added here, including those on view-model streams, so no
     * callback touches the views after destruction.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Binds view-model streams to the views. Every subscription is handed to the activity's
     * disposables, cleared in onDestroy, and errors are dropped except on the progress stream.
     */
    private fun bindViewModel() {
        // Uses the trimmed length, so "  abc  " counts as 3. At 30 or more characters the
        // text-length point row turns selected and bold, and below 30 it turns back to regular.
        // RxBinding emits the current text on subscription, so the row starts in the right state.
        RxTextView.textChangeEvents(binding.ratingFormLayout.postEditText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val length = it.text().trim().count()
                if (length >= 30) {
                    binding.ratingFormLayout.textLengthPointImageView.isSelected = true
                    binding.ratingFormLayout.textLengthPointTextView.isSelected = true
                    binding.ratingFormLayout.textLengthPointTextView.typeface =
                        AppUtils.getSpoqaBoldTypeFace(this)
                    binding.ratingFormLayout.textLengthPointValueTextView.isSelected = true
                    binding.ratingFormLayout.textLengthPointValueTextView.typeface =
                        AppUtils.getSpoqaBoldTypeFace(this)
                } else {
                    binding.ratingFormLayout.textLengthPointImageView.isSelected = false
                    binding.ratingFormLayout.textLengthPointTextView.isSelected = false
                    binding.ratingFormLayout.textLengthPointTextView.typeface =
                        AppUtils.getSpoqaRegularNeoTypeFace(this)
                    binding.ratingFormLayout.textLengthPointValueTextView.isSelected = false
                    binding.ratingFormLayout.textLengthPointValueTextView.typeface =
                        AppUtils.getSpoqaRegularNeoTypeFace(this)
                }
            }, {}).apply {
                disposables.add(this)
            }

        // Receives a review loaded for editing. Each remote media item becomes IMAGE when its
        // video is null and VIDEO otherwise, and the list goes to onImageSelected, which feeds the
        // photo streams below.
        viewModel.postSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { review ->
                    viewModel.onImageSelected(review.postimage_set.map {
                        RemotePostMediaItem(
                            if (it.video == null) Type.IMAGE else Type.VIDEO,
                            it.thumbnail,
                            it.image,
                            it.video,
                            it.id
                        )
                    }.toMutableList())
                    binding.ratingFormLayout.postEditText.setText(review.content)
                    // point is halved into stars, so point 7 shows 3.5 stars. When point is null,
                    // the bar keeps its current rating.
                    review.point?.let { point ->
                        binding.ratingStartLayout.ratingBar.rating = (point.toDouble() / 2).toFloat()
                    }
                    // The score is read back from the bar rather than from point, so the view
                    // model gets the value the bar actually shows, doubled (3.5 → 7). The bar
                    // listener ignores this programmatic change because fromUser is false there.
                    viewModel.setScore((binding.ratingStartLayout.ratingBar.rating * 2).toInt())

                    review.review_evaluation_tag?.let {
                        viewModel.setEvaluationTag(it)
                    }

                },
                {}
            ).apply {
                disposables.add(this)
            }

        viewModel.reviewEvaluationTagSubject.subscribeOn(Schedulers.io()).map { it }
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { reviewEvalList ->
                    tagAdapter.submitList(reviewEvalList)
                }, {}
            )
            .apply {
                disposables.add(this)
            }

        // Each new selection highlights the chosen tags in the adapter and rebuilds the flow
        // layout from scratch. For example, tags named "a" and null give a single "#a" label. The
        // layout is INVISIBLE, so it keeps its space, only when the set is empty; a set whose
        // names are all empty stays visible but has no labels.
        ClickThrottle.toObservable(
            this,
            viewModel.selectedReviewEvaluationTagLiveData
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ hashSet ->
                tagAdapter.setSelectedItem(hashSet)
                binding.ratingFormLayout.flowLayout.removeAllViews()
                hashSet.filter {
                    it.name.isNullOrEmpty().not()
                }.forEach {
                    binding.ratingFormLayout.flowLayout.addView(
                        AppUtils.buildLabel(
                            context,
                            "#${it.name}"
                        )
                    )
                }
                binding.ratingFormLayout.flowLayout.visibility =
                    if (hashSet.isEmpty()) View.INVISIBLE else View.VISIBLE
            }, {
            }).apply {
                disposables.add(this)
            }

        // The photo point row is selected and bold as soon as at least one media item is chosen,
        // and regular when none is.
        ClickThrottle.toObservable(
            this,
            viewModel.selectedImageLiveData
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ images ->
                val size = images.count()
                if (size > 0) {
                    binding.ratingFormLayout.photoPointImageView.isSelected = true
                    binding.ratingFormLayout.photoPointTextView.isSelected = true
                    binding.ratingFormLayout.photoPointTextView.typeface =
                        AppUtils.getSpoqaBoldTypeFace(this)
                    binding.ratingFormLayout.photoPointValueTextView.isSelected = true
                    binding.ratingFormLayout.photoPointValueTextView.typeface =
                        AppUtils.getSpoqaBoldTypeFace(this)
                } else {
                    binding.ratingFormLayout.photoPointImageView.isSelected = false
                    binding.ratingFormLayout.photoPointTextView.isSelected = false
                    binding.ratingFormLayout.photoPointTextView.typeface =
                        AppUtils.getSpoqaRegularNeoTypeFace(this)
                    binding.ratingFormLayout.photoPointValueTextView.isSelected = false
                    binding.ratingFormLayout.photoPointValueTextView.typeface =
                        AppUtils.getSpoqaRegularNeoTypeFace(this)
                }
            }, {}).apply {
                disposables.add(this)
            }

        // Shows the current count against the limit of three, for example "2/3".
        ClickThrottle.toObservable(
            this,
            viewModel.selectedImageLiveData
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    uploadRecyclerAdapter.setItemList(it)
                    binding.ratingFormLayout.selectedPhotoSizeTextView.text = "${it.size}/3"
                }, {}
            ).apply {
                disposables.add(this)
            }

        // The add-photo button shows only while fewer than three items are chosen: 2 items map to
        // true and 3 map to false before toVisibleObservable turns the boolean into a visibility.
        ClickThrottle.toObservable(
            this,
            viewModel.selectedImageLiveData
        ).subscribeOn(Schedulers.io()).map {
            return@map it.size < 3
        }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { visibility ->
                    binding.ratingFormLayout.addNewPhotoButton.visibility = visibility
                }, {}
            ).apply {
                disposables.add(this)
            }

        // Toggles the overlay that both blocks back presses and swallows taps, as set up in
        // setupViews.
        viewModel.progressSubject.subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.progressContainer.visibility = it
                },
                {
                    it.printStackTrace()
                }
            ).apply {
                disposables.add(this)
            }

        // Only a true result stores the in-app-rating trigger preference, returns RESULT_OK and
        // closes the screen. A false result leaves the form open.
        viewModel.resultSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it) {
                        PreferenceHelper.setPreferenceString(
                            context,
                            IntentExtras.PREF_IN_APP_RATING_TRIGGERED_LOCATION,
                            "라운딩 후 리뷰 등록 시점"
                        )
                        setResult(RESULT_OK)
                        finish()
                    }
                },
                {}
            ).apply {
                disposables.add(this)
            }

        viewModel.toastSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                toast(it)
            },
            {}
        ).apply {
            disposables.add(this)
        }

        // Shows the notice text from the view model in the instructor notice view.
        ClickThrottle.toObservable(
            this,
            viewModel.postNoticeLiveData
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ notice ->
                binding.ratingFormLayout.instructorReviewNoticeTextView.text = notice
            }, {
            }).apply {
                disposables.add(this)
            }

        // Each branch sets the visibility of every point row explicitly. SHOP shows the rows at
        // 100P each. INSTRUCTOR hides them, so its 200P and 300P labels are not visible.
        // DRIVING_RANGE hides them and keeps the layout's default title and hint.
        ClickThrottle.toObservable(
            this,
            viewModel.postTypeLiveData
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ postType->
                when (postType) {
                    PostCreateViewModel.PostType.SHOP -> {
                        binding.ratingStartLayout.postCreateTitleTextView.text = "방문경험이 어떠셨나요?"
                        binding.ratingFormLayout.postEditText.hint = "방문 후기를 작성해주세요."
                        binding.ratingFormLayout.pointTitleTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.pointTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.textLengthPointImageView.visibility = View.VISIBLE
                        binding.ratingFormLayout.textLengthPointTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.textLengthPointValueTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.photoPointImageView.visibility = View.VISIBLE
                        binding.ratingFormLayout.photoPointTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.photoPointValueTextView.visibility = View.VISIBLE
                        binding.ratingFormLayout.textLengthPointValueTextView.text = "(100P)"
                        binding.ratingFormLayout.photoPointValueTextView.text = "(100P)"
                    }
                    PostCreateViewModel.PostType.INSTRUCTOR -> {
                        binding.ratingStartLayout.postCreateTitleTextView.text = "레슨 경험이 어떠셨나요?"
                        binding.ratingFormLayout.postEditText.hint = "스윙 영상과 함께 레슨 후기를 작성해주세요."
                        binding.ratingFormLayout.pointTitleTextView.visibility = View.GONE
                        binding.ratingFormLayout.pointTextView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointImageView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointTextView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointValueTextView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointImageView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointTextView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointValueTextView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointValueTextView.text = "(200P)"
                        binding.ratingFormLayout.photoPointValueTextView.text = "(300P)"
                    }
                    PostCreateViewModel.PostType.DRIVING_RANGE -> {
                        binding.ratingFormLayout.pointTitleTextView.visibility = View.GONE
                        binding.ratingFormLayout.pointTextView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointImageView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointTextView.visibility = View.GONE
                        binding.ratingFormLayout.textLengthPointValueTextView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointImageView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointTextView.visibility = View.GONE
                        binding.ratingFormLayout.photoPointValueTextView.visibility = View.GONE
                    }
                }
            }, {
            }).apply {
                disposables.add(this)
            }

        // When bookedLiveData is false, a dialog blocks the form. It cannot be cancelled by back
        // or an outside tap, and its OK button both dismisses it and finishes the activity.
        ClickThrottle.toObservable(
            this,
            viewModel.bookedLiveData
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.not()) {
                    val bind = PopupBlockReviewBinding.inflate(layoutInflater)
                    val dialog = AlertDialog.Builder(this)
                        .setView(bind.root)
                        .create()
                    // The dialog title depends on the post type: INSTRUCTOR gets the lesson
                    // wording, and every other type gets the booking wording.
                    if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.INSTRUCTOR) {
                        bind.titleTextView.text = "레슨 약속 후 후기 작성이 가능합니다"
                    } else {
                        bind.titleTextView.text = "간편 예약 후 후기 작성이 가능합니다"
                    }

                    bind.root.setOnClickListener {} // Do nothing
                    bind.okButton.setOnClickListener {
                        dialog.dismiss()
                        finish()
                    }

                    dialog.show()
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The dialog window is sized after show() to 311 by 145 dp, converted to
                    // pixels, with a transparent background so only the inflated card shows.
                    dialog.window?.setLayout(
                        AppUtils.convertDpToPixel(311f, this),
                        AppUtils.convertDpToPixel(145f, this)
                    )
                }

            }, {
            }).apply {
                disposables.add(this)
            }
    }

    /**
     * Wires the panels and buttons, then reads the intent to start the right write or edit flow.
     */
    private fun setupViews() {
        // Must run first, because the branches below read postTypeLiveData.value to choose a flow.
        // A missing view-type extra means SHOP.
        viewModel.setPostType(
            intent.getStringExtra(EDATA_VIEW_TYPE) ?: PostCreateViewModel.PostType.SHOP.type
        )
        binding.ratingSimpleLayout.simpleRatingRecyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.ratingSimpleLayout.simpleRatingRecyclerView.adapter = tagAdapter
        // Only user drags set the score, as rating times two truncated to Int (3.5 → 7), so
        // programmatic changes made while loading an edit are not sent twice.
        binding.ratingStartLayout.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                viewModel.setScore((rating * 2).toInt())
            }
        }
        binding.ratingStartLayout.ratingBar.setOnRatingChangeListener { _, _ ->
            vibrate()
        }
        binding.ratingFormLayout.selectedPhotoRecyclerView.adapter = uploadRecyclerAdapter
        binding.ratingFormLayout.selectedPhotoRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        ClickThrottle.throttleClick(binding.backButtonOnPost)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({finish()}, {}).apply {
                disposables.add(this)
            }

        // Subscribing to clicks makes the overlay consume taps, so while it is visible, taps never
        // reach the form underneath.
        ClickThrottle.throttleClick(binding.progressContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // Do nothing
            }, {})
            .apply {
                disposables.add(this)
            }

        // Moves from the tag list panel to the form panel.
        ClickThrottle.throttleClick(binding.nextButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                hideSimpleRating()
                showFormRating()
            }, {}).apply {
                disposables.add(this)
            }

        // Collapses the star panel and the form and opens the tag list.
        ClickThrottle.throttleClick(binding.ratingNextButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                hideRatingStart()
                hideFormRating()
                showSimpleRating()
            }, {}).apply {
                disposables.add(this)
            }

        // Tapping the collapsed star area reopens the star panel and hides the other two.
        ClickThrottle.throttleClick(binding.ratingStartLayout.fakeView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                hideSimpleRating()
                hideFormRating()
                showRatingStart()
            },{})
            .apply {
                disposables.add(this)
            }

        ClickThrottle.throttleClick(binding.ratingFormLayout.addNewPhotoButton)
            .subscribe(
                {
                    requestMedia()
                }, {}
            ).apply {
                disposables.add(this)
            }

        // Tapping the tag summary in the form goes back to the tag list so the user can change
        // tags.
        binding.ratingFormLayout.fakeFlowView.setOnClickListener {
            hideFormRating()
            showSimpleRating()
        }

        ClickThrottle.throttleClick(binding.ratingFormLayout.addNewPhotoButton)
            .subscribe( { requestMedia() }, {}).apply {
                disposables.add(this)
            }

        // Sends the review through onCreateReviewClicked.
        ClickThrottle.throttleClick(binding.createButton).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            onCreateReviewClicked()
        }, {}).apply {
            disposables.add(this)
        }

        // When the text field gains focus, the scroll runs 200 ms later and brings the point title
        // near the top (see scrollToPointTitle).
        binding.ratingFormLayout.postEditText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) binding.scrollView.postDelayed ({
                scrollToPointTitle()
            }, 200L)
        }

        // When the keyboard closes, the field drops its focus. A later tap then gains focus again
        // and triggers the scroll above, since the focus listener fires only on a change.
        PostCreateActivityListener(this).listen()
            .subscribe(
                { isOpen ->
                    if (!isOpen && binding.ratingFormLayout.postEditText.hasFocus()) {
                        binding.ratingFormLayout.postEditText.clearFocus()
                    }
                }, {}
            ).apply {
                disposables.add(this)
            }

        // Defaults to the empty string when missing, which sends a submit to putButtonClicked.
        method = intent.getStringExtra(EDATA_METHOD).orEmpty()

        // SHOP write passes the shop id and a possibly null book id. SHOP edit sets the post id
        // and loads the review, which later arrives through postSubject. initFirstPost and
        // loadHasBook run for both SHOP methods, and only for SHOP.
        if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.SHOP) {
            source = intent.getStringExtra(EDATA_SOURCE).orEmpty()
            bookId = intent.getStringExtra(EDATA_BOOK_ID)
            shopFirst = intent.getStringExtra(EDATA_SHOP_FIRST_REVIEW) ?: "false"

            if (method == EDATA_METHOD_WRITE) {
                viewModel.setShopId(intent.getStringExtra(EDATA_SHOP_ID).orEmpty())
                viewModel.setBookId(bookId)
            } else if (method == EDATA_METHOD_EDIT) {
                viewModel.setPostId(intent.getStringExtra(EDATA_POST_ID))
                viewModel.loadReviewForEdit()
            }
            viewModel.initFirstPost(intent.getBooleanExtra(EDATA_FIRST_POST, false))
            viewModel.loadHasBook()
        } else if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.INSTRUCTOR) {
            if (method == EDATA_METHOD_WRITE) {
                val instructorId = intent.getIntExtra(EDATA_INSTRUCTOR_ID, 0)
                val inquiryId = intent.getIntExtra(EDATA_INQUIRY_ID, 0)
                viewModel.initInstructorId(instructorId, inquiryId)
            } else if(method == EDATA_METHOD_EDIT) {
                viewModel.setPostId(intent.getStringExtra(EDATA_POST_ID))
                viewModel.loadReviewForEdit()
            }
        } else if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.DRIVING_RANGE) {
            // setBookId is called only for a non-empty book id, so neither null nor "" reaches the
            // view model for driving ranges.
            if (method == EDATA_METHOD_WRITE) {
                val shopId = intent.getStringExtra(EDATA_SHOP_ID).orEmpty()
                val bookId = intent.getStringExtra(EDATA_BOOK_ID)
                viewModel.setShopId(shopId)
                if (bookId.isNullOrEmpty().not()) {
                    viewModel.setBookId(bookId)
                }
            } else if (method == EDATA_METHOD_EDIT) {
                viewModel.setPostId(intent.getStringExtra(EDATA_POST_ID))
                viewModel.loadReviewForEdit()
            }
        }

    }

    /**
     * Asks for the media permission, then opens a picker limited to the remaining slots: with one
     * item chosen, at most 2 more can be picked. A refusal yields an empty list, so the current
     * selection is passed back unchanged. New URIs are converted by AppUtils.toPostMedia and
     * appended after the existing items.
     */
    private fun requestMedia() {
        TedRx2Permission.with(this)
            .setPermissions(* AppUtils.mediaPermission)
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request()
            .toObservable()
            .flatMap {
                if (it.isGranted)
                    gun0912.tedbottompicker.TedRxBottomPicker.with(this)
                        .setSelectMaxCount((3 - (viewModel.selectedImageLiveData.value?.size?:0)))
                        .setTitle("사진선택")
                        .setSelectMaxCountErrorText("최대 ${3 - (viewModel.selectedImageLiveData.value?.size?: 0)}개 까지 선택 가능합니다!")
                        .setCompleteButtonText("완료")
                        .setEmptySelectionText("미선택")
                        .showGalleryTile(true)
                        .setPreviewMaxCount(500)
                        .showImageAndVideoMedia()
                        .showCameraTile(false)
                        .showMultiImage()
                        .toObservable()
                else Observable.just(listOf<Uri>())
            }
            .map {

                val list = viewModel.selectedImageLiveData.value?.toMutableList()
                    ?: mutableListOf()

                list.addAll(it.map { uri ->
                    AppUtils.toPostMedia(context, uri)
                })
                list
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.onImageSelected(it)
                }, {
                }
            ).apply {
                disposables.add(this)
            }
    }

    /**
     * Each show or hide helper loads a target ConstraintSet from a layout resource and applies it
     * under an AutoTransition plus a fade. The transition is started on the panel's root before
     * applyTo, so the constraint change is animated.
     */
    private fun showRatingStart() {
        binding.ratingNextButton.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_star)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(200L)
        transition.addTransition(Fade(Fade.IN))
        TransitionManager.beginDelayedTransition(binding.ratingStartLayout.root, transition)
        constraintSet.applyTo(binding.ratingStartLayout.root)
    }

    /**
     * Hides the star panel over 150 ms and removes its next button.
     */
    private fun hideRatingStart() {
        binding.ratingNextButton.visibility = View.GONE
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_star_hidden)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(150L)
        transition.addTransition(Fade(Fade.OUT))
        TransitionManager.beginDelayedTransition(binding.ratingStartLayout.root, transition)
        constraintSet.applyTo(binding.ratingStartLayout.root)
    }

    /**
     * Opens the tag list panel over 300 ms, applying its constraints to the shared scroll
     * container.
     */
    private fun showSimpleRating() {
        binding.nextButton.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_simple)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(300L)
        transition.addTransition(Fade(Fade.IN))
        TransitionManager.beginDelayedTransition(binding.ratingSimpleLayout.root, transition)
        constraintSet.applyTo(binding.ratingScrollContainer)
    }

    /**
     * Opens the form over 400 ms and shows the create button.
     */
    private fun showFormRating() {
        binding.createButton.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_form)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(400L)
        transition.addTransition(Fade(Fade.IN))
        TransitionManager.beginDelayedTransition(binding.ratingFormLayout.root, transition)
        constraintSet.applyTo(binding.ratingScrollContainer)
    }

    /**
     * A 100 ms one-shot vibration at amplitude 100, on a scale of 1 to 255.
     */
    private fun vibrate() {
        vibrator.vibrate(VibrationEffect.createOneShot(100L, 100))
    }

    /**
     * The next button is hidden after the constraints are applied, so it disappears along with the
     * collapsing tag list.
     */
    private fun hideSimpleRating() {
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_simple_hidden)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(200L)
        transition.addTransition(Fade(Fade.OUT))
        TransitionManager.beginDelayedTransition(binding.ratingSimpleLayout.root, transition)
        constraintSet.applyTo(binding.ratingScrollContainer)
        binding.nextButton.visibility = View.GONE
    }

    /**
     * Collapses the form and hides the create button. The keyboard is closed 200 ms later, after
     * the form starts collapsing.
     */
    private fun hideFormRating() {
        val constraintSet = ConstraintSet()
        constraintSet.load(this, R.layout.layout_rating_form_hidden)
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(300L)
        transition.addTransition(Fade(Fade.OUT))
        TransitionManager.beginDelayedTransition(binding.ratingFormLayout.root, transition)
        constraintSet.applyTo(binding.ratingScrollContainer)
        binding.createButton.visibility = View.GONE
        // 키보드 숨기기
        binding.ratingFormLayout.postEditText.postDelayed({
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.ratingFormLayout.postEditText.windowToken, 0)
        }, 200L)
    }

    /**
     * Scrolls so the point title sits 50 px below the top of the scroll view.
     */
    private fun scrollToPointTitle() {
        binding.scrollView.smoothScrollTo(0, binding.scrollView.computeDistanceToView(binding.ratingFormLayout.pointTitleTextView)-50 )
    }

    /**
     * Clears focus and closes the keyboard, builds the analytics fields, then sends the text to
     * add or put depending on method.
     */
    private fun onCreateReviewClicked() {
        // 포커스 해제
        binding.ratingFormLayout.postEditText.clearFocus()

        // 키보드 숨기기
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.ratingFormLayout.postEditText.windowToken, 0)

        // Joins tag names with ", ": a, b, c gives "a, b, c". A null name appears as "null", and
        // an empty or missing selection gives "".
        val tagStr = viewModel.selectedReviewEvaluationTagLiveData.value?.map { it.name }?.reduceOrNull { s1, s2 ->
            "$s1, $s2"
        }.orEmpty()

        // SHOP analytics need a non-empty source. The edit launcher sets source to "edit", so SHOP
        // edits are logged as well. A missing shop name becomes the string "null" through
        // toString.
        if (source.isNotEmpty() && viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.SHOP) {
            AnalyticsTracker.logEvent(
                this, "review_complete",
                "source" to source,
                "hashtag" to tagStr,
                "photo" to hasMedia(viewModel.selectedImageLiveData.value, Type.IMAGE),
                "video" to hasMedia(viewModel.selectedImageLiveData.value, Type.VIDEO),
                "content" to (binding.ratingFormLayout.postEditText.text.isNotEmpty()),
                "shop_first" to shopFirst,
                "title" to intent.getStringExtra(EDATA_SHOP_NAME).toString(),
                "shop_id" to intent.getStringExtra(EDATA_SHOP_ID).orEmpty()
            )
        } else if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.INSTRUCTOR) {
            val hasImage = hasMedia(viewModel.selectedImageLiveData.value, Type.IMAGE)
            val hasVideo = hasMedia(viewModel.selectedImageLiveData.value, Type.VIDEO)
            val hasContents = binding.ratingFormLayout.postEditText.text.isNotEmpty()
            viewModel.logInquiryReviewComplete(tagStr, hasImage, hasVideo, hasContents)
        } else if (viewModel.postTypeLiveData.value == PostCreateViewModel.PostType.DRIVING_RANGE) {
            AnalyticsTracker.logEvent(
                this, "dr_review_complete",
                "source" to intent.getStringExtra(EDATA_SOURCE).orEmpty(),
                "photo" to hasMedia(viewModel.selectedImageLiveData.value, Type.IMAGE),
                "content" to (binding.ratingFormLayout.postEditText.text.isNotEmpty()),
                "shop_name" to intent.getStringExtra(EDATA_SHOP_NAME).toString(),
                "shop_id" to intent.getStringExtra(EDATA_SHOP_ID).toString(),
                "category" to intent.getStringExtra(EDATA_CATEGORY).toString()
            )
        }

        // The text is sent untrimmed, even though the length point at the top counts the trimmed
        // text.
        if (method == EDATA_METHOD_WRITE) {
            viewModel.addButtonClicked(binding.ratingFormLayout.postEditText.text.toString())
        } else {
            viewModel.putButtonClicked(binding.ratingFormLayout.postEditText.text.toString())
        }
    }

    /**
     * Counts only LocalPostMediaItem entries, so remote media loaded for an edit never counts. For
     * example, an edit that keeps its old photos and adds none reports false for photo. A null
     * list also gives false.
     */
    private fun hasMedia(list: List<IMediaItem>?, type: Type): Boolean {
        return list?.mapNotNull {
            if (it is LocalPostMediaItem) {
                it
            } else {
                null
            }
        }?.any {
            it.type == type
        } ?: false
    }


}
