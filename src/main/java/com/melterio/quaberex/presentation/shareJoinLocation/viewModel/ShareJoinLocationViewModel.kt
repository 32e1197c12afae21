/*
 * Keeps the view type of an address search/detail screen and posts a chosen address as a shared
 * location to the chat set by initChatIdx, reporting success or failure on resultSubject;
 * onAddressAdded does nothing until a non-empty chat index is set.
 */
package com.melterio.quaberex.presentation.shareJoinLocation.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.ChatRepository
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ShareJoinLocationViewModel(
    private val chatUseCase: ChatRepository
): BaseViewModel() {

    enum class ViewType { VIEW_TYPE_SEARCH_ADDRESS, VIEW_TYPE_DETAIL }

    internal val viewTypeLiveData = MutableLiveData<ViewType>()

    /**
     * A BehaviorSubject replays the latest result to any observer that subscribes later.
     */
    internal val resultSubject = BehaviorSubject.create<Boolean>()
    internal val toastSubject = BehaviorSubject.create<String>()

    private var chatIdx = ""
    // Guards against sending the same location twice while a request is in flight
    private var isSubmitting = false


    init {
        viewTypeLiveData.value = ViewType.VIEW_TYPE_SEARCH_ADDRESS
    }

    fun initChatIdx(chatIdx: String) {
        this.chatIdx = chatIdx
    }

    internal fun onAddressAdded(address: String) {
        if (chatIdx.isNotEmpty()) {
            if (isSubmitting) return else isSubmitting = true
            // Both callbacks run on an io thread, so observers of resultSubject get results off
            // the main thread.
            compositeDisposable += chatUseCase.postShareLocationSingle(chatIdx, address).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
                isSubmitting = false
                resultSubject.onNext(true)
            }, {
                // The flag is cleared on failure too, so a later call can try again.
                isSubmitting = false
                resultSubject.onNext(false)
            })
        }
    }

    fun setViewType(viewType: ViewType) {
        // Skips a repeat of the current value; calling it with VIEW_TYPE_SEARCH_ADDRESS right
        // after init posts nothing.
        if (viewTypeLiveData.value != viewType) viewTypeLiveData.postValue(viewType)
    }

}
