package com.melterio.quaberex.presentation.pushSetting.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.NotificationSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.repository.MemberRepository
import app.repository.NotificationRepository
import app.quaberex.util.plusAssign

class PushSettingViewModel(
    private val memberUseCase: MemberRepository,
    private val notificationUseCase: NotificationRepository
) : BaseViewModel() {

    internal val notificationSettingListLiveData: MutableLiveData<List<NotificationSetting>> =
        MutableLiveData()
    private val settingSubject: BehaviorSubject<List<NotificationSetting>> = BehaviorSubject.create()

    /**
     * Runs once per view model instance; postValue is required because the result arrives on an io
     * thread. On error the LiveData keeps no value.
     */
    init {
        // Load notification settings when ViewModel is created
        compositeDisposable += memberUseCase.getNotificationSettingListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { notificationSettingListLiveData.postValue(it) },
                Throwable::printStackTrace
            )
    }

    /**
     * Toggle a single notification setting
     * @param notificationSetting The setting to toggle
     * @param isChecked Whether the setting should be enabled
     */
    fun togglePushSetting(notificationSetting: NotificationSetting, isChecked: Boolean) {
        // The response is discarded; the list follows the switch, so a failed save can set it back.
        setConfigValue(notificationSetting, isChecked)
        compositeDisposable += memberUseCase.patchNotificationSettingSingle(notificationSetting, isChecked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    it.printStackTrace()
                    // The server still holds the old value, so the switch shows it again.
                    setConfigValue(notificationSetting, !isChecked)
                }
            )
    }

    private fun setConfigValue(notificationSetting: NotificationSetting, isChecked: Boolean) {
        notificationSettingListLiveData.value = notificationSettingListLiveData.value?.map {
            if (it.name == notificationSetting.name && it.title == notificationSetting.title) it.copy(config_value = isChecked) else it
        }
    }
}
