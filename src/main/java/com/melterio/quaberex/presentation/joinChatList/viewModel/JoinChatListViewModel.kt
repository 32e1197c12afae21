package com.melterio.quaberex.presentation.joinChatList.viewModel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.SendBirdGroupChannel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The member's join chat rooms. While the list is shown and its screen resumed, the timer reloads
 * it every few seconds; each load also stores the total of unread messages, which the tab badges
 * read.
 */
class JoinChatListViewModel(
    private val context: Context,
    private val chatUseCase: ChatRepository,
    private val preferences: RxSharedPreferences,
) : BaseViewModel() {

    internal val groupChannelListLiveData = MutableLiveData<List<SendBirdGroupChannel>>()

    private var isShown = false
    private var isResumed = false
    private var timer: Disposable? = null

    fun loadChannelList() {
        val memberId = AgmGlobal.getKakaoId(context)
        if (memberId.isEmpty()) return
        compositeDisposable += chatUseCase.getSendBirdGroupChannelListFromSendBird(memberId)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val channels = response.channels ?: emptyList()
                preferences.getInteger(IntentExtras.PREF_UNREAD_JOIN_MESSAGE).set(channels.sumOf { it.unread_message_count ?: 0 })
                groupChannelListLiveData.postValue(channels)
            }) { it.printStackTrace() }
    }

    fun updateIsShown(isShown: Boolean) {
        this.isShown = isShown
    }

    fun updateLifeCycle(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> isResumed = true
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> isResumed = false
            else -> Unit
        }
    }

    fun startTimer() {
        if (timer?.isDisposed == false) return
        timer = Observable.interval(TIMER_PERIOD_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .filter { isShown && isResumed }
            .subscribe({ loadChannelList() }) { it.printStackTrace() }
            .also { compositeDisposable += it }
    }

    fun stopTimer() {
        timer?.let {
            it.dispose()
            compositeDisposable.remove(it)
        }
        timer = null
    }

    companion object {
        private const val TIMER_PERIOD_SECONDS = 5L
    }
}
