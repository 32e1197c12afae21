/*
 * Screen for creating a nearby join room, which gathers a date, an area, a member count, a title,
 * content, an open flag and a real-name flag, then passes them to CreateNearJoinViewModel.
 * onCreate inflates the layout. setupViews then attaches the adapters and routes throttled clicks
 * into the view model. bindViewModelStreams renders the view model's LiveData and subjects back
 * onto the views. Every subscription joins one CompositeDisposable that onDestroy clears. When the
 * view model emits a channel URL, the screen hands it back to its caller as RESULT_OK and
 * finishes.
 */
package com.melterio.quaberex.presentation.createNearJoin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.binding.CreateNearJoinBinding
import app.binding.ShopAddScoreSelectDateBinding as DatePickerBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.hideKeyboard
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.view.clicks
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.presentation.createNearJoin.viewModel.CreateNearJoinViewModel
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.selection.adapters.MemberCountAdapter
import ui.adapter2.RealNameAdapter
import ui.selection.adapters.UserAreaAdapter

class CreateNearJoinActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin, so it is first created when setupViews or bindViewModelStreams
     * touches it.
     */
    val viewModel: CreateNearJoinViewModel by viewModel()
    /**
     * Holds every click and view-model subscription made by this screen, so a single clear in
     * onDestroy stops them all.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: CreateNearJoinBinding

    /**
     * The click callback is empty; the chosen count is only read from selectedCount when the
     * create button is pressed.
     */
    private val roundingMemberAdapter: MemberCountAdapter =
        MemberCountAdapter { }

    /**
     * The adapter's callback opens the area list with the "create_join" tag, the same call the
     * edit-area button makes.
     */
    private val areaAdapter: UserAreaAdapter = UserAreaAdapter(
        {
            JoinAreaListActivity.startActivity(this@CreateNearJoinActivity, "create_join")
        }
    )

    /**
     * Its getIsRealName() value becomes the last argument of onCreateNearJoinClicked.
     */
    private val profileSettingAdapter: RealNameAdapter = RealNameAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupViews and bindViewModelStreams, because both read views through
        // binding.
        binding =
            CreateNearJoinBinding.inflate(LayoutInflater.from(this@CreateNearJoinActivity))
        setContentView(binding.root)

        setupViews()
        bindViewModelStreams()
    }

    override fun onDestroy() {
        // Clearing before super stops late emissions from touching views while the activity is
        // being torn down.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Builds a fresh bottom-sheet calendar on each call. Its minimum, selected and current dates
     * all come from the view model's today value, falling back to the device's today.
     */
    private fun showCalendarDialog() {
        val dialog = BottomSheetDialog(this)
        val datePickerBinding: DatePickerBinding =
            DatePickerBinding.inflate(layoutInflater)

        datePickerBinding.calendarView.apply {
            // Days before today cannot be picked.
            state().edit()
                .setMinimumDate(viewModel.todayCalendarDayLiveData.value ?: CalendarDay.today())
                .commit()

            setWeekDayFormatter(ArrayWeekDayFormatter(this@CreateNearJoinActivity.resources.getTextArray(R.array.strings_week_day)))
            setTitleFormatter {
                // The calendar counts months from 0, as the name array does.
                this@CreateNearJoinActivity.resources.getTextArray(R.array.strings_month)[it.month]
            }
            setSelectedDate(viewModel.todayCalendarDayLiveData.value ?: CalendarDay.today())
            setCurrentDate(viewModel.todayCalendarDayLiveData.value ?: CalendarDay.today())
            setTitleAnimationOrientation(MaterialCalendarView.VERTICAL)
            setLeftArrowMask(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_calendar_previous))
            setRightArrowMask(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_calendar_next))

            // Only a positive selection is forwarded; a deselect event (selected == false) is
            // ignored.
            this.setOnDateChangedListener { widget, date, selected ->
                if (selected) {
                    viewModel.onDateSelected(date)
                    // Detaching the listener before dismissing keeps a second event from the same
                    // dialog from reaching onDateSelected.
                    datePickerBinding.calendarView.setOnDateChangedListener(null)
                    dialog.dismiss()
                }
            }
        }
        datePickerBinding.exitButton.setOnClickListener {
            dialog.dismiss()
        }
        // Makes the window background transparent, so only the inflated sheet layout is visible.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(datePickerBinding.root)
        dialog.show()
    }

    private fun bindViewModelStreams() {
        // combineLatest emits nothing until both the use-date flag and the selected date have
        // produced a value. After that it re-renders on each change to either one. When the flag
        // is true, the date text shows year, month + 1 and day, so month 0 of 2024 with day 5 is
        // shown as 2024년 1월 5일. When the flag is false, the "no date" image is selected and the
        // placeholder text is shown.
        disposables.add(
            Observables
                .combineLatest(
                    ClickThrottler.toObservable(this, viewModel.useCalendarDayLiveData),
                    ClickThrottler.toObservable(this, viewModel.selectedCalendarDayLiveData)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pair: Pair<Boolean, CalendarDay> ->
                        if (pair.first) {
                            binding.joinRoundDateLayout.noDateImageView.isSelected = false
                            binding.joinRoundDateLayout.dateImageView.isSelected = true
                            binding.joinRoundDateLayout.dateTextView.setText("${pair.second.year}년 ${pair.second.month + 1}월 ${pair.second.day}일")
                        } else {
                            binding.joinRoundDateLayout.noDateImageView.isSelected = true
                            binding.joinRoundDateLayout.dateImageView.isSelected = false
                            binding.joinRoundDateLayout.dateTextView.setText("날짜 선택")
                        }
                    },
                    { it.printStackTrace() }
                )
        )

        // The list is copied into a mutable list before being submitted to the adapter.
        disposables.add(
            ClickThrottler
                .toObservable(this@CreateNearJoinActivity, viewModel.areaListLiveData)
                .subscribeOn(Schedulers.io())
                .map { userAreaList ->
                    userAreaList.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userAreaList ->
                        if (userAreaList.size > 0) {
                            areaAdapter.submitList(userAreaList)
                        } else {
                            // An empty area list is replaced by a single add-area button item, so
                            // the row is never blank. The create button rejects this item as a
                            // selection.
                            areaAdapter.submitList(
                                listOf(
                                    UserArea.buildAddUserAreaButtonType()
                                )
                            )
                        }
                    },
                    { it.printStackTrace() }
                )
        )
        
        // Each area emitted by the view model is logged and marked as selected in the adapter.
        // That adapter selection is what the create button later reads.
        disposables.add(
            viewModel.selectedAreaSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { selectedUserArea: UserArea? ->
                        Log.d(
                            "USER_AREA_DEBUG",
                            "$selectedUserArea"
                        )
                        areaAdapter.setSelected(selectedUserArea!!)
                    },
                    { it.printStackTrace() }
                )
        )

        // Room creation ends here: the channel URL goes back to the caller under
        // EDATA_CHANNEL_URL, and the screen closes.
        disposables.add(
            viewModel.channelUrlSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { channelUrl ->
                        setResult(Activity.RESULT_OK, Intent()
                            .putExtra(IntentExtras.EDATA_CHANNEL_URL, channelUrl))
                        finish()
                    },
                    { it.printStackTrace() }
                )
        )

        // Whatever toVisibleObservable produces from each progress value is assigned directly to
        // the progress bar's visibility.
        disposables.add(
            viewModel.progressSubject
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { visibility -> binding.progressBar.visibility = visibility },
                    { it.printStackTrace() }
                )
        )
    }

    private fun setupViews() {
        // A member id passed by startActivity is forwarded to the view model. A missing or empty
        // id is skipped.
        intent.getStringExtra(IntentExtras.EDATA_MEMBER_ID)?.let { memberId ->
            if (memberId.isNotEmpty()) {
                viewModel.onMemberAdded(memberId)
            }
        }

        binding.apply {
            // The three lists all scroll horizontally.
            this.profileSettingRecyclerView.layoutManager = LinearLayoutManager(this@CreateNearJoinActivity, RecyclerView.HORIZONTAL, false)
            this.profileSettingRecyclerView.adapter = profileSettingAdapter

            this.roundingMemberCountTextView.layoutManager = LinearLayoutManager(this@CreateNearJoinActivity, RecyclerView.HORIZONTAL, false)
            this.roundingMemberCountTextView.adapter = roundingMemberAdapter

            this.areaRecyclerView.layoutManager = LinearLayoutManager(this@CreateNearJoinActivity, RecyclerView.HORIZONTAL, false)
            this.areaRecyclerView.adapter = areaAdapter

            // The room defaults to open; the switch state is passed as the open flag on create.
            this.joinOpenSwitch.isChecked = true
        }

        // Tapping the background hides the soft keyboard.
        disposables.add(
            binding.background.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hideKeyboard() },
                    { it.printStackTrace() }
                )
        )

        // 날짜 없음 선택했을 때
        disposables.add(
            ClickThrottler.throttleClick(binding.joinRoundDateLayout.noDateContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { viewModel.onDateSelected(null) },
                    { it.printStackTrace() }
                )
        )

        // 날짜 선택했을 때
        disposables.add(
            ClickThrottler.throttleClick(binding.joinRoundDateLayout.dateContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showCalendarDialog() },
                    { it.printStackTrace() }
                )
        )

        // 지역 수정 버튼 클릭했을 때
        disposables.add(
            ClickThrottler.throttleClick(binding.editAreaContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { JoinAreaListActivity.startActivity(this@CreateNearJoinActivity, "create_join") },
                    { it.printStackTrace() }
                )
        )

        // 뒤로가기 클릭했을 때
        disposables.add(
            ClickThrottler.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { finish() },
                    { it.printStackTrace() }
                )
        )

        // 방 생성하기 버튼 클릭했을 때
        disposables.add(
            ClickThrottler.throttleClick(binding.createNearJoinButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The area is checked before the title. A default area or the add-area
                        // placeholder shows a toast asking the user to pick a join location, and
                        // nothing is sent.
                        if (areaAdapter.selectedArea.isDefault() || areaAdapter.selectedArea.isAddUserAreaButton()) {
                            this@CreateNearJoinActivity.toast("조인 위치를 선택해주세요!:)")
                        } else {
                            // The title is trimmed, so a title of only spaces counts as empty and
                            // triggers the title toast instead of a request.
                            val title: String = binding.joinRoomTitleEditText.text.toString().trim()
                            if (title.isNotEmpty()) {
                                // The arguments are, in order: member count, title, the constant
                                // true, the open-switch state, the trimmed content, the selected
                                // area and the real-name value.
                                viewModel.onCreateNearJoinClicked(
                                    roundingMemberAdapter.selectedCount,
                                    title,
                                    true,
                                    binding.joinOpenSwitch.isChecked,
                                    binding.joinRoomContentEditText.text.toString().trim(),
                                    areaAdapter.selectedArea,
                                    profileSettingAdapter.getIsRealName().value
                                )
                            } else {
                                this@CreateNearJoinActivity.toast("채팅방의 제목을 입력해주세요!:)")
                            }
                        }
                    },
                    { it.printStackTrace() }
                )
        )
    }

    companion object {
        /**
         * Starts this screen with the given string stored under EDATA_MEMBER_ID, which setupViews
         * reads back as the member id.
         */
        fun startActivity(activity: AppCompatActivity, user: String) {
            AnkoInternals.internalStartActivity(
                activity,
                CreateNearJoinActivity::class.java,
                arrayOf(IntentExtras.EDATA_MEMBER_ID to user)
            )
        }
    }
}
