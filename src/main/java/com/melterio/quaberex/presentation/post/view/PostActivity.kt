/*
 * Shows one post with its comments, photos, like state and owner or report menus, and sends the
 * user's actions to PostViewModel. setupViews reads the post id from the intent and calls
 * loadItem. Each review that postSubject emits is passed to four observers: the header, owner
 * comments, other comments and photos. Taps arrive as throttled click streams that call view-model
 * methods, and results come back through the like, block, delete, result, progress and toast
 * subjects. Every subscription goes into one CompositeDisposable that onDestroy clears, and
 * bindSubscriptions runs before setupViews so the post observers exist before the first loadItem
 * call.
 */
package com.melterio.quaberex.presentation.post.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.ClickThrottle
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.toVisibleObservable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.PostImage
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.post.viewModel.PostViewModel
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import app.binding.PostBinding
import app.binding.PostDeletePopupBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.base2.BaseActivity
import ui.adapter2.MediaPreviewAdapter
import org.jetbrains.anko.toast
import app.comment.adapter.CommentAdapter
import comment.OwnerCommentAdapter
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sets RESULT_OK for its caller when the user comments or taps like while the AgmGlobal id is
 * non-empty, blocks the author, deletes the post, or a write request returns RESULT_OK, so the
 * launching screen can tell that something may have changed.
 */
class PostActivity : BaseActivity() {

    private lateinit var binding: PostBinding
    /**
     * Injected through Koin rather than taken from the activity, and used for layout managers,
     * label building, the AgmGlobal id lookups and starting MemberActivity.
     */
    val context: Context by inject()
    val viewModel: PostViewModel by viewModel()
    val ownerCommentRecyclerAdapter: OwnerCommentAdapter by lazy { OwnerCommentAdapter() }
    /**
     * The first callback opens the delete dialog for a comment position, and the second passes a
     * tapped mention's comment id, user id and name to the view model.
     */
    val commentRecyclerAdapter: CommentAdapter by lazy {
        CommentAdapter({ position -> showDeleteConfirm(position) }, { commentId, userId, userName -> viewModel.onNestedMentionClicked(commentId, userId, userName) })
    }
    /**
     * Starts at 0, is replaced by the intent extra in setupViews and then by review.idx on every
     * bind, so the menus and reloads use the id of the last bound review.
     */
    private var reviewId: Int = 0
    /**
     * Filled only by bindReview. Until a review arrives it is empty, so showMoreMenu cannot match
     * it to a non-empty id and shows the report menu.
     */
    private var userId: String = ""
    private var shopName: String = ""
    private var nickname: String = ""
    private var content: String = ""
    private var subCategory: String = ""

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindSubscriptions()
        setupViews()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * A write request that returns RESULT_OK reloads the current reviewId, and this screen passes
     * RESULT_OK on to its own caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == Activity.RESULT_OK) {
            viewModel.loadItem(reviewId)
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * ConstraintSet.load copies the constraints from the given layout file and applyTo moves the
     * children of binding.container that share its view ids. beginDelayedTransition animates the
     * change inside the mention layout.
     */
    private fun showMentionInput() {
        val set = ConstraintSet()
        set.load(this, R.layout.layout_content_comment_mention)
        TransitionManager.beginDelayedTransition(binding.contentCommentMentionLayout.root)
        set.applyTo(binding.container)
    }

    /**
     * Mirrors showMentionInput, using the hidden-bar constraints, and is reached from applyMention
     * when a null or empty name arrives.
     */
    private fun hideMentionInput() {
        val set = ConstraintSet()
        set.load(this, R.layout.layout_content_comment_mention_hidden)
        TransitionManager.beginDelayedTransition(binding.contentCommentMentionLayout.root)
        set.applyTo(binding.container)
    }

    /**
     * Four separate subscriptions to postSubject each receive every review, so one emission
     * rebinds the header, the owner comments, the other comments and the photos. Errors are only
     * printed, and an error ends that one stream.
     */
    private fun bindSubscriptions() {
        with(viewModel) {
            postSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ review ->
                    bindReview(review)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Splits comment_set by is_owner. Owner comments go to their own list, and the rest go
            // to commentRecyclerAdapter in the next subscription.
            postSubject.subscribeOn(Schedulers.io())
                .map { review -> review.comment_set.filter { it.is_owner } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    ownerCommentRecyclerAdapter.setItem(comments)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            postSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ review ->
                    commentRecyclerAdapter.setPostUserId(review.userid)
                    // Receives only non-owner comments. setPostUserId is called first so the
                    // adapter has the post author's id before the new items arrive.
                    commentRecyclerAdapter.additemList(review.comment_set.filter { !it.is_owner })
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            postSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ review ->
                    bindPhotos(review.postimage_set)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Only true values get through, and toggleLikeView flips the current selection rather
            // than setting it from the value.
            likeSubject.subscribeOn(Schedulers.io())
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    toggleLikeView(it)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Each selected mention name is passed to applyMention, where a null or empty name
            // hides the mention bar.
            ClickThrottle.toObservable(this@PostActivity, selectedMentionedUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ applyMention(it) }) { it.printStackTrace() }
                .also { disposables.add(it) }

            // Any emission ends the screen: a toast, RESULT_OK for the caller, then finish.
            blockSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this@PostActivity.toast(resources.getString(R.string.block_user_post))
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // A true result clears both the view model's mention and the edit text. A false result
            // leaves the typed comment in place.
            resultSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result) {
                        viewModel.clearMention()
                        binding.commentEditText.clearAll()
                    }
                }, { it.printStackTrace() })
                .also { disposables.add(it) }
        }
    }

    /**
     * Builds the lists, wires every tap and text stream, then reads the intent and starts the
     * first load. loadItem is the last step, so every observer here is already subscribed.
     */
    private fun setupViews() {
        binding.ownerCommentRecyclerView.adapter = ownerCommentRecyclerAdapter
        binding.ownerCommentRecyclerView.layoutManager = LinearLayoutManager(context)

        binding.commentRecyclerView.adapter = commentRecyclerAdapter
        binding.commentRecyclerView.layoutManager = LinearLayoutManager(context)

        binding.shopDetailReviewItemLayout.reviewPhotoView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.shopDetailReviewItemLayout.postBottomDivider.visibility = View.GONE

        with(viewModel) {
            // Subscribing to taps on the progress overlay while it is visible keeps them from
            // reaching the views beneath it.
            disposables.add(ClickThrottle.throttleClick(binding.progressContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // clicks on the progress overlay are swallowed
                }, { it.printStackTrace() }))

            disposables.add(ClickThrottle.throttleClick(binding.shopDetailReviewItemLayout.moreImageView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showMoreMenu()
                }, { it.printStackTrace() }))

            // The button state is recomputed on every text change, so the add button's selected
            // flag follows the trimmed content.
            disposables.add(RxTextView.textChangeEvents(binding.commentEditText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateCommentButtonState()
                }, { it.printStackTrace() }))

            // toVisibleObservable turns progress values into visibility constants that are
            // assigned straight to the overlay.
            progressSubject.subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.progressContainer.visibility = it
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            toastSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this@PostActivity.toast(it)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Only a true result closes the screen with RESULT_OK. A false result leaves it open.
            deleteResultSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            ClickThrottle.throttleClick(binding.backButtonOnPost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Taps are dropped unless updateCommentButtonState has marked the button selected. For
            // example, text of only spaces trims to empty, so the tap is ignored.
            ClickThrottle.throttleClick(binding.commentAddButton)
                .filter { binding.commentAddButton.isSelected }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-empty AgmGlobal id is the condition for posting. Otherwise the login
                    // helper is called, and the analytics event is logged in both cases.
                    if (AgmGlobal.getKakaoId(context).isNullOrEmpty().not()) {
                        setResult(Activity.RESULT_OK)
                        // RESULT_OK is set before the comment is sent, so the caller gets it even
                        // if posting later fails. The keyboard is then hidden and the field
                        // cleared.
                        postComment(binding.commentEditText.getContent())

                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.commentEditText.windowToken, 0)
                        binding.commentEditText.clearAll()
                    } else {
                        AppUtils.checkLoginAndStartLoginActivity(this@PostActivity)
                    }
                    AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "comment")
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Like taps pass the same non-empty id check as comments. toggleLikeView waits for a
            // true value on likeSubject, so nothing changes on screen until it arrives.
            ClickThrottle.throttleClick(binding.shopDetailReviewItemLayout.likeContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (AgmGlobal.getKakaoId(context).isNullOrEmpty().not()) {
                        setResult(Activity.RESULT_OK)
                        onLikeUnlikeButtonClicked()
                    } else {
                        AppUtils.checkLoginAndStartLoginActivity(this@PostActivity)
                    }
                    AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "like")
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            ClickThrottle.throttleClick(binding.shopDetailReviewItemLayout.userProfileImageView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "profile")
                    // userId comes from the last bound review, so before the first bind this opens
                    // MemberActivity with an empty id.
                    MemberActivity.startActivity(context, userId)
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // Once the edit text reports that the mention was deleted from the text, the view
            // model's mention is cleared too. This stream has no observeOn, so clearMention runs
            // on the thread that delivers the text event.
            RxTextView.textChangeEvents(binding.commentEditText)
                .filter { binding.commentEditText.isMentionRemoved() }
                .subscribe({
                    viewModel.clearMention()
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            RxTextView.textChangeEvents(binding.commentEditText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateCommentButtonState()
                }, { it.printStackTrace() })
                .also { disposables.add(it) }

            // The delete button on the mention bar clears only the view model's mention. The bar
            // itself is hidden when applyMention later gets an empty or null name.
            ClickThrottle.throttleClick(binding.contentCommentMentionLayout.deleteMentionButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.clearMention()
                }, { it.printStackTrace() })
                .also { disposables.add(it) }
        }

        // A missing extra gives id 0 and a missing shop name gives an empty string, and both are
        // replaced once a review is bound.
        reviewId = intent.getIntExtra(IntentExtras.EDATA_POST_ID, 0)
        shopName = intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME) ?: ""
        viewModel.loadItem(reviewId)
    }

    /**
     * A non-empty name fills the reply label and puts the mention into the edit text with the id
     * read from selectedMentionedUserId, or an empty id if that is null. It then focuses the
     * field, shows the mention bar and asks for the keyboard.
     */
    private fun applyMention(name: String?) {
        if (!name.isNullOrEmpty()) {
            binding.contentCommentMentionLayout.mentionedUserNameTextView.text = "${name}님에게 답글 남기는 중"
            val userId = viewModel.selectedMentionedUserId.value ?: ""
            binding.commentEditText.setMention(userId, name)
            binding.commentEditText.requestFocus()
            showMentionInput()

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard without forcing it, and it comes after
            // requestFocus so the field that receives input is already focused.
            imm.showSoftInput(binding.commentEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            hideMentionInput()
            binding.commentEditText.clearMention()
        }
    }

    // The owner gets the edit/delete menu, everyone else the report/block menu
    private fun showMoreMenu() {
        // The user is treated as the author when the stored AgmGlobal id equals the bound review's
        // userid.
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty().not()) {
            if (userId == AgmGlobal.getKakaoId(this)) {
                showOwnerMenu()
            } else {
                showReportMenu(reviewId, nickname, content)
            }
        } else {
            AppUtils.checkLoginAndStartLoginActivity(this)
        }
    }

    /**
     * Runs on every postSubject emission, so after an edit returns it refreshes both the fields
     * the menus read and all header views from the new review.
     */
    @SuppressLint("SetTextI18n")
    private fun bindReview(review: Review) {
        nickname = review.nickname
        userId = review.userid ?: ""
        reviewId = review.idx
        content = review.content
        subCategory = review.sub_category ?: ""
        shopName = review.shop_name ?: ""

        binding.shopDetailReviewItemLayout.userNameTextView.text = review.nickname
        if (review.content.isNullOrEmpty().not()) {
            binding.shopDetailReviewItemLayout.reviewTextView.text = review.content
            binding.shopDetailReviewItemLayout.reviewTextView.visibility = View.VISIBLE
        } else {
            binding.shopDetailReviewItemLayout.reviewTextView.visibility = View.GONE
        }
        // The comment count counts owner and non-owner comments together. Three comments show "3",
        // and an empty set shows the fixed label instead of 0.
        binding.shopDetailReviewItemLayout.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(review.reg_date)
        binding.shopDetailReviewItemLayout.commentTextView.text = if (review.comment_set.isEmpty()) "댓글" else review.comment_set.size.toString()
        // A null author_thumbnail falls back to the id-based logo from AppUtils.
        Glide.with(this)
            .load(review.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(this, review.userid))
            .apply(RequestOptions.centerCropTransform())
            .into(binding.shopDetailReviewItemLayout.userProfileImageView)

        // A null or zero count hides the label. A count of 5 shows "5" followed by the booking
        // suffix.
        if (review.user_book_count == null || review.user_book_count == 0) {
            binding.shopDetailReviewItemLayout.bookCountTextView.visibility = View.GONE
        } else {
            binding.shopDetailReviewItemLayout.bookCountTextView.text = "${review.user_book_count}번 예약"
            binding.shopDetailReviewItemLayout.bookCountTextView.visibility = View.VISIBLE
        }

        // A null point leaves the score text empty instead of showing "null".
        binding.shopDetailReviewItemLayout.scoreTextView.text = review.point?.toInt()?.toString().orEmpty()
        // Old tags are removed first so a rebind does not stack them. Tags with empty names are
        // skipped, and each remaining name gets a "#" prefix.
        binding.shopDetailReviewItemLayout.tagView.removeAllViews()
        if ((review.review_evaluation_tag.isNullOrEmpty()).not()) {
            for (tag in review.review_evaluation_tag.filter { !it.name.isNullOrEmpty() }.map { AppUtils.buildLabel(context, "#" + it.name) }) {
                binding.shopDetailReviewItemLayout.tagView.addView(tag)
            }
            binding.shopDetailReviewItemLayout.tagView.visibility = View.VISIBLE
        } else {
            binding.shopDetailReviewItemLayout.tagView.visibility = View.GONE
        }

        // An "RS" review always hides the score views, whatever its certification, and may
        // highlight the number in its content instead.
        if (review.sub_category == "RS") {
            binding.shopDetailReviewItemLayout.scoreTextView.visibility = View.GONE
            binding.shopDetailReviewItemLayout.fullScoreTextView.visibility = View.GONE
            binding.shopDetailReviewItemLayout.starImageView.visibility = View.GONE

            if (review.content.isNullOrEmpty().not()) {
                // Every digit in the content is joined into one string, e.g. "85타" gives "85",
                // which is then found with indexOf and coloured and bolded with the character
                // after it. Digits split apart, as in "72 and 80", join to "7280", which is not
                // found, and the text stays plain.
                val number = review.content.replace("[^0-9]".toRegex(), "")
                val start = review.content.indexOf(number, 0, true)
                if (number.isNotEmpty() && start >= 0) {
                    // Capped at the text's end, for a content that ends with its number.
                    val end = minOf(start + number.length + 1, review.content.length)
                    val wordToSpan = SpannableStringBuilder(review.content)
                    wordToSpan.setSpan(ForegroundColorSpan(Color.parseColor("#415fce")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    wordToSpan.setSpan(CalligraphyTypefaceSpan(AppUtils.getSpoqaBoldTypeFace(context)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The text is cleared before the spanned copy is appended, so it replaces the
                    // plain content set earlier in this method.
                    binding.shopDetailReviewItemLayout.reviewTextView.text = ""
                    binding.shopDetailReviewItemLayout.reviewTextView.append(wordToSpan)
                }
            }

        } else if (!review.certification) {
            binding.shopDetailReviewItemLayout.scoreTextView.visibility = View.GONE
            binding.shopDetailReviewItemLayout.fullScoreTextView.visibility = View.GONE
            binding.shopDetailReviewItemLayout.starImageView.visibility = View.GONE
        } else {
            binding.shopDetailReviewItemLayout.scoreTextView.visibility = View.VISIBLE
            binding.shopDetailReviewItemLayout.fullScoreTextView.visibility = View.VISIBLE
            binding.shopDetailReviewItemLayout.starImageView.visibility = View.VISIBLE
        }

        binding.shopDetailReviewItemLayout.likeImageView.isSelected = review.is_liked
        // A zero count shows the fixed label instead of a number, and toggleLikeView depends on
        // that exact label when it counts up or down.
        binding.shopDetailReviewItemLayout.likeCountTextView.text = if (review.like_count == 0) "좋아요" else review.like_count.toString()
        // The edited marker appears whenever upd_date is non-empty.
        binding.shopDetailReviewItemLayout.edittedTextView.visibility = if (review.upd_date.isNullOrEmpty().not()) View.VISIBLE else View.GONE

        // Checked on every bind, so a screen opened with this extra shows the menu again each time
        // a reload rebinds the review.
        if (intent.getBooleanExtra(IntentExtras.EDATA_POST_OPEN_MORE, false)) showMoreMenu()
    }

    /**
     * The adapter is replaced on every bind, even for an empty list, and the list is hidden when
     * there are no photos.
     */
    private fun bindPhotos(photos: List<PostImage>) {
        binding.shopDetailReviewItemLayout.reviewPhotoView.adapter = MediaPreviewAdapter(photos.map { it.toRemotePostMediaItem() })
        if (photos.isNullOrEmpty().not()) {
            binding.shopDetailReviewItemLayout.reviewPhotoView.visibility = View.VISIBLE
        } else {
            binding.shopDetailReviewItemLayout.reviewPhotoView.visibility = View.GONE
        }
    }

    /**
     * Trimming means whitespace-only input leaves the add button unselected, and the click filter
     * then ignores it.
     */
    private fun updateCommentButtonState() {
        val commentEditable = binding.commentEditText.getContent()
        binding.commentAddButton.isSelected = commentEditable.trim().isNotEmpty()
    }

    /**
     * Counts from the text on screen, not from the model. Selecting from the label gives "1", and
     * "3" becomes "4". Deselecting from "1" restores the label, and "4" becomes "3".
     */
    private fun toggleLikeView(result: Boolean) {
        binding.shopDetailReviewItemLayout.likeImageView.isSelected = !binding.shopDetailReviewItemLayout.likeImageView.isSelected
        if (binding.shopDetailReviewItemLayout.likeImageView.isSelected) {
            if (binding.shopDetailReviewItemLayout.likeCountTextView.text.toString() == "좋아요") {
                binding.shopDetailReviewItemLayout.likeCountTextView.text = "1"
            } else {
                binding.shopDetailReviewItemLayout.likeCountTextView.text = (binding.shopDetailReviewItemLayout.likeCountTextView.text.toString().toInt() + 1).toString()
            }
        } else {
            if (binding.shopDetailReviewItemLayout.likeCountTextView.text.toString() == "1") {
                binding.shopDetailReviewItemLayout.likeCountTextView.text = "좋아요"
            } else {
                binding.shopDetailReviewItemLayout.likeCountTextView.text = (binding.shopDetailReviewItemLayout.likeCountTextView.text.toString().toInt() - 1).toString()
            }
        }
    }

    /**
     * A null position deletes the post through onDeleteButtonClicked, and a position deletes that
     * comment. Only true values from the dialog lead to a delete, and the dialog cannot be
     * cancelled, so it closes only through its yes or no button.
     */
    fun showDeleteConfirm(position: Int? = null) {
        val deletePopupBinding = PostDeletePopupBinding.inflate(layoutInflater)
        DialogSingle.Builder(this)
            .view(deletePopupBinding.root)
            .positiveButtonId(deletePopupBinding.yesButtonOnDeletePopup.id)
            .negativeButtonId(deletePopupBinding.noButtonOnDeletePopup.id)
            .cancelable(false)
            .build()
            .filter { it }
            .subscribe({
                if (position == null) viewModel.onDeleteButtonClicked() else viewModel.onDeleteCommentClicked(position)
            }, { it.printStackTrace() })
            .let {
                // The subscription is held by the activity's disposables rather than the dialog.
                disposables.add(it)
            }
    }

    /**
     * The delete button always appears. The edit button is hidden for "RS" reviews, and for other
     * reviews it opens PostCreateActivity with the bound shop name and id as a string.
     */
    private fun showOwnerMenu() {
        val sheetDialog = BottomSheetDialog(this)
        val shopDetailMoreBottomSheetBinding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        shopDetailMoreBottomSheetBinding.moreButton.setOnClickListener {
            AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "delete")
            // The confirm dialog is opened before the sheet is dismissed, and it is built on the
            // activity, so it stays on screen after the sheet closes.
            showDeleteConfirm()
            sheetDialog.dismiss()
        }

        if (subCategory == "RS") {
            shopDetailMoreBottomSheetBinding.editButton.visibility = View.GONE
        } else {
            shopDetailMoreBottomSheetBinding.editButton.visibility = View.VISIBLE
            shopDetailMoreBottomSheetBinding.editButton.setOnClickListener {
                PostCreateActivity.startActivityForEdit(this@PostActivity, shopName, reviewId.toString())
                AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "edit")
                sheetDialog.dismiss()
            }
        }

        sheetDialog.setContentView(shopDetailMoreBottomSheetBinding.root)
        sheetDialog.show()
    }

    /**
     * The parameters take the review's id, nickname and content at the time of the tap, but
     * blocking reads the userId field.
     */
    private fun showReportMenu(reviewId: Int, userName: String, content: String) {
        val sheetDialog = BottomSheetDialog(this)
        val shopDetailMoreBottomSheetBinding = ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)
        shopDetailMoreBottomSheetBinding.reportButton.setOnClickListener {
            AnalyticsTracker.logEvent(this@PostActivity, "review_detail", "action" to "report")
            // Reporting checks the same non-empty AgmGlobal id again before starting
            // ReportPostActivity, and the sheet closes either way.
            if (AgmGlobal.getKakaoId(context).isNullOrEmpty().not()) {
                ReportPostActivity.startActivity(this@PostActivity, reviewId, userName = userName, content = content)
            } else {
                AppUtils.checkLoginAndStartLoginActivity(this@PostActivity)
            }
            sheetDialog.dismiss()
        }

        shopDetailMoreBottomSheetBinding.blockUserButton.setOnClickListener {
            viewModel.onBlockUserClicked(userId)
            sheetDialog.dismiss()
        }

        // The transparent window background is set before the content view, so the sheet layout's
        // own background is what shows.
        sheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        sheetDialog.setContentView(shopDetailMoreBottomSheetBinding.root)
        sheetDialog.show()
    }
}
