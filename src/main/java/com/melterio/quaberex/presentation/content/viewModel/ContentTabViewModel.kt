/*
 * Pages through content posts and runs keyword searches, posting the resulting list to
 * contentsListLiveData and the busy state to progressSubject. isLoading lets only one request run
 * at a time. A keyword entered while a request runs is stored in pendingKeyWord and replayed
 * through onTextChanged when that request ends, whether it succeeds or fails. nextPageIndex is the
 * paging cursor; -1 means stop. A search sets it to -1 so later page loads cannot append feed
 * pages to search results.
 */
package com.melterio.quaberex.presentation.content.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.ContentRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ContentsPost
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ContentTabViewModel(
    private val contentUseCase: ContentRepository
) : BaseViewModel() {
    /**
     * 0 requests the first page; a positive value is the lastIdx from the previous response; -1
     * stops paging until a reset.
     */
    private var nextPageIndex = 0
    private var isLoading = false
    // The newest keyword typed while a load ran; it is searched when that load ends.
    private var pendingKeyWord: String? = null

    internal val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val contentsListLiveData = MutableLiveData<List<ContentsPost>>()

    fun loadItem(reset: Boolean = false) {
        // A reset is the only way to resume paging after a search or the last page has set -1.
        if (reset) nextPageIndex = IntentExtras.INIT_ITEMS
        if (nextPageIndex != -1 && !isLoading) {
            progressSubject.onNext(true)
            isLoading = true
            compositeDisposable += contentUseCase
                .getContentPostListSingle(if (nextPageIndex == 0) null else nextPageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ result ->
                    result.data?.let {
                        if (reset) {
                            contentsListLiveData.postValue(it.items ?: listOf())
                        } else {
                            // Appends the new page to the list already shown, or to an empty list
                            // if nothing has been posted yet.
                            val list = contentsListLiveData.value?.toMutableList() ?: mutableListOf()
                            list.addAll(it.items ?: listOf())
                            contentsListLiveData.postValue(list)
                        }
                        // hasNext true with lastIdx 57 makes the next request use 57. hasNext true
                        // with a null lastIdx, or hasNext false, gives -1.
                        nextPageIndex = if (it.hasNext == true) it.lastIdx ?: -1 else -1
                    }
                    progressSubject.onNext(false)
                    isLoading = false
                    // Replays a keyword entered during this request. onTextChanged clears
                    // pendingKeyWord once no request is running, so the replay runs once.
                    pendingKeyWord?.let(::onTextChanged)
                }, { e ->
                    e.printStackTrace()
                    progressSubject.onNext(false)
                    isLoading = false
                    pendingKeyWord?.let(::onTextChanged)
                })
        }
    }

    fun onTextChanged(keyWord: String) {
        // The keyword is kept only while a request is running; otherwise any earlier pending
        // keyword is dropped.
        pendingKeyWord = if (isLoading) keyWord else null
        if (keyWord.isEmpty()) {
            // If a request is running, loadItem skips this reset. The empty keyword stays pending,
            // so the reset happens when that request ends.
            loadItem(true)
        } else {
            if (isLoading) return
            progressSubject.onNext(true)
            isLoading = true
            compositeDisposable += contentUseCase
                .getContentPostListByKeyWordSingle(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ result ->
                    result.data?.let {
                        // A search result replaces the whole list rather than appending to it.
                        contentsListLiveData.postValue(it)
                    }

                    nextPageIndex = -1
                    progressSubject.onNext(false)
                    isLoading = false
                    pendingKeyWord?.let(::onTextChanged)
                }, { e ->
                    e.printStackTrace()
                    progressSubject.onNext(false)
                    isLoading = false
                    pendingKeyWord?.let(::onTextChanged)
                })

        }
    }
}
