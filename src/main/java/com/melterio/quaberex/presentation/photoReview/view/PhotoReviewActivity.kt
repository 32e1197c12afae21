/*
 * Shows one photo review full-screen, with the photo URL taken from the intent and the review
 * details taken from the view model's reviewLiveData. onCreate inflates the binding, starts
 * observeReview, and then calls setupScreen. setupScreen hands the post id to the view model,
 * loads the photo and wires the click streams. Several controls open PostActivity through one
 * shared result launcher, and an OK result makes the view model reload the post. Every Rx
 * subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.photoReview.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.PhotoReviewBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.isEllipsized
import com.bumptech.glide.Glide
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.photoReview.viewModel.PhotoReviewViewModel
import com.melterio.quaberex.presentation.post.view.PostActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign

class PhotoReviewActivity : BaseActivity() {
    val viewModel: PhotoReviewViewModel by viewModel()
    /**
     * Holds every subscription made in observeReview and setupScreen, so onDestroy can end them
     * all in one call.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: PhotoReviewBinding

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which the Activity Result API requires. Every PostActivity launch here uses this launcher,
     * so each result comes back through onPostResult.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        onPostResult(it)
    }

    companion object {
        /**
         * When callers omit source, the default literal is used; setupScreen logs this value in
         * the analytics event.
         */
        fun startActivity(
                activity: AppCompatActivity,
                postId: Int,
                photoUrl: String,
                source: String = "기타"
        ) {
            val intent = AnkoInternals.createIntent(
                    activity,
                    PhotoReviewActivity::class.java,
                    arrayOf(
                            IntentExtras.EDATA_POST_ID to postId,
                            IntentExtras.EDATA_PHOTO_URL to photoUrl,
                            IntentExtras.EDATA_SOURCE to source
                    )
            )
            activity.startActivity(intent)
        }
    }

    private fun observeReview() {
        // Re-renders the whole review on each emission of reviewLiveData. Results are observed on
        // the main thread because every step in the handler writes to views.
        disposables += ClickThrottle.toObservable(this, viewModel.reviewLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Glide.with(this)
                            .load(it.author_thumbnail)
                            .into(binding.reviewProfileImageView)
                    binding.bookCountTextView.text = ("${it.user_book_count}번 예약")
                    binding.nickNameTextView.text = it.nickname
                    // A null point is shown as "0.0"; for example, a point of 4.5 is shown as
                    // "4.5".
                    binding.pointTextView.text = ((it.point ?: 0.0).toString())
                    binding.contentTextView.text = it.content
                    // Content made only of whitespace trims to empty, so the text view is set to
                    // GONE. For example, "  " hides it.
                    binding.contentTextView.visibility =
                            if (it.content.trim().isNotEmpty()) View.VISIBLE else View.GONE
                    binding.likeImageView.isSelected = it.is_liked
                    // A zero count shows a label instead of the digit "0".
                    binding.likeCountTextView.text =
                            if (it.like_count == 0) "좋아요" else it.like_count.toString()
                    // A null comment_count is treated as 0 and shows the label; a count of 3 shows
                    // "3".
                    binding.commentTextView.text =
                            if ((it.comment_count ?: 0) > 0) "${it.comment_count}" else "댓글"

                    // This runs after contentTextView gets its new text, so isEllipsized checks
                    // the current content. moreButton is visible only when that check returns
                    // true.
                    binding.moreButton.visibility = if (binding.contentTextView.isEllipsized()) View.VISIBLE else View.GONE
                }, Throwable::printStackTrace)
    }

    private fun setupScreen() {
        // A missing extra reads as 0, so a missing id and an id of 0 both end the screen with a
        // toast before any view-model or click setup runs.
        val postId = intent.getIntExtra(IntentExtras.EDATA_POST_ID, 0)
        if (postId == 0) {
            toast("잘못된 접근입니다!")
            finish()
            // finish() does not leave this method, so the return is what stops the rest of the
            // setup from running.
            return
        }
        // observeReview has already subscribed in onCreate, so the review renders as soon as the
        // view model publishes data for this id.
        viewModel.initPostId(postId)
        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
        AnalyticsTracker.logEvent(this, "shop_photo_review_detail_view", "source" to source)
        // The photo is loaded straight from the extra and does not depend on the review load, so
        // it can appear before the details do.
        val photoUrl = intent.getStringExtra(IntentExtras.EDATA_PHOTO_URL)
        Glide.with(this)
                .load(photoUrl)
                .into(binding.photoView)

        // Each control below goes through ClickThrottle.throttleClick and then switches to the
        // main thread before its handler runs.
        disposables += ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ closeScreen(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.likeContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleLikeClick(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.contentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openPostFromContent(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.photoReviewMoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openPostWithMore(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.profileContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openMemberProfile(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.commentContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openPostFromComment(it) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.moreButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openPostFromMoreButton(it) }, Throwable::printStackTrace)

        // Unlike the other controls, the photo does not go through ClickThrottle, so every tap
        // reaches toggleBars.
        disposables += binding.photoView.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handlePhotoClick(it) }, Throwable::printStackTrace)
    }

    private fun closeScreen(o: Any?) {
        finish()
    }

    private fun handleLikeClick(o: Any?) {
        // No view is changed here. The like icon and count change only when reviewLiveData emits
        // again and observeReview re-renders.
        viewModel.onLikeUnlikeButtonClicked()
    }

    private fun openPostFromContent(o: Any?) {
        // Before the review has loaded, the value is null and the click does nothing. Inside
        // apply, idx is the review's own field.
        viewModel.reviewLiveData.value?.apply {
            val intent = AnkoInternals.createIntent(
                    this@PhotoReviewActivity,
                    PostActivity::class.java,
                    arrayOf(
                            IntentExtras.EDATA_POST_ID to idx,
                            IntentExtras.EDATA_SHOP_NAME to ""
                    )
            )
            // Launched for a result, so an OK return from PostActivity triggers a reload in
            // onPostResult.
            resultLauncher.launch(intent)
        }
    }

    private fun openPostWithMore(o: Any?) {
        viewModel.reviewLiveData.value?.apply {
            // Builds the same intent as openPostFromContent, plus EDATA_POST_OPEN_MORE set to
            // true.
            val intent = AnkoInternals.createIntent(
                this@PhotoReviewActivity,
                PostActivity::class.java,
                arrayOf(
                    IntentExtras.EDATA_POST_ID to idx,
                    IntentExtras.EDATA_SHOP_NAME to "",
                    IntentExtras.EDATA_POST_OPEN_MORE to true
                )
            )
            resultLauncher.launch(intent)
        }
    }

    private fun openMemberProfile(o: Any?) {
        // If the review has not loaded or userid is null, an empty id is passed to MemberActivity.
        val userId = viewModel.reviewLiveData.value?.userid ?: ""
        MemberActivity.startActivity(this, userId, "photo_review_detail")
    }

    private fun onPostResult(it: ActivityResult) {
        // Only RESULT_OK reloads; a cancel or back press keeps the data already shown.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.reloadPost()
        }
    }

    private fun openPostFromComment(o: Any?) {
        viewModel.reviewLiveData.value?.apply {
            // Builds the same intent as openPostFromContent; only the triggering control differs.
            val intent = AnkoInternals.createIntent(
                    this@PhotoReviewActivity,
                    PostActivity::class.java,
                    arrayOf(
                            IntentExtras.EDATA_POST_ID to idx,
                            IntentExtras.EDATA_SHOP_NAME to ""
                    )
            )
            resultLauncher.launch(intent)
        }
    }

    private fun openPostFromMoreButton(o: Any?) {
        viewModel.reviewLiveData.value?.apply {
            // Builds the same intent as openPostFromContent; this handler belongs to moreButton,
            // not photoReviewMoreButton.
            val intent = AnkoInternals.createIntent(
                    this@PhotoReviewActivity,
                    PostActivity::class.java,
                    arrayOf(
                            IntentExtras.EDATA_POST_ID to idx,
                            IntentExtras.EDATA_SHOP_NAME to ""
                    )
            )
            resultLauncher.launch(intent)
        }
    }

    private fun handlePhotoClick(o: Any?) {
        toggleBars()
    }

    // Fades the toolbar and the bottom container out or back in together.
    private fun toggleBars() {
        // Only the toolbar's visibility decides the direction. This works because both views are
        // always switched together in this method.
        if (binding.toolBar.visibility == View.VISIBLE) {
            val fadeOutAnimation = AlphaAnimation(1f, 0f)
            fadeOutAnimation.duration = 200L
            binding.toolBar.animation = fadeOutAnimation
            // INVISIBLE rather than GONE keeps the bar's layout space, so the photo does not shift
            // when the bars hide.
            binding.toolBar.visibility = View.INVISIBLE
            // Both views share one AlphaAnimation instance, so they fade in lockstep over 200 ms.
            binding.bottomContainer.animation = fadeOutAnimation
            binding.bottomContainer.visibility = View.INVISIBLE
        } else {
            val fadeInAnimation = AlphaAnimation(0f, 1f)
            fadeInAnimation.duration = 200L
            binding.toolBar.animation = fadeInAnimation
            binding.toolBar.visibility = View.VISIBLE
            binding.bottomContainer.animation = fadeInAnimation
            binding.bottomContainer.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before observeReview and setupScreen run, because both read views
        // from it.
        binding = PhotoReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observation starts before setupScreen calls initPostId, so the first data published for
        // the post is not missed.
        observeReview()
        setupScreen()
    }


    override fun onDestroy() {
        // clear() disposes every click and data subscription before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
