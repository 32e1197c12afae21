/*
 * Runs a shop's review list screen: it reads the shop id from the launching Intent, hands it to
 * PostListViewModel, and shows reviews in a RecyclerView with a header row, an optional
 * photo-review row and tag statistics. View-model LiveData and subjects are turned into Rx streams
 * that feed ReviewAdapter and the views. Every subscription goes into activityDisposables, which
 * is cleared in onDestroy. Taps come back through the lambda listeners given to the adapter and
 * either open another screen or call a view-model action such as like, delete or block. Paging is
 * driven by scroll events, with isLoadingReviews set by the scroll handler and reset by the review
 * stream.
 */
package com.melterio.quaberex.presentation.postList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import ui.adapter2.ReviewAdapter
import ui.adapter2.TagAdapter
import ui.adapter2.TagDiffCallback
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.photoReview.view.PhotoReviewActivity
import com.melterio.quaberex.presentation.photoReviewList.view.PhotoReviewListActivity
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.postList.viewModel.PostListViewModel
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import app.binding.PostDeletePopupBinding
import app.binding.PostListBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ReviewDiffCallback
import app.quaberex.util.IntentExtras
import app.quaberex.util.IntentExtras.EDATA_POST_ID
import app.quaberex.util.IntentExtras.EDATA_SHOP_ID
import app.quaberex.util.IntentExtras.EDATA_SHOP_NAME
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import java.util.concurrent.TimeUnit

class PostListActivity : BaseActivity() {

    private lateinit var binding: PostListBinding
    val viewModel: PostListViewModel by viewModel()

    val context by inject<Context>()
    private val headerListener = ReviewDiffCallback()
    private val tagListener = TagDiffCallback()

    /**
     * Paging guard: the scroll handler sets it to true when it requests the next page, and the
     * combined review stream sets it back to false once a list is delivered, so scroll events
     * while a page is pending request nothing more.
     */
    private var isLoadingReviews = false

    /**
     * Holds every Rx subscription made by this screen, including the ones from dialogs, so
     * onDestroy can dispose them all at once.
     */
    private val activityDisposables = CompositeDisposable()

    /**
     * A null or empty login id sends the user to login instead. Your own review opens the
     * edit/delete menu, with sub-category "RS" passed as the tips flag that hides edit. Anyone
     * else's review opens the report/block menu, with a null userid passed on as "".
     */
    private val reviewClickListener: (Review) -> Unit = {review ->

        AgmGlobal.getKakaoId(this).let {
            if (it.isNullOrEmpty()) {
                AppUtils.checkLoginAndStartLoginActivity(this)
            } else {
                if (review.userid == AgmGlobal.getKakaoId(this)) {
                    // 내가 작성한 글
                    showReviewMenu(review.idx, review.sub_category == "RS")
                } else {
                    showReportMenu(review.idx, review.nickname, review.userid ?: "", review.content)
                }
            }
        }
    }

    /**
     * Launches through writeResultLauncher so a RESULT_OK return reloads the list from the top.
     * The shop name falls back to "" while shopLiveData has no value yet.
     */
    private val detailClickListener: (Int) -> Unit = { id ->
        AnalyticsTracker.logEvent(this, "review_detail_view", "source" to "후기 리스트")
        val shopName = viewModel.shopLiveData.value?.shop_name?: ""
        writeResultLauncher.launch(intentFor<PostActivity>(
            EDATA_POST_ID to id, EDATA_SHOP_NAME to shopName))
    }

    private val likeClickListener: (Int) -> Unit = { id ->
        viewModel.onLikeUnlikeButtonClicked(id)
    }

    private val userClickListener: (String) -> Unit = { id ->
        MemberActivity.startActivity(this, id)
        overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
    }

    /**
     * Does nothing until shopLiveData holds a value, because the write screen needs the shop's id
     * and name.
     */
    private val writeClickListener: () -> Unit = {
        viewModel.shopLiveData.value?.let { shopData ->
            PostCreateActivity.startActivityForWrite(this, shopData.shop_id, shopData.shop_name)
        }
    }

    /**
     * Passing true reloads from the first page, so any change made on the launched screen shows
     * up. Any other result code leaves the list as it is.
     */
    private val writeResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.loadReviewItem(true)
        }
    }

    /**
     * The callbacks read shopLiveData when tapped, not when the adapter is built. The
     * classification and all-photo callbacks do nothing while the shop or its shop_id is null, and
     * the all-photo callback passes an empty classification. A photo review missing its fields
     * opens with post 0 and image "".
     */
    val adapter = ReviewAdapter(headerListener, reviewClickListener, detailClickListener, likeClickListener, userClickListener, writeClickListener, classificationCallBack = { classification ->
        viewModel.shopLiveData.value?.let { shop ->
            shop.shop_id?.let { shopId ->
                PhotoReviewListActivity.startActivity(this, shopId, classification, "review_list")
            }
        }
    }, photoReviewCallBack = { photoReview ->
        PhotoReviewActivity.startActivity(this, photoReview.post ?: 0, photoReview.image ?: "", "review_list")
    }, allPhotoReviewCallBack = {
        viewModel.shopLiveData.value?.let { shop ->
            shop.shop_id?.let { shopId ->
                PhotoReviewListActivity.startActivity(this, shopId, "", "review_list")
            }
        }
    })

    companion object {
        // The shop id must be non-empty; otherwise setupReviewList shows a toast and finishes the
        // screen.
        fun startActivity(context : Context, shopId: String, shopName: String) {
            context.startActivity(context.intentFor<PostListActivity>(
                EDATA_SHOP_ID to shopId, EDATA_SHOP_NAME to shopName))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        setupReviewList()

    }

    /**
     * Clearing disposes every stream subscribed in this class, so no callback touches views after
     * destruction.
     */
    override fun onDestroy() {
        activityDisposables.clear()
        super.onDestroy()
    }

    /**
     * The dialog emits Booleans, and filter { it } lets only the positive button's true through,
     * so the no button deletes nothing. The dialog is not cancelable, so one of the two buttons
     * must be used to close it.
     */
    private fun showDeleteDialog(review_idx: Int) {
        val bindingPopup = PostDeletePopupBinding.inflate(layoutInflater)

        val dialog = DialogSingle.Builder(this)
            .view(bindingPopup.root)
            .positiveButtonId(bindingPopup.yesButtonOnDeletePopup.id)
            .negativeButtonId(bindingPopup.noButtonOnDeletePopup.id)
            .cancelable(false)
            .build()

        val deleteSubscribe = dialog
            .filter { it }
            .subscribe(
                {
                    viewModel.onDeleteButtonClicked(review_idx)
                },
                { error ->
                }
            )

        // Adding the subscription to the activity's disposables ties it to the activity's lifetime
        // instead of the dialog's.
        activityDisposables.add(deleteSubscribe)
    }

    /**
     * The delete action is wired to moreButton. The edit button is hidden for tips reviews, and
     * for the rest it passes idx as a string together with the current shop name. Each action
     * dismisses the sheet.
     */
    private fun showReviewMenu(idx: Int, isTips: Boolean) {
        val dialog = BottomSheetDialog(this)
        val binding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        binding.moreButton.setOnClickListener { // 삭제 버튼
            showDeleteDialog(idx)
            dialog.dismiss()
        }

        if (isTips) {
            binding.editButton.visibility = View.GONE
        } else {
            binding.editButton.visibility = View.VISIBLE
            binding.editButton.setOnClickListener {
                viewModel.shopLiveData.value?.let {
                    PostCreateActivity.startActivityForEdit(this, it.shop_name, idx.toString())
                }
                dialog.dismiss()
            }
        }

        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Reporting checks login again because the id may have changed since the menu opened. Blocking
     * shows its toast at once, before the view model has handled the request.
     */
    private fun showReportMenu(idx: Int, nickname: String, userid: String, review: String) {
        val dialog = BottomSheetDialog(this)
        val binding = ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)

        binding.reportButton.setOnClickListener {//Report review
            AgmGlobal.getKakaoId(context).let {
                if (it.isNullOrEmpty()) AppUtils.checkLoginAndStartLoginActivity(this)
                else ReportPostActivity.startActivity(context, idx, userName = nickname, content = review)
            }
            dialog.dismiss()
        }

        binding.blockUserButton.setOnClickListener {
            toast(resources.getString(R.string.block_user_post))
            viewModel.onBlockUserClicked(userid)
            dialog.dismiss()
        }

        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
        }

        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun observeViewModel() {
        // distinctUntilChanged skips a repeated identical shop value. The rating bar shows half
        // the point value, so a point of 8 becomes 4.0 stars.
        RxUtils.toObservable(this, viewModel.shopLiveData)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shopData ->
                    adapter.setHeaderValue(score = shopData.point, reviewCount = "${shopData.reviewcnt}개의 전체 후기")
                    binding.reviewRatingBar.rating = (shopData.point / 2).toFloat()
                },
                { error ->
                }
            ).also { activityDisposables.add(it) }

        // combineLatest emits only after both the review and the classification streams have
        // produced a value, then again on each later emission from either one. Each emission
        // rebuilds the full row list through testShopData.
        Observables.combineLatest(
            RxUtils.toObservable(this, viewModel.reviewLiveData),
            RxUtils.toObservable(this, viewModel.imageClassificationListLiveData))
            .subscribeOn(Schedulers.io())
            .map {
                testShopData(it)
            }
            .subscribe({ pairData ->
                adapter.submitList(pairData.first)
                // Releases the paging guard so the next scroll near the end can request another
                // page.
                isLoadingReviews = false
            }, { error ->
            }).also {
                activityDisposables.add(it)
            }

        // The photo-review row is turned on only when there are classifications, matching the
        // extra header row that testShopData inserts in the same case.
        RxUtils.toObservable(this, viewModel.imageClassificationListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ classificationList ->
                adapter.setNeedPhotoReview(classificationList.isNotEmpty())
                adapter.setClassificationList(classificationList)
            }, { error ->
            }).also {
                activityDisposables.add(it)
            }

        viewModel.photoReviewSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photoReviewList ->
                // 분류리뷰사진들
                adapter.setClassficationReviewList(photoReviewList)
            }, { error ->
            }).also {
                activityDisposables.add(it)
            }

        viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toastMsg ->
                toast(toastMsg)
            }, { error ->
            }).also {
                activityDisposables.add(it)
            }

        // zip pairs the nth review info with the nth tag list, so a new pair arrives only after
        // both have emitted again. The tag adapter and its layout manager are rebuilt for each
        // pair. When the tag info is null, the tag list keeps its previous adapter, but the header
        // still receives null counts.
        Observables.zip(
            RxUtils.toObservable(this, viewModel.reviewInfoLiveData),
            RxUtils.toObservable(this, viewModel.tagListLiveData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (reviewInfo, tagList) ->
                binding.tagRecyclerView.layoutManager =
                    LinearLayoutManager(context)

                reviewInfo.review_evaluation_tag_info?.let {
                    binding.tagRecyclerView.adapter =
                        TagAdapter(tagListener, it as LinkedHashMap<String, Int>).apply {
                            this.submitList(tagList)
                        }
                }

                adapter.setHeaderValue(tagList = tagList, tagCounts = reviewInfo.review_evaluation_tag_info as LinkedHashMap<String, Int>?)

            }, { error ->
            }).also {
                activityDisposables.add(it)
            }

        // toVisibleObservable turns each progress value into a visibility constant that is
        // assigned straight to the progress bar.
        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread()
            )
            .subscribe({ visible ->
                binding.progressBar.visibility = visible
            }, { error ->
            }).also {
                activityDisposables.add(it)
            }
    }

    private fun setupReviewList() {
        binding.reviewRecyclerView.adapter = adapter
        binding.reviewRecyclerView.layoutManager = LinearLayoutManager(context)

        // A missing or empty id ends the screen with a toast; otherwise the view model is given
        // the id before any load is requested.
        val shopId = intent.getStringExtra(EDATA_SHOP_ID)
        if (shopId.isNullOrEmpty()) {
            toast("잘못된 접근입니다.")
            finish()
        }  else viewModel.initShopId(shopId)

        // Throttled clicks keep rapid taps on back from calling finish several times.
        RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {})
            .also { activityDisposables.add(it) }

        // throttleLast passes on at most one scroll event per 300 ms window, which limits how
        // often the layout position is checked, and distinctUntilChanged drops identical repeats.
        binding.reviewRecyclerView.scrollEvents()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                // RecyclerView 스크롤 이벤트 처리

                // 스크롤이 끝에 도달했고, 아직 로딩 중이 아닌 경우 추가 데이터를 로드
                if (!isLoadingReviews) {
                    val layoutManager = binding.reviewRecyclerView.layoutManager as? LinearLayoutManager
                    val lastCompletelyVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                    // Prefetches seven rows before the end: with 20 items, a last fully visible
                    // position of 13 or more triggers a load. With 6 or fewer items the threshold
                    // is -1 or lower, so any scroll qualifies, even when no row is fully visible
                    // (position -1).
                    if (lastCompletelyVisibleItemPosition >= (adapter.itemCount - 7)) {
                        isLoadingReviews = true
                        viewModel.loadReviewItem(false)
                    }
                }
            }, { error ->
            })
            .also { activityDisposables.add(it) }

        // The first load uses true so it starts from the first page.
        viewModel.loadReviewItem(true)
    }

    /**
     * The rows the adapter shows: the header row, the photo-review row when classifications exist,
     * then the reviews; the Boolean tells whether the list was reloaded from the top.
     */
    private fun testShopData(data: Pair<Pair<Boolean, List<Review>?>, List<String>>): Pair<List<Review>, Boolean> {
        // The leading header row is always present. For example, 2 classifications and 5 reviews
        // give 7 rows, and a null review list gives the header alone.
        val rows = mutableListOf(Review(isHeader = true))
        if (data.second.isNotEmpty()) rows.add(Review(isHeader = true, idx = -2))
        rows.addAll(data.first.second.orEmpty())
        // The view model's Boolean is passed on unchanged alongside the rows.
        return rows to data.first.first
    }

    /**
     * Handles results delivered through the request-code path: REQUEST_CODE_POST_WRITE with
     * RESULT_OK reloads from the top, and every other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            IntentExtras.REQUEST_CODE_POST_WRITE -> {
                // 글쓰기 결과 처리
                if (resultCode == RESULT_OK) {
                    // 리뷰 리스트 새로고침
                    viewModel.loadReviewItem(true)
                }
            }
        }
    }
}
