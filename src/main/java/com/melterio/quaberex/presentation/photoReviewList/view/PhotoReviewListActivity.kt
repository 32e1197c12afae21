/*
 * Shows a shop's photo reviews in a three-column grid, with a horizontal classification filter
 * strip above it, wired to PhotoReviewListViewModel through Rx subscriptions. onCreate inflates
 * the binding and runs observeViewModel before setupViews, which attaches the adapters and calls
 * initPhotoView with the shop id from the intent. Every subscription goes into viewDisposables,
 * which onDestroy clears. Scroll events drive paging through loadPhotoReviewList. The isLoading
 * flag is set when a page is requested and cleared when the next review list arrives.
 */
package com.melterio.quaberex.presentation.photoReviewList.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import app.binding.ActivityPhotoReviewListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxExtensions
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.presentation.photoReview.view.PhotoReviewActivity
import com.melterio.quaberex.presentation.photoReviewList.viewModel.PhotoReviewListViewModel
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter2.ClassificationAdapter
import ui.adapter2.PhotoReviewAdapter

class PhotoReviewListActivity : BaseActivity() {
    companion object {
        /**
         * Packs the arguments into intent extras, sending a null classification or source as an
         * empty string.
         */
        fun startActivity(
            activity: AppCompatActivity,
            shopId: String,
            classification: String? = null,
            source: String? = "기타"
        ) {
            activity.startActivity(activity.intentFor<PhotoReviewListActivity>(
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_REVIEW_CLASSIFICATION to (classification ?: ""),
                IntentExtras.EDATA_SOURCE to (source ?: "")
            ))
        }
    }


    private lateinit var binding: ActivityPhotoReviewListBinding

    val viewModel: PhotoReviewListViewModel by viewModel()
    /**
     * Tapping a review opens PhotoReviewActivity with its post and image, using 0 and an empty
     * string when either is null, and passes photo_review_list as the entry point.
     */
    private val photoReviewAdapter = PhotoReviewAdapter({
            photoReview ->
        PhotoReviewActivity.startActivity(this, photoReview.post ?: 0, photoReview.image ?: "", "photo_review_list")
    },true)
    /**
     * Feeds the placeholder grid shown while loading, and taps on its mock items are ignored.
     */
    private val skeletonAdapter = PhotoReviewAdapter({
        // do nothing
    }, true)


    /**
     * Prevents repeated page requests. The scroll listener sets it to true when it asks for more
     * reviews, and it goes back to false only when a new review list is delivered.
     */
    private var isLoading = false

    private val viewDisposables = CompositeDisposable()

    /**
     * Forwards a tapped classification to the view model.
     */
    private val classificationAdapter = ClassificationAdapter{
            classification ->
        viewModel.onImageClassificationClicked(classification)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoReviewListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscriptions are attached before setupViews calls initPhotoView, so whatever that call
        // emits already has listeners in place.
        observeViewModel()
        setupViews()



    }

    override fun onDestroy() {
        // Disposes every subscription before the activity is torn down.
        viewDisposables.clear()
        super.onDestroy()
    }

    private fun observeViewModel(){
        // Scrolls the filter strip once to the initially selected classification. zip pairs the
        // first list emission with the first selected value, take(1) stops after that pair, and
        // indexOf gives the position. For example, a selection at index 4 of a 10-item list
        // scrolls to position 4. The 100 ms delay lets the list submitted by the next subscription
        // reach the adapter first.
        RxExtensions.toObservable(this, viewModel.imageClassificationListLiveData).let {
            imageClassificationList ->
            viewDisposables += Observables.zip(imageClassificationList, viewModel.selectedImageClassificationSubject).subscribeOn(Schedulers.io()).take(1).map {
                (imageClassificationList, selectedImageClassification) ->
                imageClassificationList.indexOf(selectedImageClassification)

            }.delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                classification ->
                binding.photoReviewClassificationRecyclerView.scrollToPosition(classification)
            }
                ,{
                it.printStackTrace()
             }
            )
        }

        // A separate subscription to the same LiveData resubmits the strip's items on every
        // emission, unlike the one-shot scroll above.
        RxExtensions.toObservable(this, viewModel.imageClassificationListLiveData).let {
            imageClassificationList ->
            viewDisposables += imageClassificationList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                imageClassificationList ->
                classificationAdapter.submitList(imageClassificationList)
            }
                ,{
                    it.printStackTrace()
                }
            )
        }

        // Each selected classification is logged as a filter click and then highlighted in the
        // strip.
        viewDisposables += viewModel.selectedImageClassificationSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            classification ->
            AnalyticsTracker.logEvent(this,
                "shop_photo_review_filter_click",
                "filter" to classification
            )
            classificationAdapter.setSelectedClassification(classification)

        }
            ,{
            it.printStackTrace()
         }
        )

        // Copies each emitted list into a new MutableList before submitList, so the adapter gets a
        // distinct instance per emission. Receiving a list also ends the pending page load.
        RxExtensions.toObservable(this, viewModel.photoReviewLiveData).let {
            photoReviewList ->
            viewDisposables += photoReviewList.subscribeOn(Schedulers.io()).map { it.toMutableList() }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                photoReviewList ->
                Log.d("PHOTO_REVIEW_DEBUG", photoReviewList.size.toString())
                photoReviewAdapter.submitList(photoReviewList)
                isLoading = false
            }
                ,{
                it.printStackTrace()
             }
            )
        }

        // Swaps the two grids. A value of true shows the skeleton and hides the real grid, and any
        // other value does the reverse, so only one of them is visible.
        viewDisposables += viewModel.progressSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            progress ->
            binding.skeletonPhotoReviewRecyclerView.visibility = when(progress){
                true -> View.VISIBLE
                else -> View.GONE
            }
            binding.photoReviewRecyclerView.visibility = when(progress){
                true -> View.GONE
                else -> View.VISIBLE
            }
        }
            ,{
            it.printStackTrace()
         }
        )
    }

    private fun setupViews() {
        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""

        AnalyticsTracker.logEvent(this,
            "shop_photo_review_list_view",
            "source" to source
        )
        binding.photoReviewClassificationRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.photoReviewClassificationRecyclerView.adapter = classificationAdapter
        binding.photoReviewRecyclerView.layoutManager =
            androidx.recyclerview.widget.GridLayoutManager(this, 3)
        binding.photoReviewRecyclerView.adapter = photoReviewAdapter

        // The skeleton grid matches the real grid's three columns but refuses vertical scrolling,
        // so it stays a static placeholder.
        binding.skeletonPhotoReviewRecyclerView.layoutManager = object : androidx.recyclerview.widget.GridLayoutManager(this@PhotoReviewListActivity, 3) {
            override fun canScrollVertically(): Boolean = false
        }
        // 0..17 is inclusive, which gives 18 mock reviews, or six rows of three.
        skeletonAdapter.submitList((0..17).map {
            PhotoReview(
                isMock = true
            )
        })
        binding.skeletonPhotoReviewRecyclerView.adapter = skeletonAdapter


        // A missing or empty shop id closes the activity without initializing the view model.
        // Otherwise an absent classification defaults to an empty string.
        intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)?.let {
            if(it.isNotEmpty()){
                viewModel.initPhotoView(
                    shopId = it,
                    selectedClassification = intent.getStringExtra(IntentExtras.EDATA_REVIEW_CLASSIFICATION) ?: ""
                )
            }else{
                finish()
            }
        } ?: finish()

        viewDisposables += RxExtensions.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe({
            finish()
        }
            ,{
            it.printStackTrace()
         }
        )

        // Scroll events are sampled at most once per 300 ms, and repeats are dropped by
        // distinctUntilChanged before the near-end check runs.
        viewDisposables += binding.photoReviewRecyclerView.scrollEvents().throttleLast(
            300,
            TimeUnit.MILLISECONDS).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe({
            if(isLoading.not()) {
                val layoutManager =
                    binding.photoReviewRecyclerView.layoutManager as? GridLayoutManager
                // Falls back to 0 if the layout manager is not a GridLayoutManager.
                val lastVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                // Requests the next page when the last fully visible item is within the final
                // three. For example, with 30 items, position 27 or later triggers it.
                if (lastVisibleItemPosition >= photoReviewAdapter.itemCount - 3) {
                    isLoading = true
                    viewModel.loadPhotoReviewList(refresh = false)
                }
            }
        }
            ,{
            it.printStackTrace()
         }
        )
    }
}
