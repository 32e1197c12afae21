/*
 * Keeps a paged list of swing analyses for a screen, loading pages from the repository on the io
 * scheduler and posting results through LiveData. The view model's monitor guards isLoading,
 * pendingRefresh and the paging cursor, so only one list request runs at a time. A refresh asked
 * for mid-load is deferred and replayed by finishLoading. The interval in init repeats refreshes
 * while loaded items are still PROCESSING or PARTIAL_SUCCESS, and each successful delete also ends
 * in a refresh.
 */
package com.melterio.quaberex.presentation.aiMain.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.repository.SwingAnalysisRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.SwingAnalysis
import java.util.concurrent.TimeUnit

class AiMainViewModel(
    private val swingAnalysisUseCase: SwingAnalysisRepository
) : BaseViewModel() {

    internal val swingAnalysisListLiveData = MutableLiveData<List<SwingAnalysis>>()
    internal val isAnalysisProcessingLiveData = MutableLiveData<Boolean>()

    /**
     * A null cursor asks the repository for the first page.
     */
    private var nextIdx: Int? = null
    /**
     * Null means not yet known; only false stops further page loads.
     */
    private var hasNext: Boolean? = null
    private var isLoading = false
    private var pendingRefresh = false

    private val isPollingLiveData = MutableLiveData<Boolean>()

    init {
        // Reloads the list every 2 seconds while an analysis is still running
        compositeDisposable += Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                if (isPollingLiveData.value == true) {
                    loadSwingAnalysisList(true)
                }
            }, {
                it.printStackTrace()
            })
    }

    internal fun loadSwingAnalysisList(refresh: Boolean) {
        Log.d("LOAD_DEBUG", "${refresh} ${hasNext} ${isLoading} ${isPollingLiveData.value}}")

        synchronized(this) {
            // A refresh arriving during a load is remembered rather than dropped, so the newest
            // state is still fetched afterwards.
            if (refresh && isLoading) {
                pendingRefresh = true
                return
            }

            if (refresh) {
                hasNext = true
                nextIdx = null
            }

            // A non-refresh call while loading is simply ignored, not queued.
            if (hasNext == false || isLoading) {
                return
            }
            isLoading = true
        }

        compositeDisposable += swingAnalysisUseCase.getSwingAnalysisListSingle(nextIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                val data = response.data
                Log.d("SWING_LIST_DEBUG", "${data?.hasNext} ${data?.nextIdx} ${data?.items?.size} }")
                hasNext = data?.hasNext
                // On the last page the old cursor stays, but hasNext false blocks any further
                // non-refresh loads.
                if (data?.hasNext == true) {
                    nextIdx = data.nextIdx
                }

                isAnalysisProcessingLiveData.postValue(data?.items?.map { it.analysisStatus }?.filter { status -> status == "PROCESSING" }?.isNotEmpty() ?: false)
                // Polling also covers PARTIAL_SUCCESS items, while the processing flag counts only
                // PROCESSING ones.
                isPollingLiveData.postValue(data?.items?.map { it.analysisStatus }?.filter { status -> status == "PROCESSING" || status == "PARTIAL_SUCCESS" }?.isNotEmpty() ?: false)

                if (refresh) {
                    // A refresh replaces the whole list; pose-step failures are never shown.
                    swingAnalysisListLiveData.postValue(data?.items?.filter { it.analysisStatus != "SWING_POSE_STEP_ANALYSIS_FAIL" } ?: emptyList())
                } else {
                    // Appends the new page to the list already posted, e.g. 20 items plus a page
                    // of 10 gives 30.
                    val currentList = swingAnalysisListLiveData.value ?: emptyList()
                    val newList = data?.items?.filter { it.analysisStatus != "SWING_POSE_STEP_ANALYSIS_FAIL" } ?: emptyList()
                    swingAnalysisListLiveData.postValue(currentList + newList)
                }
                finishLoading()
            }, {
                finishLoading()
                it.printStackTrace()
            })
    }

    private fun finishLoading() {
        val reload = synchronized(this) {
            isLoading = false
            // Reads and clears the deferred-refresh flag in one locked step, so a request is
            // replayed once.
            pendingRefresh.also { pendingRefresh = false }
        }
        if (reload) {
            loadSwingAnalysisList(true)
        }
    }

    fun onDeleteButtonClicked(analysisId: Int) {
        compositeDisposable += swingAnalysisUseCase.deleteSwingAnalysisSingle(analysisId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                loadSwingAnalysisList(true)
            }, {
                it.printStackTrace()
            })
    }
}
