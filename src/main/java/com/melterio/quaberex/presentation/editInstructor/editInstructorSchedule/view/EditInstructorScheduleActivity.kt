/*
 * Shows an editor for a weekly schedule with three day groups (weekday, Saturday, Sunday), each
 * with an on/off toggle and a start and end time field, and returns RESULT_OK to the launching
 * screen once the view model reports a successful save. onCreate inflates the binding, then wires
 * view events (toggle taps, exit, save, and text changes that mirror each time field into its
 * paired disable layout) before it subscribes to view-model streams that fill the fields and
 * redraw the toggles. Toggle taps go to the view model, and its use flags come back to set the
 * icons and the visibility of the disable layouts. Save validates only the enabled groups and
 * hands nulls for the disabled ones. All subscriptions share one CompositeDisposable, which is
 * cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel.EditInstructorScheduleViewModel
import app.binding.EditInstructorScheduleBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle
import app.quaberex.util.getString
import app.quaberex.util.ifNullOrEmpty
import app.quaberex.util.isEmpty
import app.quaberex.util.toVisibleInverse

class EditInstructorScheduleActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin on first access. The use flags read in validateAndSave are the
     * same LiveData objects observed in observeViewModel, so validation and the toggle state on
     * screen come from one source.
     */
    val viewModel by viewModel<EditInstructorScheduleViewModel>()
    /**
     * Collects every subscription made in bindClickListeners and observeViewModel, so clearing it
     * once in onDestroy disposes them all together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate before any subscription is made; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditInstructorScheduleBinding

    companion object {

        /**
         * Launches through the caller's ActivityResultLauncher, so the caller's callback gets the
         * outcome. That outcome is RESULT_OK only after a save the view model reports as
         * successful; otherwise it is the platform default RESULT_CANCELED, for example after the
         * exit button.
         */
        fun startActivity(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(activity.intentFor<EditInstructorScheduleActivity>())
        }
    }

    private fun bindClickListeners() {
        disposables += ClickThrottle.throttleClick(binding.disableWeekDayStartLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.disableWeekDayEndLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.disableSatDayStartLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.disableSatDayEndLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.disableSunDayStartLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.disableSunDayEndLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { it.printStackTrace() }
            )

        // Toggle taps only notify the view model. The icon and the disable layouts change later,
        // when the matching use flag emits and the subscriptions in observeViewModel react.
        disposables += ClickThrottle.throttleClick(binding.useWeekDayContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewModel.onUseWeekDayClicked() },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.satDayContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewModel.onUseSatDayClicked() },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.throttleClick(binding.useSunDayContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewModel.onUseSunDayClicked() },
                { it.printStackTrace() }
            )

        // Leaves without saving and without calling setResult.
        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finish() },
                { it.printStackTrace() }
            )

        // Runs the local checks first, and the view model is called only if all of them pass.
        disposables += ClickThrottle.throttleClick(binding.saveTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { validateAndSave() },
                { it.printStackTrace() }
            )

        // RxBinding's textChangeEvents emits the current text on subscribe and on every later
        // change, including setText calls made from observeViewModel. The paired disable layout
        // therefore keeps showing the same time, or the "00:00" default given to ifNullOrEmpty
        // when the field is blank. The same pattern repeats for the other five fields.
        disposables += binding.weekDayStartEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableWeekDayStartLayout.text = binding.weekDayStartEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )

        disposables += binding.weekDayEndEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableWeekDayEndLayout.text = binding.weekDayEndEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )

        disposables += binding.satDayStartEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableSatDayStartLayout.text = binding.satDayStartEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )

        disposables += binding.satDayEndEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableSatDayEndLayout.text = binding.satDayEndEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )

        disposables += binding.sunDayStartEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableSunDayStartLayout.text = binding.sunDayStartEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )

        disposables += binding.sunDayEndEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.disableSunDayEndLayout.text = binding.sunDayEndEditText.getString().ifNullOrEmpty("00:00")
                },
                { it.printStackTrace() }
            )
    }

    //決定哪些值是輸入完全的，再帶進 viewModel
    private fun validateAndSave() {
        // Accepts only two-digit 24-hour HH:MM. For example, "09:30" and "23:59" pass, while
        // "9:30", "24:00" and "12:60" fail.
        val timeRegex = "^(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$".toRegex()
        // A group is checked only when its flag is exactly true, so a false or not-yet-set (null)
        // flag skips it. The checks return at the first failure, so one tap shows at most one
        // toast.
        if (viewModel.useWeekDayLiveData.value == true) {
            if(binding.weekDayStartEditText.isEmpty()){
                toast("주중 시간을 확인해주세요.")
                return
            }
            if(binding.weekDayEndEditText.isEmpty()){
                toast("주중 시간을 확인해주세요.")
                return
            }
            if(binding.weekDayStartEditText.getString().matches(timeRegex).not()){
                toast("주중 시간을 확인해주세요.")
                return
            }
            if(binding.weekDayEndEditText.getString().matches(timeRegex).not()){
                toast("주중 시간을 확인해주세요.")
                return
            }
        }

        // Saturday fields go through the same four checks in the same order, with their own
        // message.
        if (viewModel.useSatLiveData.value == true) {
            if(binding.satDayStartEditText.isEmpty()){
                toast("토요일 시간을 확인해주세요.")
                return
            }
            if(binding.satDayEndEditText.isEmpty()){
                toast("토요일 시간을 확인해주세요.")
                return
            }
            if(binding.satDayStartEditText.getString().matches(timeRegex).not()){
                toast("토요일 시간을 확인해주세요.")
                return
            }
            if(binding.satDayEndEditText.getString().matches(timeRegex).not()){
                toast("토요일 시간을 확인해주세요.")
                return
            }
        }

        // Sunday repeats the same checks. Because the groups are checked in the order weekday,
        // Saturday, Sunday, the earliest enabled group with a bad field decides which message
        // appears.
        if (viewModel.useSunLiveData.value == true) {

            if(binding.sunDayStartEditText.isEmpty()){
                toast("일요일 시간을 확인해주세요.")
                return
            }
            if(binding.sunDayEndEditText.isEmpty()){
                toast("일요일 시간을 확인해주세요.")
                return
            }

            if(binding.sunDayStartEditText.getString().matches(timeRegex).not()){
                toast("일요일 시간을 확인해주세요.")
                return
            }
            if(binding.sunDayEndEditText.getString().matches(timeRegex).not()){
                toast("일요일 시간을 확인해주세요.")
                return
            }
        }

        // Disabled groups are sent as null pairs. For example, weekday on with 09:00–18:00,
        // Saturday off and Sunday on with 10:00–14:00 passes "09:00", "18:00", null, null,
        // "10:00", "14:00".
        viewModel.onSaveButtonClicked(
            scheduleWeekDayStart = if (viewModel.useWeekDayLiveData.value == true) binding.weekDayStartEditText.getString() else null,
            scheduleWeekDayEnd = if (viewModel.useWeekDayLiveData.value == true) binding.weekDayEndEditText.getString() else null,
            scheduleSatStart = if (viewModel.useSatLiveData.value == true) binding.satDayStartEditText.getString() else null,
            scheduleSatEnd = if (viewModel.useSatLiveData.value == true) binding.satDayEndEditText.getString() else null,
            scheduleSunStart = if (viewModel.useSunLiveData.value == true) binding.sunDayStartEditText.getString() else null,
            scheduleSunEnd = if (viewModel.useSunLiveData.value == true) binding.sunDayEndEditText.getString() else null
        )
    }

    private fun observeViewModel() {

        // Only true leads to setResult(RESULT_OK) and then finish; false is ignored and the screen
        // stays open. setResult has to run before finish for the result to reach the launcher.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result) {
                        setResult(RESULT_OK)
                        finish()
                    }
                },
                { it.printStackTrace() }
            )

        // Shows each text the view model pushes, delivered on the main thread.
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { message -> toast(message) },
                { it.printStackTrace() }
            )

        // Each stored time is written into its edit text. That write fires the text watcher set up
        // in bindClickListeners, so the matching disable layout is updated too, without a separate
        // assignment here.
        disposables += ClickThrottle.toObservable(this, viewModel.weekDayStartLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.weekDayStartEditText.setText(text) },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.weekDayEndLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.weekDayEndEditText.setText(text) },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.satStartLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.satDayStartEditText.setText(text) },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.satEndLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.satDayEndEditText.setText(text) },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.sunStartLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.sunDayStartEditText.setText(text) },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.sunEndLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> binding.sunDayEndEditText.setText(text) },
                { it.printStackTrace() }
            )

        // The icon is chosen from the flag, and toVisibleInverse(use) sets the visibility of both
        // weekday disable layouts, so they change together with the icon. The Saturday and Sunday
        // blocks below follow the same logic for their own views.
        disposables += ClickThrottle.toObservable(this, viewModel.useWeekDayLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { use ->
                    if (use) {
                        Glide.with(this).load(R.drawable.icon_on).into(binding.useWeekDayImageView)
                    } else {
                        Glide.with(this).load(R.drawable.icon_off).into(binding.useWeekDayImageView)
                    }
                    binding.disableWeekDayStartLayout.visibility = toVisibleInverse(use)
                    binding.disableWeekDayEndLayout.visibility = toVisibleInverse(use)
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.useSatLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { use ->
                    if (use) {
                        Glide.with(this).load(R.drawable.icon_on).into(binding.useSatDayImageView)
                    } else {
                        Glide.with(this).load(R.drawable.icon_off).into(binding.useSatDayImageView)
                    }
                    binding.disableSatDayStartLayout.visibility = toVisibleInverse(use)
                    binding.disableSatDayEndLayout.visibility = toVisibleInverse(use)
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.useSunLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { use ->
                    if (use) {
                        Glide.with(this).load(R.drawable.icon_on).into(binding.useSunDayImageView)
                    } else {
                        Glide.with(this).load(R.drawable.icon_off).into(binding.useSunDayImageView)
                    }
                    binding.disableSunDayStartLayout.visibility = toVisibleInverse(use)
                    binding.disableSunDayEndLayout.visibility = toVisibleInverse(use)
                },
                { it.printStackTrace() }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditInstructorScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscriptions are added to disposables with +=, which onDestroy clears.
        bindClickListeners()
        // Runs after bindClickListeners, so the text watchers already exist when view-model values
        // are first written into the edit texts.
        observeViewModel()
    }

    override fun onDestroy() {
        // Disposes every subscription before super.onDestroy, so view-model emissions stop
        // reaching this activity's views once it is being destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
