/*
 * Shows every review for one driving range shop and lets the user write, like, open, edit, delete,
 * report and block from that list. The shop id comes from the launching intent, and the view model
 * loads review pages for it. Its live data and subjects are turned into Rx streams that feed the
 * header, rows and progress bar of one ReviewAdapter. Scrolling near the end requests the next
 * page, and isLoadingMore stops repeat requests until the list stream emits again. bindObservers
 * must run before setupViews so the first load's results are caught, and every subscription shares
 * one CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.drivingRangeReviewList.view

import com.melterio.quaberex.presentation.drivingRangeDetail.view.PrependEmptyReview
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.drivingRangeReviewList.viewModel.DrivingRangeReviewListViewModel
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import app.binding.DrivingRangeReviewListBinding
import app.binding.PostDeletePopupBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.DialogSingle
import org.jetbrains.anko.toast
import app.booking.drivingrange.ReviewAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import java.util.concurrent.TimeUnit
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class DrivingRangeReviewListActivity : BaseActivity() {

    private lateinit var binding: DrivingRangeReviewListBinding

    val viewModel: DrivingRangeReviewListViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Set true when a scroll asks for the next page and reset when a new review list reaches the
     * adapter, so only one page request is pending at a time.
     */
    private var isLoadingMore = false
    val context: Context by inject()

    /**
     * Anyone not signed in is sent to login first; a signed-in user gets the edit/delete sheet for
     * their own review (matching userid) or the report/block sheet for anyone else's.
     */
    private val onReviewClick: (Review) -> Unit = { item ->
        val userId = AgmGlobal.getKakaoId(this)
        if (userId.isNullOrEmpty()) {
            AppUtils.checkLoginAndStartLoginActivity(this)
        } else {
            if (item.userid == AgmGlobal.getKakaoId(this)) {
                showMoreMenu(
                    item.idx,
                    isRsCategory = item.sub_category == "RS"
                )
            } else {
                // A null author id is passed on as an empty string.
                showReviewActionSheet(item.idx, item.nickname, item.userid ?: "", item.content)
            }
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; a RESULT_OK return reloads the list from the first page.
     */
    private val activityResultLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.loadReviewItem(true)
            }
        }

    private val onEditClick = EditClickListener()

    /**
     * Opens the post detail through the launcher so that a RESULT_OK from it refreshes the list;
     * the shop name falls back to an empty string while the shop has not loaded.
     */
    private val onReplyClick: (Int) -> Unit = { postId ->
        AnalyticsTracker.logEvent(this, "review_detail_view", "source" to "후기 리스트")
        activityResultLauncher.launch(
            AnkoInternals.createIntent(
                this,
                PostActivity::class.java,
                IntentExtras.EDATA_POST_ID to postId,
                IntentExtras.EDATA_SHOP_NAME to (viewModel.shopLiveData.value?.shop_name ?: "")
            )
        )
    }

    private val onLikeClick: (Int) -> Unit = { postId ->
        viewModel.onLikeUnlikeButtonClicked(postId)
    }

    private val onUserClick: (String) -> Unit = { userId ->
        MemberActivity.startActivity(this, userId)
        overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
    }

    /**
     * Does nothing until shopLiveData holds a shop, because the write screen needs its id, name
     * and category.
     */
    private val onWriteClick: () -> Unit = {
        viewModel.shopLiveData.value?.let { shop ->
            PostCreateActivity.startActivityForDrivingRangeWrite(
                this,
                shop.shop_id,
                shop.shop_name,
                "driving_review_list",
                shop.category.orEmpty()
            )
        }
    }

    private val onRetryClick = RetryClickListener()

    /**
     * Declared after the callback properties because Kotlin runs property initializers in order,
     * and these callbacks must be set before they are handed to the adapter.
     */
    val adapter =
        ReviewAdapter(true, onWriteClick, onReviewClick, onReplyClick, onLikeClick, onUserClick)

    //   초기 라이브데이터 바인딩
    private fun bindObservers() {
        // distinctUntilChanged skips a shop value equal to the last one, so the header is not
        // redrawn for the same data.
        disposables.add(
            ClickThrottle.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For example, a reviewcnt of 12 gives the header text "12개의 전체 후기".
                    adapter.setHeaderValue(it.getPointByDouble(), "${it.reviewcnt}개의 전체 후기")
                }, { it.printStackTrace() })
        )

        // combineLatest emits only after both sources have emitted once and then on each change to
        // either; only the review side reaches the adapter, so rows wait for the image
        // classification list too.
        disposables.add(
            Observables.combineLatest(
                ClickThrottle.toObservable(this, viewModel.reviewLiveData),
                ClickThrottle.toObservable(this, viewModel.imageClassificationListLiveData),
            )
                .subscribeOn(Schedulers.io())
                .map { it.first to it.second }
                .subscribe({
                    // The header takes slot 0, so a blank review goes before the list there.
                    adapter.submitList(PrependEmptyReview(it.first.second))
                    // Clearing the flag here lets the next scroll near the end request another
                    // page.
                    isLoadingMore = false
                }, { it.printStackTrace() })
        )

        disposables.add(
            viewModel.toastSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ toast(it) }, { it.printStackTrace() })
        )

        // zip pairs the nth review info with the nth tag list, so each header update waits for one
        // new value from both sources.
        disposables.add(
            Observables
                .zip(
                    ClickThrottle.toObservable(this, viewModel.reviewInfoLiveData),
                    ClickThrottle.toObservable(this, viewModel.tagListLiveData)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setHeaderValue(
                        n = it.second, o = it.first.review_evaluation_tag_info as LinkedHashMap<String, Int>?
                    )
                }, { it.printStackTrace() })
        )

        // toVisibleObservable turns the progress signal into a View visibility value for the
        // progress bar.
        disposables.add(
            viewModel.progressSubject
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.progressBar.visibility = it
                }, { it.printStackTrace() })
        )
    }

    private fun setupViews() {
        binding.reviewRecyclerView.adapter = adapter
        binding.reviewRecyclerView.layoutManager = LinearLayoutManager(context)

        // A missing or empty shop id shows an error toast and closes the screen instead of
        // loading.
        intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)?.takeIf { it.isNotEmpty() }
            ?.let { viewModel.initShopId(it) }
            ?: run {
                toast("잘못된 접근입니다.")
                finish()
            }

        // 백버튼
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ finish() }, { it.printStackTrace() })
        )
        //  리사이클러 view 스크롤 이벤트
        disposables.add(
            binding.reviewRecyclerView.scrollEvents()
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                // throttleLast emits on a computation thread; paging runs on the main thread.
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Skips the check while a page request is still pending.
                    if (!isLoadingMore) {
                        val manager = binding.reviewRecyclerView.layoutManager as? LinearLayoutManager
                        // Paging starts once the last fully visible row is within 7 of the end:
                        // with 30 items, position 23 or later triggers it. With no
                        // LinearLayoutManager the position counts as 0, so a list of 7 or fewer
                        // items triggers it at once.
                        if ((manager?.findLastCompletelyVisibleItemPosition()
                                ?: 0) >= adapter.itemCount - 7
                        ) {
                            isLoadingMore = true
                            viewModel.loadReviewItem(false)
                        }
                    }
                }, { it.printStackTrace() })
        )
        // review 리사이클러 view 표시될 데이터
        viewModel.loadReviewItem(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrivingRangeReviewListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Streams are bound first so the load started in setupViews is observed.
        bindObservers()
        setupViews()
    }

    /**
     * 확인/삭제
     */
    private fun showDeleteConfirm(reviewId: Int) {
        val postDeletePopupBinding = PostDeletePopupBinding.inflate(layoutInflater)
        val customDialog = DialogSingle.Builder(this)
            .view(postDeletePopupBinding.root)
            .positiveButtonId(postDeletePopupBinding.yesButtonOnDeletePopup.id)
            .negativeButtonId(postDeletePopupBinding.noButtonOnDeletePopup.id)
            .cancelable(false)
            .build()
        disposables.add(
            customDialog.filter { it == true }
                .subscribe({ viewModel.onDeleteButtonClicked(reviewId) }, { it.printStackTrace() })
        )
    }

    /**
     * modify
     */
    private fun showMoreMenu(itemId: Int, isRsCategory: Boolean) {
        // Sheet for the user's own review: moreButton asks to confirm a delete, and editButton
        // opens the edit screen with the review id as a string. Edit is hidden for the RS
        // category.
        val dialog = BottomSheetDialog(this)
        val view = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)
        view.moreButton.setOnClickListener {
            showDeleteConfirm(itemId)
            dialog.dismiss()
        }
        if (isRsCategory) {
            view.editButton.visibility = View.GONE
        } else {
            view.editButton.visibility = View.VISIBLE
            view.editButton.setOnClickListener {
                // Nothing opens if the shop has not loaded, but the sheet is still dismissed.
                viewModel.shopLiveData.value?.let { shop ->
                    PostCreateActivity.startActivityForEdit(this, shop.shop_name, itemId.toString())
                }
                dialog.dismiss()
            }
        }
        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(view.root)
        dialog.show()
    }

    /**
     * Sheet for another user's review: reporting needs sign-in and is checked again here, and
     * blocking shows a toast before the view model handles the block.
     */
    private fun showReviewActionSheet(reviewId: Int, userName: String, userId: String, content: String) {
        val dialog = BottomSheetDialog(this)
        val view = ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)

        view.reportButton.setOnClickListener {
            val kakaoId = AgmGlobal.getKakaoId(context)
            if (kakaoId.isNullOrEmpty()) {
                AppUtils.checkLoginAndStartLoginActivity(this)
            } else {
                ReportPostActivity.startActivity(context, reviewId, userName = userName, content = content)
            }
            dialog.dismiss()
        }

        view.blockUserButton.setOnClickListener {
            toast(this.resources.getString(R.string.block_user_post))
            viewModel.onBlockUserClicked(userId)
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(view.root)
        dialog.show()
    }

    /**
     * Screens started with REQUEST_CODE_POST_WRITE that return RESULT_OK reload the list from the
     * first page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == Activity.RESULT_OK) {
            viewModel.loadReviewItem(true)
        }
    }

    private class EditClickListener

    private class RetryClickListener

    companion object {
        /**
         * Puts the shop id and name into the intent; setupViews reads only the id back.
         */
        fun startActivity(context: Context, shopId: String, shopName: String) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context, DrivingRangeReviewListActivity::class.java,
                    IntentExtras.EDATA_SHOP_ID to shopId,
                    IntentExtras.EDATA_SHOP_NAME to shopName
                )
            )
        }
    }

    override fun onDestroy() {
        // Disposes every subscription before the activity is destroyed so no stream updates views
        // that are gone.
        disposables.clear()
        super.onDestroy()
    }
}
