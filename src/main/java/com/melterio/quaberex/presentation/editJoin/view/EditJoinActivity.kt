/*
 * Edits an existing join room. The room id, a flag to open the date picker at once, and a source
 * string come in through the intent, and the view model loads the room. When the room arrives, its
 * title, content, open switch, member count and real-name setting fill the screen. Any user change
 * (text edits, switch, member count, date) marks the save button as selected, and only a selected
 * button sends the edit to the view model. Every Rx subscription goes into one CompositeDisposable
 * that is cleared when the activity is destroyed.
 */
package com.melterio.quaberex.presentation.editJoin.view

import ui.selection.adapters.MemberCountAdapter
import ui.selection.adapters.UserAreaAdapter
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.presentation.editJoin.viewModel.EditJoinViewModel
import app.binding.EditJoinBinding
import app.binding.ShopAddScoreSelectDateBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter2.RealNameAdapter
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxExtensions
import app.quaberex.util.hideKeyboard
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import com.jakewharton.rxbinding3.view.clicks

class EditJoinActivity  : BaseActivity() {

    private lateinit var binding: EditJoinBinding

    val viewModel: EditJoinViewModel by viewModel()
    /**
     * Holds every subscription made by this activity, including those created later when a room is
     * bound, so onDestroy can drop them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * A member-count choice counts as a user change, so it enables saving in the same way as a
     * text edit or a date change.
     */
    private val memberCountAdapter = MemberCountAdapter {
        Log.d("setButtonSelectable", "nearJoinRoundingMemberCountAdapter")
        selectEditNearJoinButton()
    }

    private val realNameAdapter = RealNameAdapter(true)

    private val areaAdapter = UserAreaAdapter {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscriptions are made before setupViews, which ends with initJoin. The loaded room
        // therefore reaches a subscriber that already exists, and bindChat can use adapters
        // already attached to their lists.
        observeViewModel()
        setupViews()
    }

    override fun onDestroy() {
        // clear disposes every stream, which also stops the Rx subscriptions made from LiveData
        // and view clicks here, before the base class tears down.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Called from bindChat after the fields are filled. The switch listener is attached after
     * isChecked is assigned, so loading the room does not enable saving; only later user input
     * does.
     */
    private fun setupJoinInputListeners() {
        binding.joinOpenSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.d("setButtonSelectable", "joinOpenSwitch")
            selectEditNearJoinButton()
        }
        val joinRoomTitleChanges =
            binding.joinRoomTitleEditText.textChanges()
                .skip(1) // 처음값 무시
                .observeOn(AndroidSchedulers.mainThread())

        // Each title edit after the initial value enables the save button. The button is never
        // turned off again by the code shown.
        disposables += joinRoomTitleChanges.subscribe({
            Log.d("setButtonSelectable", "joinRoomTitleEditText")
            selectEditNearJoinButton()
        }, {
            it.printStackTrace()
        })
        val joinRoomContentChanges =
            binding.joinRoomContentEditText.textChanges()
                .skip(1) // 처음값 무시
                .observeOn(AndroidSchedulers.mainThread())

        disposables += joinRoomContentChanges.subscribe({
            Log.d("setButtonSelectable", "joinRoomContentEditText")
            selectEditNearJoinButton()
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Puts the three extras into the intent. They are read back in setupViews: the room id decides
     * whether to load or close, the date flag may open the picker, and the source is passed along
     * with the edit.
     */
    companion object {
        fun startActivity(
            activity: Activity,
            chatIdx: String,
            showDateSetting: Boolean = false,
            source: String
        ) {
            AnkoInternals.internalStartActivity(activity, EditJoinActivity::class.java, arrayOf(
                IntentExtras.EDATA_CHAT_IDX to chatIdx,
                IntentExtras.EDATA_SHOW_DATE_SETTING to showDateSetting,
                IntentExtras.EDATA_SOURCE to source
            ))
        }
    }

    /**
     * Shows the real-name section only when the room has a real-name value. When that value is
     * null, the container, list and divider are all hidden and the adapter is left untouched.
     */
    private fun bindChat(chat: Chat) {
        if (chat.realName == null) {
            binding.profileSettingContainer.visibility = View.GONE
            binding.profileSettingRecyclerView.visibility = View.GONE
            binding.profileSettingDivider.visibility = View.GONE
        } else {
            binding.profileSettingContainer.visibility = View.VISIBLE
            binding.profileSettingRecyclerView.visibility = View.VISIBLE
            binding.profileSettingDivider.visibility = View.VISIBLE
            realNameAdapter.setIsRealName(chat.realName)
        }
        binding.joinRoomTitleEditText.setText(
            chat.title ?: ""
        )
        binding.joinRoomContentEditText.setText(
            chat.content ?: ""
        )
        binding.joinOpenSwitch.isChecked = chat.isActive ?: false

        // Missing values fall back to defaults: a null member limit starts the picker at 2, and a
        // null member list counts as 1 current user. For example, a room with limit 4 and three
        // members gives initCount(4) and setCurrentUserCount(3).
        memberCountAdapter.initCount(chat.memberLimit ?: 2)
        memberCountAdapter.setCurrentUserCount(chat.roundMembers?.size ?: 1)

        // Listeners are attached only here, after the loaded values are in the views.
        setupJoinInputListeners()
    }

    private fun setupViews() {

        // 인원 수
        binding.roundingMemberCountTextView.run {
            // All three lists scroll horizontally, each with its own adapter, which stays in its
            // field so other methods can update it.
            layoutManager = LinearLayoutManager(this@EditJoinActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = memberCountAdapter
        }

        // 실명
        binding.profileSettingRecyclerView.run {
            layoutManager = LinearLayoutManager(this@EditJoinActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = realNameAdapter
        }

        // 지역
        binding.areaRecyclerView.run {
            layoutManager = LinearLayoutManager(this@EditJoinActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = areaAdapter
        }

        // 키보드 내리기
        disposables += binding.background.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Tapping the background hides the soft keyboard.
                hideKeyboard()
            }, {
                it.printStackTrace()
            })

        // 날짜
        disposables += Observables.combineLatest(
            RxExtensions.toObservable(this, viewModel.useCalendarDayLiveData),
            RxExtensions.toObservable(this, viewModel.selectedCalendarDayLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (useCalendarDay, selectedCalendarDate) ->

                if (useCalendarDay) {
                    // The two image views act as a pair that shows which choice is active.
                    // Choosing no date leaves the old date text in place and only flips the
                    // selection.
                    binding.joinRoundDateLayout.noDateImageView.isSelected = false
                    binding.joinRoundDateLayout.dateImageView.isSelected = true
                    // The calendar counts months from 0; the text shows them from 1.
                    binding.joinRoundDateLayout.dateTextView.text =
                        "${selectedCalendarDate.year}년 ${selectedCalendarDate.month + 1}월 ${selectedCalendarDate.day}일"
                } else {
                    binding.joinRoundDateLayout.noDateImageView.isSelected = true
                    binding.joinRoundDateLayout.dateImageView.isSelected = false
                }

            }, {
                it.printStackTrace()
            })

        // take(1) fires once, on the first time both date values are present. This delays the
        // auto-opened picker until its selected and current dates can be read from the view model.
        disposables += Observables.combineLatest(
            RxExtensions.toObservable(this, viewModel.useCalendarDayLiveData),
            RxExtensions.toObservable(this, viewModel.selectedCalendarDayLiveData)
        )
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag defaults to false, so the picker opens automatically only when the
                // caller asked for it.
                if (intent.getBooleanExtra(IntentExtras.EDATA_SHOW_DATE_SETTING, false)) {
                    showDateSettingDialog()
                }
            }, {
                it.printStackTrace()
            })

        // Choosing no date counts as a change and passes null to the view model.
        disposables += RxExtensions.throttleClick(binding.joinRoundDateLayout.noDateContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("setButtonSelectable", "noDateContainer")
                selectEditNearJoinButton()
                viewModel.onDateSelected(null)
            }, {
                it.printStackTrace()
            })

        disposables += RxExtensions.throttleClick(binding.joinRoundDateLayout.dateContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDateSettingDialog()
            }, {
                it.printStackTrace()
            })

        disposables += RxExtensions.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })

        // Clicks are throttled, and the filter drops any click made while the button is not
        // selected. This means an unchanged room cannot be saved.
        disposables += RxExtensions.throttleClick(binding.editNearJoinButton)
            .filter { binding.editNearJoinButton.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A title made only of spaces trims to empty and is rejected with a toast. A
                // non-empty title is trimmed again for sending, and a missing source extra is sent
                // as an empty string.
                val titleTrimed = binding.joinRoomTitleEditText.text.toString().trim()
                if (titleTrimed.isNotEmpty()) {
                    viewModel.onEditNearJoinClicked(
                        intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "",
                        memberCountAdapter.selectedCount,
                        binding.joinRoomTitleEditText.text.toString().trim(),
                        binding.joinOpenSwitch.isChecked,
                        binding.joinRoomContentEditText.text.toString().trim()
                    )
                } else {
                    toast("조인 룸 제목을 설정 해주세요!")
                }
            }, {
                it.printStackTrace()
            })

        // A missing extra becomes "", so one emptiness check covers both cases. The activity then
        // shows a toast and closes without loading anything.
        val chatIdx = intent.getStringExtra(IntentExtras.EDATA_CHAT_IDX) ?: ""

        if (chatIdx != null && !chatIdx.isEmpty()) {
            viewModel.initJoin(chatIdx)
        } else {
            toast("잘못된 접근입니다!")
            finish()
        }
    }

    private fun selectEditNearJoinButton() {
        // Only sets the button to selected; no code here clears it.
        binding.editNearJoinButton.isSelected = true
    }

    /**
     * Builds a new bottom-sheet calendar each time it is called, seeded from the view model's
     * current values.
     */
    private fun showDateSettingDialog() {
        val dialog = BottomSheetDialog(this)
        val dialogBinding = ShopAddScoreSelectDateBinding.inflate(layoutInflater)

        dialogBinding.calendarView.run {
            // The minimum date is the view model's today, or the device's today if that is not set
            // yet, so earlier days cannot be picked.
            state()
                .edit()
                .setMinimumDate(viewModel.todayCalendarDayLiveData.value ?: CalendarDay.today())
                .commit()
            setWeekDayFormatter(
                ArrayWeekDayFormatter(resources.getTextArray(R.array.strings_week_day)))
            // Month names come from a resource array indexed from 0, as the calendar's months are.
            setTitleFormatter(TitleFormatter { day ->
                resources.getTextArray(R.array.strings_month)[day.month]
            })
            // The selected date and the shown month use the same fallback: the chosen date, then
            // the view model's today, then the device's today.
            selectedDate = viewModel.selectedCalendarDayLiveData.value
                ?: viewModel.todayCalendarDayLiveData.value
                        ?: CalendarDay.today()
            currentDate = viewModel.selectedCalendarDayLiveData.value
                ?: viewModel.todayCalendarDayLiveData.value
                        ?: CalendarDay.today()
            titleAnimationOrientation = MaterialCalendarView.VERTICAL
            setLeftArrowMask(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_normal))
            setRightArrowMask(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward_normal))

            // Only a selection, not a deselection, counts.
            setOnDateChangedListener(OnDateSelectedListener { widget, date, selected ->
                if (selected) {
                    Log.d("setButtonSelectable", "setOnDateChangedListener")
                    selectEditNearJoinButton()
                    viewModel.onDateSelected(date)
                    // The listener is removed before dismissing, so the calendar reports no
                    // further date once one has been handled.
                    dialogBinding.calendarView.setOnDateChangedListener(null)
                    dialog.dismiss()
                }
            })
        }

        dialogBinding.exitButton.setOnClickListener {
            dialog.dismiss()
        }

        // The window background is made transparent so that only the inflated layout's own
        // background is drawn around the sheet.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    private fun observeViewModel() {
        // Each area from the view model replaces the list with that single area and marks it as
        // selected.
        disposables += viewModel.selectedAreaSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ area: UserArea ->
                Log.d("LOCATION_DEBUG", "edit : " + area)
                areaAdapter.submitList(listOf(area))
                areaAdapter.setSelected(area)
            }, {
                it.printStackTrace()
            })
        // Every room emitted is bound again. This includes calling setupJoinInputListeners, which
        // adds more subscriptions to the same set.
        disposables += RxExtensions.toObservable(this, viewModel.chatLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chat: Chat ->
                bindChat(chat)
            }, {
                it.printStackTrace()
            })
        // The progress values are mapped to a visibility constant before they are assigned.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.progressBar.visibility = it
            }, {
                it.printStackTrace()
            })
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a true result closes the screen; a false result leaves the user on it.
                if (it) finish()
            }, {
                it.printStackTrace()
            })
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, {
                it.printStackTrace()
            })
        // Unlike the save listeners, this one does not skip the initial value, so the counter is
        // filled as soon as it subscribes. For example, it shows "0/40" at first and "12/40" after
        // a 12-character title is loaded.
        disposables += binding.joinRoomTitleEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.titleTextSizeTextView.text =
                    "${binding.joinRoomTitleEditText.text.length}/40"
            }, {
                it.printStackTrace()
            })
    }
}
