/*
 * Lets the user create, edit or cancel an appointment tied to an inquiry, with the inquiry id, an
 * optional appointment id and a date passed in as intent extras. onCreate inflates the binding,
 * then setupViews passes the extras to the view model and wires throttled clicks. After that,
 * bindViewModel subscribes to the view model's LiveData streams and subjects to update the labels,
 * date, time list and visibility. Picks in the calendar bottom sheet and the horizontal time list
 * go to the view model and mark the create button selected, which the click handlers require
 * before calling onCreateButtonClicked. Every subscription shares one CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.createInquiryAppointment.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.createInquiryAppointment.viewModel.CreateInquiryAppointmentViewModel
import app.binding.CreateInquiryAppointmentBinding
import app.binding.InquiryCancelConfirmPopupBinding
import app.binding.LayoutCreateInquiryAppointmentSelectDateBinding
import app.binding.LayoutInquiryCancelConfirmPopupBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.timepicker.TimeListAdapter
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class CreateInquiryAppointmentActivity : BaseActivity() {

    private lateinit var binding: CreateInquiryAppointmentBinding
    val viewModel: CreateInquiryAppointmentViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private fun setupViews() {
        // getIntExtra returns 0 when the extra is absent, so 0 is treated as a missing inquiry id.
        val inquiryId = intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0)
        if (inquiryId == 0) {
            toast("잘못된 접근입니다!")
            this.finish()
        } else {
            viewModel.initInquiryId(inquiryId)
        }
        // An absent appointment id also reads as 0, and an absent date becomes an empty string
        // before both reach initAppointmentId.
        val appointmentId = intent.getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0)
        val tmpDate = intent.getStringExtra(IntentExtras.EDATA_DATE)
        val date = if (tmpDate != null) tmpDate else ""
        viewModel.initAppointmentId(appointmentId, date)
        // Runs only after both ids have been handed to the view model.
        viewModel.updateTimeList()
        // timeAdapter and timeLayoutManager are property initializers, so they already exist when
        // onCreate calls this method.
        binding.timeRecyclerView.run {
            adapter = timeAdapter
            layoutManager = timeLayoutManager
        }
        disposables += ClickThrottle.throttleClick(binding.dateContainer).observeOn(AndroidSchedulers.mainThread()).subscribe(::onDateClicked, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.deleteAppointmentTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(::onDeleteClicked, Throwable::printStackTrace)
        // This listener and the one below both watch createAppointmentTextView. A view keeps one
        // click listener, so only the one below is called, and it takes the same selected check.
        disposables += ClickThrottle.throttleClick(binding.createAppointmentTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(::onConfirmCreateClicked, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.exitButton).observeOn(AndroidSchedulers.mainThread()).subscribe(::onExitClicked, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.cancelAppointmentTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(::onCancelAppointmentClicked, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.createAppointmentTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(::onCreateAppointmentClicked, Throwable::printStackTrace)
    }

    private fun onCancelAppointmentClicked(any: Any) {
        showDeleteConfirmDialog()
    }

    private fun onCreateAppointmentClicked(any: Any) {
        if (binding.createAppointmentTextView.isSelected) viewModel.onCreateButtonClicked()
    }

    private fun onDateClicked(any: Any) {
        showCalendarDialog()
    }

    private fun onDeleteClicked(any: Any) {
        viewModel.onDeleteButtonClicked()
    }

    private fun onConfirmCreateClicked(any: Any) {
        if (binding.createAppointmentTextView.isSelected) viewModel.onCreateButtonClicked()
    }

    private fun onExitClicked(any: Any) {
        finish()
    }

    private fun bindViewModel() {
        val payable = intent.getBooleanExtra(IntentExtras.EDATA_PAYABLE, false)

        // zip pairs each appointment emission with the instructor id emission of the same order,
        // so the block runs only once both streams have emitted. An instructor id that is null or
        // nonzero picks the first notice text, and only exactly 0 picks the second. In both
        // branches, an appointment id of 0 gives the create label with isSelected true. Any other
        // id, null included, gives the edit label with isSelected false, so editing stays blocked
        // until a new date or time is picked.
        disposables += Observables.zip(ClickThrottle.toObservable(this, viewModel.appointmentLiveData), ClickThrottle.toObservable(this, viewModel.myInstructorIdLiveData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.second == null || it.second != 0){
                    binding.noShowTextView.text = "골퍼님이 노쇼를 했다면 채팅창 우측 상단의\n버튼을 클릭해 그린버디에게 제보해주세요"
                    if(it.first.id == null || it.first.id != 0){
                        binding.createAppointmentTextView.text = "수정하기"
                        binding.createAppointmentTextView.isSelected = false
                    }else{
                        binding.createAppointmentTextView.text = "약속 잡기"
                        binding.createAppointmentTextView.isSelected = true
                    }
                }else{
                    binding.noShowTextView.text = "- 프로님과 상의한 시간이 맞는 지 확인해주세요.\n- 노쇼 시 서비스 이용이 제한될 수 있어요."
                    if(it.first.id == null || it.first.id != 0){
                        binding.createAppointmentTextView.text = "수정하기"
                        binding.createAppointmentTextView.isSelected = false
                    }else{
                        binding.createAppointmentTextView.text = "약속 잡기"
                        binding.createAppointmentTextView.isSelected = true
                    }
                }
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.appointmentLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The cancel action shows for every appointment id except exactly 0, null
                // included.
                if (it.id == null || it.id != 0) {
                    binding.cancelAppointmentTextView.visibility = View.VISIBLE
                } else {
                    binding.cancelAppointmentTextView.visibility = View.GONE
                }
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.inquiryLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inquiry ->
                if (viewModel.myInstructorIdLiveData.value == null || viewModel.myInstructorIdLiveData.value != 0) {
                    binding.titleTextView.text = inquiry.user?.mem_name ?: inquiry.user?.mem_nickname ?: ""
                } else {
                    binding.titleTextView.text = inquiry.instructor?.name ?: ""
                }
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.calendarDayLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // CalendarDay months count from zero, hence the +1. For example, month 0 and day 5
                // display as 1 and 5.
                binding.dateTextView.text =
                    "${it.year}년 ${it.month + 1}월 ${it.day}일 "
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.selectedTimeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                timeAdapter.setSelectedTime(it)
                // Offset that places the selected 62dp item in the middle of the list
                val offset =
                    binding.timeRecyclerView.width / 2 - (AppUtils.dpToPx(this, 62f) / 2).toInt()
                // With a 1080px wide list at density 3, 62dp is 186px, so the offset is 540 - 93 =
                // 447px from the list's left edge. A null time list falls back to position 0.
                timeLayoutManager.scrollToPositionWithOffset(
                    viewModel.timeListLiveData.value?.indexOf(
                        it
                    ) ?: 0, offset
                )
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.timeListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // Copies the list into a new mutable list on the io thread before it is submitted
                // on the main thread.
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                timeAdapter.submitList(it)
            }, Throwable::printStackTrace)
        disposables += viewModel.toastSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Each message is shown through AppUtils.showShortSneaker on the screen's root
            // container.
            AppUtils.showShortSneaker(binding.createInquiryAppointmentContainer, it, false)
        }, Throwable::printStackTrace)
        disposables += viewModel.resultSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // False values are ignored and the screen stays open.
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }, Throwable::printStackTrace)
    }

    private fun showDeleteConfirmDialog() {
        // Only a non-null, nonzero instructor id picks InquiryCancelConfirmPopupBinding, and null
        // falls to the other layout. The title and notice checks instead treat null like a nonzero
        // id.
        val dialogBinding =
            if (viewModel.myInstructorIdLiveData.value != null && viewModel.myInstructorIdLiveData.value != 0) {
                InquiryCancelConfirmPopupBinding.inflate(layoutInflater)
            } else {
                LayoutInquiryCancelConfirmPopupBinding.inflate(layoutInflater)
            }
        // Both binding types name their buttons the same way but share no type, so each is matched
        // on its own to read the view ids that DialogSingle uses as positive and negative buttons.
        val yesId = when (dialogBinding) {
            is LayoutInquiryCancelConfirmPopupBinding -> {
                dialogBinding.yesButtonOnDeletePopup.id
            }
            is InquiryCancelConfirmPopupBinding -> {
                dialogBinding.yesButtonOnDeletePopup.id
            }
            else -> {
                0
            }
        }
        val noId = when (dialogBinding) {
            is LayoutInquiryCancelConfirmPopupBinding -> {
                dialogBinding.noButtonOnDeletePopup.id
            }
            is InquiryCancelConfirmPopupBinding -> {
                dialogBinding.noButtonOnDeletePopup.id
            }
            else -> {
                0
            }
        }

        // The dialog can't be cancelled, so it closes through yes or no. The filter drops the
        // negative result, so only a confirmation calls onDeleteAppointmentClicked. The
        // subscription joins disposables and ends in onDestroy.
        disposables += DialogSingle.Builder(this)
            .view(dialogBinding.root)
            .positiveButtonId(yesId)
            .negativeButtonId(noId)
            .cancelable(false)
            .build()
            .filter { it == true }
            .subscribe({ isOk ->
                if (isOk == true) {
                    viewModel.onDeleteAppointmentClicked()
                }
            }, Throwable::printStackTrace)
    }

    private fun showCalendarDialog() {
        val bottomSheetDialog: BottomSheetDialog = BottomSheetDialog(this)
        val calendarBinding =
            LayoutCreateInquiryAppointmentSelectDateBinding.inflate(layoutInflater)

        calendarBinding.calendarView.run {
            // Setting the minimum date to today disables all earlier days.
            state().edit()
                .setMinimumDate(CalendarDay.today())
                .commit()
            setWeekDayFormatter(ArrayWeekDayFormatter(
                resources.getTextArray(R.array.strings_week_day)
            ))
            // The title shows the strings_month entry at the zero-based month index.
            setTitleFormatter { date ->
                return@setTitleFormatter (resources.getTextArray(R.array.strings_month)[date.month])
            }
            // The selection and the visible month both start at the stored day, or today when none
            // is set.
            selectedDate = viewModel.calendarDayLiveData.value ?: CalendarDay.today()
            setCurrentDate(viewModel.calendarDayLiveData.value ?: CalendarDay.today())
            setTitleAnimationOrientation(MaterialCalendarView.VERTICAL)
            setLeftArrowMask(ContextCompat.getDrawable(context, R.drawable.backward_arrow))
            setRightArrowMask(ContextCompat.getDrawable(context, R.drawable.forward_arrow))
            // A tapped date goes to the view model at once and enables the create button, so the
            // select button below only closes the sheet.
            setOnDateChangedListener { _, date, selected ->
                if (selected) {
                    viewModel.onDateSelected(date)
                    binding.createAppointmentTextView.isSelected = true
                }
            }
        }
        // Both buttons detach the date listener before dismissing, so later date changes in the
        // closing sheet don't reach the view model.
        calendarBinding.exitButton.setOnClickListener {
            calendarBinding.calendarView.setOnDateChangedListener(null)
            bottomSheetDialog.dismiss()
        }
        calendarBinding.selectDateButton.setOnClickListener {
            calendarBinding.calendarView.setOnDateChangedListener(null)
            bottomSheetDialog.dismiss()
        }

        // A transparent window background lets the layout's own shape show around the sheet.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(calendarBinding.root)
        bottomSheetDialog.show()
    }

    /**
     * Forwards the picked time and enables the create button, the same way a picked date does.
     */
    private val timeAdapter = TimeListAdapter(
        callBack = {
            viewModel.onTimeSelected(it)
            binding.createAppointmentTextView.isSelected = true
        }
    )

    /**
     * Horizontal and not reversed, which the centering offset for the selected time assumes.
     */
    private val timeLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews and bindViewModel, because both read it and a
        // lateinit read before assignment throws.
        binding = CreateInquiryAppointmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        bindViewModel()
    }

    companion object {
        /**
         * Launches through the caller's ActivityResultLauncher, so the RESULT_OK set after a
         * successful result reaches that launcher's callback. Optional values are put into the
         * intent as given.
         */
        fun startActivity(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            inquiryId: Int,
            appointmentId: Int? = null,
            date: String? = null,
            payable: Boolean? = null,
        ) {
            launcher.launch(
                activity.intentFor<CreateInquiryAppointmentActivity>(
                    IntentExtras.EDATA_INQUIRY_ID to inquiryId,
                    IntentExtras.EDATA_APPOINTMENT_ID to appointmentId,
                    IntentExtras.EDATA_DATE to date,
                    IntentExtras.EDATA_PAYABLE to payable,
                )
            )
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription, including the dialog ones, before the activity is
        // torn down.
        disposables.clear()
        super.onDestroy()
    }
}
