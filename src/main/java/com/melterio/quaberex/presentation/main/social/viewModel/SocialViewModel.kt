package com.melterio.quaberex.presentation.main.social.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.repository.ContentRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

/**
 * The social tab: golf talk and the community. The unread join-message count and the golf talk
 * notification flag are read from the preferences that the chat list and the notification check
 * write.
 */
class SocialViewModel(
    private val preferences: RxSharedPreferences,
    private val contentUseCase: ContentRepository,
) : BaseViewModel() {

    enum class ViewType { SOCIAL_VIEW_TYPE_GOLF_TALK, SOCIAL_VIEW_TYPE_GOLF_COMMUNITY }

    // The tab opens on golf talk, the first of SocialFragment's children (POSITION_GOLF_TALK).
    internal val viewTypeLiveData = MutableLiveData(ViewType.SOCIAL_VIEW_TYPE_GOLF_TALK)
    internal val unreadJoinMessageCountLiveData = MutableLiveData<Int>()
    internal val showSelteTecNotificationLiveData = MutableLiveData<Boolean>()

    init {
        compositeDisposable += preferences.getInteger(IntentExtras.PREF_UNREAD_JOIN_MESSAGE).asObservable()
            .subscribeOn(Schedulers.io())
            .subscribe({ unreadJoinMessageCountLiveData.postValue(it) }) { it.printStackTrace() }

        compositeDisposable += preferences.getBoolean(IntentExtras.PREF_HAS_GOLF_TALK_NOTIFICATION, false).asObservable()
            .subscribeOn(Schedulers.io())
            .subscribe({ showSelteTecNotificationLiveData.postValue(it) }) { it.printStackTrace() }
    }

    fun onViewTabClicked(viewType: ViewType) {
        viewTypeLiveData.value = viewType
    }

    fun updateSelteTecNotification() {
        compositeDisposable += contentUseCase.getSelteTecNotificationSingle()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A missing data object is stored as no new notification.
                preferences.getBoolean(IntentExtras.PREF_HAS_GOLF_TALK_NOTIFICATION).set(it.data?.hasNew ?: false)
            }) { it.printStackTrace() }
    }
}
