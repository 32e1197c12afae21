/*
 * Shows the user's recorded scores for one month, either as a calendar grid or as a scrolling
 * list, along with average and score labels, and opens the screens for adding, editing, rebooking
 * and banner links. onCreate inflates the binding, then bindViewModelStreams subscribes the views
 * to the view model's subjects and LiveData, and then setupCalendarAndList wires the calendar, the
 * adapter and the click streams and starts the first load. Data moves from the view model's full
 * score list into a visible list, which feeds the adapter and redraws the calendar month. The
 * view-type value decides which container, tab styling and buttons are shown. Every Rx
 * subscription is collected in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.scoreList.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.VibrationEffect
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.core.scrollChangeEvents
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.melterio.quaberex.data.entity.ScoreItem
import com.melterio.quaberex.presentation.addScore.view.AddScoreActivity
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.scoreForm.view.ScoreFormActivity
import com.melterio.quaberex.presentation.scoreList.viewModel.ScoreListViewModel
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import score.DayViewHolder
import score.ScoreListAdapter
import org.jetbrains.anko.toast
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.binding.ScoreListBinding
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Locale

class ScoreListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other setup runs; every subscriber touches it, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScoreListBinding

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this activity.
     */
    val viewModel: ScoreListViewModel by viewModel()
    /**
     * Created on first use. The result is used with a safe call, so no vibration happens when it
     * is null.
     */
    private val vibrator by lazy { AppUtils.getVibrator(this) }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. This launcher is shared by every ScoreFormActivity and
     * AddScoreActivity launch on this screen. Only RESULT_OK triggers a reload; a cancelled result
     * leaves the shown data as it is.
     */
    private val addScoreLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Uses the same true argument as pull-to-refresh and the list tab, then asks the
                // view model to update the score count.
                viewModel.loadScore(true)
                viewModel.updateScoreCount()
            }
        }

    /**
     * Stays null until setupCalendarAndList runs, which happens after bindViewModelStreams.
     * Emissions that arrive earlier skip the adapter through the safe calls.
     */
    private var scoreAdapter: ScoreListAdapter? = null

    private val disposables = CompositeDisposable()

    /**
     * Must run after binding is inflated. Each Rx stream subscribes on the io scheduler and
     * observes on the main thread, so every view write happens on the UI thread.
     */
    private fun bindViewModelStreams() {
        disposables += viewModel.bookSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ShopDetailActivity.startActivity(
                    applicationContext,
                    it,
                    "나의 라운딩 - 다시 예약",
                    null,
                    true
                )
            }, Throwable::printStackTrace)

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, Throwable::printStackTrace)

        // Copies the emitted collection with toList, so the adapter receives a List instance
        // separate from the one the view model emits.
        disposables += ClickThrottle.toObservable(this, viewModel.visibleScoreListSubject)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty visible list hides the recycler. The view-type subscriber below also
                // hides it in calendar mode.
                binding.scoreRecyclerView.isVisible = it.isNotEmpty()
                scoreAdapter?.submitList(it)
                // dayBinder reads scoreListLiveData when it draws cells, so the month on screen is
                // redrawn after each new visible list. Nothing is redrawn while the month value is
                // null.
                viewModel.yearMonthLiveData.value?.run {
                    binding.scoreCalendarView.notifyMonthChanged(this)
                }
            }, Throwable::printStackTrace)

        disposables += viewModel.averageScoreSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scoreAdapter?.setAvgScore(it)
                // Zero is shown as no data. For example, 0.0 renders "-" and 72.5 renders "72.5".
                binding.avgScoreTextView.text = if (it == 0.0) "-" else "$it"
            }, Throwable::printStackTrace)

        disposables += viewModel.minScoreSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Applies the same rule to the integer value: 0 shows "-" and any other value
                // shows its digits.
                binding.maxScoreTextView.text = if (it == 0) "-" else "$it"
            }, Throwable::printStackTrace)


        // This is a lifecycle-bound LiveData observer and is not part of disposables. A null date
        // clears the label and turns off the adapter's date filter. Month 3, day 7 renders the
        // digits 3 and 7, each followed by its unit suffix.
        viewModel.selectedDateLiveData.observe(this) { date ->
            scoreAdapter?.setDateFiltered(date != null)
            if (date == null) {
                binding.dateTextView.text = ""
            } else {
                binding.dateTextView.text = "${date.monthValue}월 ${date.dayOfMonth}일"
            }

            // The today button is shown only when AppUtils.isSameDate reports that the selected
            // date differs from today.
            binding.todayButton.isVisible = !AppUtils.isSameDate(LocalDate.now(), date)
        }

        disposables += ClickThrottle.toObservable(this, viewModel.myProfileImageLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scoreAdapter?.setMyProfileUrl(it)
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.scoreViewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any value other than calendar, including null, takes the list branch.
                // Pull-to-refresh is enabled only in list mode. In calendar mode the adapter's
                // date filter follows whether a day is selected; in list mode it is forced off.
                if (it == ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_CALENDAR) {
                    binding.scoreRecyclerView.isVisible = false
                    binding.scoreCalendarContainer.isVisible = true
                    binding.calendarIndicator.isVisible = true
                    binding.calendarTextView.typeface =
                        AppUtils.getSpoqaBoldTypeFace(applicationContext)
                    binding.listIndicator.isVisible = false
                    binding.listTextView.typeface =
                        AppUtils.getSpoqaRegularTypeFace(applicationContext)

                    binding.calendarTextView.isSelected = true
                    binding.listTextView.isSelected = false

                    scoreAdapter?.setDateFiltered(viewModel.selectedDateLiveData.value != null)
                    scoreAdapter?.setIsList(false)

                    binding.swipeRefreshLayout.isEnabled = false
                } else {
                    binding.scoreCalendarContainer.isVisible = false
                    binding.calendarIndicator.isVisible = false
                    binding.calendarTextView.typeface =
                        AppUtils.getSpoqaRegularTypeFace(applicationContext)
                    binding.listIndicator.isVisible = true
                    binding.listTextView.typeface = AppUtils.getSpoqaBoldTypeFace(applicationContext)

                    binding.calendarTextView.isSelected = false
                    binding.listTextView.isSelected = true

                    scoreAdapter?.setDateFiltered(false)
                    scoreAdapter?.setIsList(true)

                    binding.swipeRefreshLayout.isEnabled = true
                }
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.yearMonthLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val year = it?.year
                val month = it?.monthValue
                // Renders the year and month digits each followed by its unit suffix.
                binding.monthTextView.text = "${year}년 ${month}월"
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.scoreBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scoreAdapter?.setBanner(it)
            }, Throwable::printStackTrace)

        // A second subscriber on the same visible-list stream chooses which add buttons and date
        // bar to show. There are three cases: list mode; calendar mode with an empty list; and
        // calendar mode with items, which is split by whether a day is selected. For example, in
        // calendar mode with two items and no selected day, the date container and both add
        // buttons are hidden.
        disposables += ClickThrottle.toObservable(this, viewModel.visibleScoreListSubject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val viewType = viewModel.scoreViewTypeLiveData.value

                if (viewType == ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_LIST) {
                    binding.bottomNewScoreButton.isVisible = true
                    binding.dateTextView.isVisible = false
                    binding.addNewScoreButton.isVisible = false
                    binding.dateContainerDivider.isVisible = false
                    binding.dateContainer.isVisible = true
                } else if (it.isEmpty()) {
                    binding.bottomNewScoreButton.isVisible = true
                    binding.dateTextView.isVisible = true
                    binding.addNewScoreButton.isVisible = false
                    binding.dateContainerDivider.isVisible = true
                    binding.dateContainer.isVisible = true
                } else {
                    binding.bottomNewScoreButton.isVisible = false
                    binding.dateTextView.isVisible = true

                    if (viewModel.selectedDateLiveData.value == null) {
                        binding.dateContainer.isVisible = false
                        binding.addNewScoreButton.isVisible = false
                        binding.dateContainerDivider.isVisible = false
                    } else {
                        binding.dateContainerDivider.isVisible = true
                        binding.addNewScoreButton.isVisible = true
                        binding.dateContainer.isVisible = true
                    }
                }
            }, Throwable::printStackTrace)

        // Each new full score list makes the view model recompute the visible list. That result
        // flows back through the visibleScoreListSubject subscribers above.
        disposables += ClickThrottle.toObservable(this, viewModel.scoreListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.refreshVisibleScore()
            }, Throwable::printStackTrace)
    }

    /**
     * Used as a filter, so tapping the tab that is already active does nothing.
     */
    private fun isNotCalendarViewType(): Boolean {
        return viewModel.scoreViewTypeLiveData.value != ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_CALENDAR
    }

    /**
     * Hides the date bar right away; the visible-list subscriber decides later whether it comes
     * back. The calendar tab loads with the default argument, while the list tab passes true.
     */
    private fun onCalendarTabClicked() {
        binding.dateContainer.isVisible = false
        viewModel.onScoreViewTypeClicked(ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_CALENDAR)
        viewModel.loadScore()
        AnalyticsTracker.logEvent(this, "rounding_calendar", "type" to "calendar")
    }

    private fun isNotListViewType(): Boolean {
        return viewModel.scoreViewTypeLiveData.value != ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_LIST
    }

    private fun onListTabClicked() {
        binding.dateContainer.isVisible = false
        viewModel.onScoreViewTypeClicked(ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_LIST)
        viewModel.loadScore(true)
        AnalyticsTracker.logEvent(this, "rounding_calendar", "type" to "list")
    }

    private val monthHeaderBinder = MonthViewBinder
    /**
     * create is called only when the calendar inflates its cells, which is after construction. So
     * the reference to dayClickListener, declared further down, resolves to the initialized
     * lambda.
     */
    private val dayBinder =
        object : DayBinder<DayViewHolder> {
            override fun create(view: View): DayViewHolder = DayViewHolder(view, dayClickListener)
            override fun bind(container: DayViewHolder, day: CalendarDay) {
                val selectedDate = viewModel.selectedDateLiveData.value

                // Today and the selected day are drawn in bold with the accent colour; every other
                // day is drawn in regular grey.
                if (day.date == LocalDate.now() || (selectedDate != null && selectedDate == day.date)) {
                    container.dayTextView.setTextColor(Color.parseColor("#415fce"))
                    container.dayTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this@ScoreListActivity)
                } else {
                    container.dayTextView.setTextColor(Color.parseColor("#9fa6aa"))
                    container.dayTextView.typeface = AppUtils.getSpoqaRegularTypeFace(this@ScoreListActivity)
                }

                // Only days that belong to the displayed month get content. Leading and trailing
                // days from the neighbouring months are blanked.
                if (day.owner == DayOwner.THIS_MONTH) {
                    container.dayTextView.isVisible = true
                    container.addScoreButton.isVisible = false
                    container.day = day
                    container.dayTextView.text = day.date.dayOfMonth.toString()
                    val selectedDateValue = viewModel.selectedDateLiveData.value
                    if (selectedDateValue != null && selectedDateValue == day.date) {
                        container.selectedBackground.isVisible = true
                    } else {
                        container.selectedBackground.isVisible = false
                    }

                    // Converts each roundingDate through Calendar in the default time zone and
                    // compares year, month and day. Calendar months start at 0, hence the +1, so a
                    // Calendar MONTH of 2 matches monthValue 3. A null score list yields null,
                    // which is counted as 0.
                    val scoreList = viewModel.scoreListLiveData.value?.filter {
                        val calendar = Calendar.getInstance().also { date -> date.time = it.roundingDate }
                        day.date.year == calendar.get(Calendar.YEAR)
                                && (day.date.monthValue) == calendar.get(Calendar.MONTH) + 1
                                && day.date.dayOfMonth == calendar.get(Calendar.DAY_OF_MONTH)

                    }
                    // With no scores the cell hides the score text. With one score it shows that
                    // score. With two or more it shows a fixed label instead of a number.
                    when (scoreList?.size ?: 0) {
                        0 -> {
                            container.scoreTextView.isVisible = false
                        }
                        1 -> {
                            val score = scoreList?.firstOrNull()?.score

                            // A single entry with a null or zero score shows the add button in
                            // place of a number.
                            if (score == null || score == 0) {
                                container.addScoreButton.isVisible = true
                                container.scoreTextView.isVisible = false
                                // Returns from bind, so the add button stays visible and no score
                                // text is set.
                                return
                            }

                            container.scoreTextView.text = score.toString()
                            container.scoreTextView.isVisible = true
                        }

                        else -> {
                            container.scoreTextView.text = "2개이상"
                            container.scoreTextView.isVisible = true
                        }
                    }

                } else {
                    container.scoreTextView.isVisible = false
                    container.dayTextView.isVisible = false
                    container.selectedBackground.isVisible = false
                    container.addScoreButton.isVisible = false
                }
            }
        }
    /**
     * Vibrates for 100 ms at amplitude 50. The previous selection is read before any change. Only
     * a different day is passed to onDateChanged. Both the old selected cell and the tapped cell
     * are then redrawn, so the highlight moves.
     */
    private val dayClickListener: (CalendarDay) -> Unit = { day ->
        vibrator?.vibrate(VibrationEffect.createOneShot(100, 50))
        val selectedDate = viewModel.selectedDateLiveData.value
        val isSame = selectedDate == day.date
        if (!isSame) {
            viewModel.onDateChanged(day.date)
        }
        selectedDate?.run { binding.scoreCalendarView.notifyDateChanged(this, DayOwner.THIS_MONTH) }
        binding.scoreCalendarView.notifyDayChanged(day)
    }

    /**
     * Only scrolls the calendar; monthScrollListener then pushes the new month to the view model.
     * When the month value is null nothing scrolls, but the event is still logged.
     */
    private fun moveToPreviousMonth() {
        viewModel.yearMonthLiveData.value?.apply {
            binding.scoreCalendarView.scrollToMonth(minusMonths(1))
        }
        AnalyticsTracker.logEvent(this, "rounding_calendar_month", "type" to "last_month")
    }

    private fun moveToNextMonth() {
        viewModel.yearMonthLiveData.value?.apply {
            binding.scoreCalendarView.scrollToMonth(plusMonths(1))
        }
        AnalyticsTracker.logEvent(this, "rounding_calendar_month", "type" to "next_month")
    }

    /**
     * Scrolls to today's month and selects today, so the cells redraw with that selection.
     */
    private fun onTodayClicked() {
        val today = LocalDate.now()
        binding.scoreCalendarView.scrollToDate(today)
        viewModel.onDateChanged(today)
        AnalyticsTracker.logEvent(this, "rounding_calendar_month", "type" to "today")
    }

    /**
     * Formats the selected day as year-MM-ddT00:00:00 with a zero-padded month and day; for
     * example, month 3 and day 7 become -03-07T00:00:00 after the year. With no selected day, an
     * empty string is passed.
     */
    private fun openAddScoreForSelectedDate() {
        val date = viewModel.selectedDateLiveData.value
        val filteredDate = if (date == null) null else {
            "${date.year}-${"%02d".format(date.monthValue)}-${"%02d".format(date.dayOfMonth)}T00:00:00"
        }
        ScoreFormActivity.startActivity(
            applicationContext,
            addScoreLauncher,
            date = filteredDate ?: ""
        )
    }

    /**
     * Builds the same date string as openAddScoreForSelectedDate and goes through the same
     * launcher, so a result reloads the list in the same way.
     */
    private fun openScoreFormForSelectedDate() {
        val date = viewModel.selectedDateLiveData.value
        val filteredDate = if (date == null) null else {
            "${date.year}-${"%02d".format(date.monthValue)}-${"%02d".format(date.dayOfMonth)}T00:00:00"
        }
        ScoreFormActivity.startActivity(
            applicationContext,
            addScoreLauncher,
            date = filteredDate ?: ""
        )
    }

    /**
     * Stops the spinner right after requesting the load, not when the load finishes.
     */
    private fun onSwipeRefresh() {
        viewModel.loadScore(true)
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun startLoginActivity() {
        LoginActivity.startActivity(applicationContext, false)
    }

    /**
     * Runs after bindViewModelStreams. It ends with the first loadScore call, so the subscribers
     * are already in place when data arrives.
     */
    private fun setupCalendarAndList() {
        binding.scoreCalendarView.monthHeaderBinder = monthHeaderBinder
        binding.scoreCalendarView.dayBinder = dayBinder

        binding.scoreCalendarView.addOnItemTouchListener(ScrollStateTouchInterceptor())

        binding.scoreRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // Setting the item animator to null turns off change animations for list updates.
        binding.scoreRecyclerView.itemAnimator = null

        // The first callback opens the score form with the item's shop and rounding details; its
        // third and last parameters are ignored. The second callback opens AddScoreActivity for a
        // nonzero score, passing idx (0 when null) and the score as text; otherwise it opens the
        // form for the selected day. The third callback logs the banner click and opens its link.
        scoreAdapter = ScoreListAdapter(
            { shopId, shopName, _, star, date, isStar, roundingMember ->
                ScoreFormActivity.startActivity(
                    applicationContext,
                    addScoreLauncher,
                    shopId,
                    shopName,
                    star,
                    date,
                    isStar
                )
            }, {
                val score = it.score ?: 0
                if (score != 0) {
                    AddScoreActivity.startActivity(this, addScoreLauncher, it.idx ?: 0, "$score")
                } else {
                    val date = viewModel.selectedDateLiveData.value
                    val filteredDate = if (date == null) null else {
                        "${date.year}-${"%02d".format(date.monthValue)}-${"%02d".format(date.dayOfMonth)}T00:00:00"
                    }
                    ScoreFormActivity.startActivity(
                        applicationContext,
                        addScoreLauncher,
                        date = filteredDate ?: ""
                    )
                }
            }, { banner ->
                AnalyticsTracker.logEvent(this, "rounding_score_list_lesson_click")
                BannerWebViewActivity.startActivity(this, banner.name, banner.link)
            }
        )
        binding.scoreRecyclerView.adapter = scoreAdapter
        // Submits three ScoreItem(true) entries before any data arrives; the first visible-list
        // emission replaces them.
        scoreAdapter?.submitList(listOf(ScoreItem(true), ScoreItem(true), ScoreItem(true)))

        disposables += ClickThrottle.throttleClick(binding.logInButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ startLoginActivity() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.toolBar)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.todayButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onTodayClicked() }, Throwable::printStackTrace)

        // The filter runs before observeOn and reads the current view type, so only a switch away
        // from list mode goes through.
        disposables += ClickThrottle.throttleClick(binding.calendarTabContainer)
            .filter { isNotCalendarViewType() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCalendarTabClicked() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.previousMonthButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ moveToPreviousMonth() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.nextMonthButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ moveToNextMonth() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.listTabContainer)
            .filter { isNotListViewType() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onListTabClicked() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.addNewScoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openAddScoreForSelectedDate()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.bottomNewScoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openScoreFormForSelectedDate()
            }, Throwable::printStackTrace)

        binding.scoreCalendarView.itemAnimator = null
        // After each month scroll the view model receives the new month, the selected day is
        // cleared with false as the second argument, and the scores are reloaded.
        binding.scoreCalendarView.monthScrollListener = { month ->
            viewModel.onYearMonthChanged(month.yearMonth)
            viewModel.onDateChanged(null, false)
            viewModel.loadScore()
        }

        // The week starts on the locale's first day. The calendar spans January 2019 through the
        // current month and scrolls to the current month once the asynchronous setup completes.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val startMonth = YearMonth.of(2019, 1)
        val endMonth = YearMonth.now()
        binding.scoreCalendarView.setupAsync(startMonth, endMonth, firstDayOfWeek) {
            binding.scoreCalendarView.scrollToMonth(YearMonth.now())
        }

        disposables += binding.swipeRefreshLayout
            .refreshes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSwipeRefresh() }, Throwable::printStackTrace)


        // Loads more only when the scroll view can no longer scroll down and list mode is active.
        // distinctUntilChanged drops an event equal to the one before it.
        disposables += binding.nestedScrollView
            .scrollChangeEvents()
            .filter {
                !binding.nestedScrollView.canScrollVertically(1)
                        && viewModel.scoreViewTypeLiveData.value == ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_LIST
            }
            .distinctUntilChanged()
            .subscribe({ viewModel.loadScore() }, Throwable::printStackTrace)

        viewModel.loadScore()
    }

    /**
     * The binding must exist before either setup method runs, and the streams are bound before the
     * adapter and the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScoreListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViewModelStreams()
        setupCalendarAndList()
    }

    override fun onDestroy() {
        // Clears every subscription before the activity is torn down, so no subscriber writes to
        // the views after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
