/*
 * Shows a paged list of bookings from BookListViewModel and routes list actions to the detail,
 * review-writing, my-post and driving-range screens. The activity subscribes to the view model's
 * Rx subjects in observeViewModel and pushes each result into the binding or the adapter. Reloads
 * are requested from several places: creation, results from detail and post screens, a resume-time
 * check of the first items, and scrolling to the bottom for the next page. A bottom sheet edits
 * date, type and registration filters and hands them back to the view model on save. All
 * subscriptions share one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.book.bookList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.binding.ActivityBookListBinding
import app.binding.BookListFilterBottomSheetBinding
import app.book.list.BookListAdapter
import app.book.list.FilterAdapter
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.book.bookList.viewModel.BookListViewModel
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.myPost.view.MyPostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BookListActivity : BaseActivity() {

    companion object {
        /**
         * Opens the list, optionally asking it to open the first booking's detail once the first
         * page arrives; the flag travels as an intent extra read in onCreate.
         */
        fun startActivity(context: Context, openFirstBook: Boolean = false) {
            val intent = AnkoInternals.createIntent(context, BookListActivity::class.java,
                IntentExtras.EDATA_OPEN_FIRST_BOOK to openFirstBook)
            // The new-task flag lets this be called with a non-activity context, which Android
            // otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityBookListBinding

    val viewModel by viewModel<BookListViewModel>()
    private val disposables = CompositeDisposable()
    /**
     * This injected context, not the activity, is what starts ShopDetailActivity below.
     */
    val context by inject<Context>()

    /**
     * The five callbacks are, in order, a booking button, writing a review, opening my posts,
     * opening booking detail, and opening driving-range detail; the lambdas run only on clicks, so
     * referencing bookDetailLauncher before its declaration is fine.
     */
    val adapter: BookListAdapter = BookListAdapter(
        {bookId ->
            viewModel.onBookButtonClicked(bookId)
        },
        {book ->
            if (book.isDLOrDType()) {
                // Driving-range bookings use a separate write entry with an extra type argument; a
                // null shop_id or book_id is passed as an empty string.
                PostCreateActivity.startActivityForDrivingRangeWrite(this,
                    book.shop_id ?: "",
                    book.shop_name,
                    "reservation list",
                    "DR",
                    book.book_id ?: ""
                )
            } else {
                PostCreateActivity.startActivityForWrite(this,
                    book.shop_id ?: "",
                    book.shop_name,
                    "reservation list",
                    book.book_id ?: ""
                )
            }
        },
        {
            startActivity(AnkoInternals.createIntent(this, MyPostActivity::class.java))
        },
        {bookId ->
            BookDetailActivity.startActivityForResult(this, bookDetailLauncher, bookId, "reservation_list")
        },
        {bookId ->
            DrivingRangeDetailActivity.startActivity(this, bookId, "book_list")
        }
    )

    /**
     * Set from the intent in onCreate and cleared after its first use so the detail screen opens
     * at most once per activity instance.
     */
    private var openFirstBook = false
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts.
     */
    private val bookDetailLauncher = registerForActivityResult(StartActivityForResult()) {
        if(it.resultCode == RESULT_OK) {
            viewModel.loadItem(true)
            // The short message appears only when the detail screen returns this extra as true; a
            // missing extra or null data means no message.
            if (it.data?.getBooleanExtra(IntentExtras.EDATA_NEED_SHOW_HIDE_BOOK_SNACK_BAR, false) == true) {
                AppUtils.showShortSneaker(binding.frameLayoutOnBookList, "예약 내역이 삭제되었어요.")
            }
        }
    }


    private fun observeViewModel() {
        // Filter text changes from the LiveData are bridged into Rx and written to the header
        // label on the main thread.
        disposables.add(
            ClickThrottle.toObservable(this, viewModel.selectedFilterTextLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.filterTextView.setText(it)
                }, {it.printStackTrace()})
        )
        // toVisibleObservable turns progress events into a visibility value applied straight to
        // the progress bar.
        disposables.add(
            viewModel.progressSubject
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.progressBar.visibility = it }, {it.printStackTrace()})
        )
        disposables.add(
            viewModel.bookListSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The empty placeholder shows only when the pair's Boolean is set and its list
                    // is empty; an empty page with the flag unset keeps the current state.
                    if(it.first && it.second.isEmpty()) {
                        binding.noItemContainer.visibility = View.VISIBLE
                    } else {
                        binding.noItemContainer.visibility = View.GONE
                    }
                    adapter.setItem(it.first, it.second)
                    // openFirstBook is cleared once used, so only the first non-empty first-page
                    // result opens the first book's detail. A first book with a null book_id
                    // opens nothing.
                    if (it.first && openFirstBook && it.second.isNotEmpty()) {
                        openFirstBook = false
                        it.second.first().book_id?.let {
                            BookDetailActivity.startActivityForResult(this,
                                bookDetailLauncher,
                                it,
                                "")
                        }
                    }
                }, {it.printStackTrace()})
        )
        disposables.add(
            viewModel.firstBookSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On resume the view model fetches the first items; if the adapter's current
                    // first item does not match them, the whole list is reloaded from the start.
                    if (!adapter.checkFirstItem(it)) {
                        viewModel.loadItem(true)
                    }
                }, {it.printStackTrace()})
        )
        disposables.add(
            viewModel.isWorkingTimeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({isWorkingTime ->
                if (isWorkingTime) {
                    // A null shop id in the LiveData means nothing is opened even during working
                    // time.
                    viewModel.shopIdToBookLiveData.value?.let {shopId ->
                        ShopDetailActivity.startActivity(context,
                            shopId,
                            "예약 내역 - 다시 예약",
                            openBook = true)
                    }
                } else {
                    // Falls back to the string resource when the view model holds no
                    // business-hours notice.
                    toast(viewModel.businessHoursNotiLiveData.value ?: this.resources.getString(R.string.string_not_working_time))
                }

            }, {it.printStackTrace()})
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before observeViewModel, since every subscriber writes into it.
        binding = ActivityBookListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before subscribing and before the first load, so the first emitted page already
        // sees the flag.
        openFirstBook = intent.getBooleanExtra(IntentExtras.EDATA_OPEN_FIRST_BOOK, false)
        observeViewModel()

        binding.bookListRecyclerView.adapter = adapter
        binding.bookListRecyclerView.layoutManager = LinearLayoutManager(this)

        // Load the next page once the list can no longer scroll down
        disposables.add(
            binding.bookListRecyclerView.scrollStateChanges()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .filter{ !binding.bookListRecyclerView.canScrollVertically(1) }
            .subscribe({
                viewModel.loadItem(false)
            }, {it.printStackTrace()})
        )
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({finish()}, {it.printStackTrace()})
        )
        disposables.add(
            ClickThrottle.throttleClick(binding.filterContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({showFilterSheet()}, {it.printStackTrace()})
        )
        // The first load is requested after all subscriptions are in place.
        viewModel.loadItem(true)
    }

    /**
     * Handles the request-code results; a successful book-detail result here both reloads and
     * always shows the deletion message, unlike the launcher path, which checks an extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PostCreateActivity.REQUEST_CODE_FOR_POST_WRITE && resultCode == RESULT_OK) {
            viewModel.loadItem(true)
        } else if (requestCode == BookDetailActivity.REQUEST_CODE_FOR_BOOK_DETAIL && resultCode == RESULT_OK) {
            viewModel.loadItem(true)
            AppUtils.showShortSneaker(binding.frameLayoutOnBookList, "예약 내역이 삭제되었어요.")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, feeding firstBookSubject for the check above.
        viewModel.loadFirst3Items()
    }

    private fun showFilterSheet() {
        // The sheet opens fully expanded and cannot be dragged, with a 600 dp peek height
        // converted to pixels.
        val bottomSheetDialog = BottomSheetDialog(this).apply {
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.setPeekHeight(AppUtils.dpToPx(this@BookListActivity, 600f).toInt())
        }
        val bb = BookListFilterBottomSheetBinding.inflate(layoutInflater)
        // The callback reports whether the month-picking entry was chosen; that case shows the
        // pickers and formats their values, for example year 2024 and month 3 become "2024년 03월",
        // while other entries hide the pickers and show the chosen label in the muted color.
        val dateFilterAdapter = FilterAdapter { isMonthPicker, selectedFilterName ->
            if (isMonthPicker) {
                bb.monthListContainer.visibility = View.VISIBLE
                bb.selectedMonthTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color415fce, null))
                bb.selectedMonthTextView.text = String.format("%04d년 %02d월", bb.yearPicker.value, bb.monthPicker.value)
            } else {
                bb.monthListContainer.visibility = View.GONE
                bb.selectedMonthTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                bb.selectedMonthTextView.text = selectedFilterName
            }
        }.apply {
            submitList(
                listOf(
                    "전체",
                    "최근 30일",
                    "최근 90일",
                    "월 지정"
                )
            )
        }
        // The type adapter has no callback; its selection is read only when saving.
        val typeFilterAdapter = FilterAdapter().apply {
            submitList(
                listOf(
                    "전체",
                    "성공 예약만"
                )
            )
        }
        bb.dateRecyclerView.apply {
            adapter = dateFilterAdapter
            layoutManager = LinearLayoutManager(this@BookListActivity, RecyclerView.HORIZONTAL, false)
            // A null stored date filter leaves the adapter's default selection in place.
            viewModel.selectedDateFilterLiveData.value?.let{
                dateFilterAdapter.selected = it
            }
        }
        bb.yearPicker.apply {
            setFormatter("%d년")
            setTextColorResource(R.color.color9fa6aa)
            setSelectedTextColorResource(R.color.color0f0f0f)
            setTypeface(AppUtils.getPretendardRegular(this@BookListActivity))
            setSelectedTypeface(AppUtils.getPretendardRegular(this@BookListActivity))

            // The range is set before value so the value is kept within it. The maximum is the
            // later of the current year and the stored year (2023 if none).
            minValue = 2019
            // Range is set before value so the value stays inside it; the maximum is the later of
            // the current year and the stored year. For example, in 2025 with nothing stored the
            // range is 2019 to 2025 and the value is 2023; a stored 2027 raises the maximum to
            // 2027.
            maxValue = maxOf(Calendar.getInstance().get(Calendar.YEAR), viewModel.selectedYearLiveData.value ?: 2023)
            value = viewModel.selectedYearLiveData.value ?: 2023
            wrapSelectorWheel = false
            setAccessibilityDescriptionEnabled(false)
            setDividerThickness(0)
            // Each picker updates the label using its new value and the other picker's current
            // value.
            setOnValueChangedListener { picker, oldVal, newVal ->
                bb.selectedMonthTextView.text = String.format("%04d년 %02d월", newVal, bb.monthPicker.value)
            }
        }
        bb.monthPicker.apply {
            setFormatter("%d월")
            setTextColorResource(R.color.color9fa6aa)
            setSelectedTextColorResource(R.color.color0f0f0f)
            setTypeface(AppUtils.getPretendardRegular(this@BookListActivity))
            setSelectedTypeface(AppUtils.getPretendardRegular(this@BookListActivity))

            minValue = 1
            maxValue = 12
            // With no stored month the picker starts at January.
            value = viewModel.selectedMonthLiveData.value ?: 1
            wrapSelectorWheel = false
            setAccessibilityDescriptionEnabled(false)
            setDividerThickness(0)
            setOnValueChangedListener { picker, oldVal, newVal ->
                bb.selectedMonthTextView.text = String.format("%04d년 %02d월", bb.yearPicker.value, newVal)
            }
        }
        bb.typeRecyclerView.apply {
            adapter = typeFilterAdapter
            layoutManager = LinearLayoutManager(this@BookListActivity, RecyclerView.HORIZONTAL, false)
            // A stored true selects the success-only label, false selects the all label, and null
            // leaves the adapter default.
            viewModel.onlySuccessFilterLiveData.value?.let {
                if(it) {
                    typeFilterAdapter.selected = "성공 예약만"
                } else {
                    typeFilterAdapter.selected = "전체"
                }
            }
        }
        // The registration toggle is kept only in the image view's selected state, which the
        // container click flips and save reads.
        viewModel.onlyUserRegisteredFilterLiveData.value?.let {
            bb.showRegisteredByShopBookImageView.isSelected = it
        }
        bb.showRegisteredByShopBookContainer.setOnClickListener {
            bb.showRegisteredByShopBookImageView.isSelected = !bb.showRegisteredByShopBookImageView.isSelected
        }
        bb.saveTextView.setOnClickListener {
            // All five current selections are sent together; nothing is applied to the view model
            // until save is pressed, so dismissing the sheet otherwise discards the edits.
            viewModel.onFilterSaveButtonClicked(
                dateFilterAdapter.selected,
                bb.yearPicker.value,
                bb.monthPicker.value,
                typeFilterAdapter.selected,
                bb.showRegisteredByShopBookImageView.isSelected
            )
            bottomSheetDialog.dismiss()
        }

        with(bb.selectedMonthTextView) {
            // When the stored filter is the month-picking label, the label shows the stored year
            // and month, with null values formatted as zeros, for example "0000년 00월"; otherwise
            // it shows the stored label or an empty string.
            if (viewModel.selectedDateFilterLiveData.value == "월 지정") {
                this.text = String.format("%04d년 %02d월", viewModel.selectedYearLiveData.value ?: 0, viewModel.selectedMonthLiveData.value ?: 0)
            } else {
                this.text = viewModel.selectedDateFilterLiveData.value ?: ""
            }
        }

        // The transparent window background lets the sheet layout's own background and shape show.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bb.root)
        bottomSheetDialog.show()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops subscribers from touching the binding or starting
        // screens after teardown.
        disposables.clear()
        super.onDestroy()
    }
}
