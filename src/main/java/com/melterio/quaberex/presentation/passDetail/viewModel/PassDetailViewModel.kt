/*
 * Backs a pass detail screen with LiveData. At construction it subscribes to subscription info and
 * loads a credit history list for the selected filter. A loading flag stops history requests from
 * overlapping, and picking a filter triggers a reload. Every request runs and delivers on the io
 * scheduler, so results reach LiveData through postValue. updateSubscribe saves fresh subscription
 * info as JSON in shared preferences.
 */
package com.melterio.quaberex.presentation.passDetail.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.QuaberexPassRepository
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences

class PassDetailViewModel(
    private val quaberexPassUseCase: QuaberexPassRepository,
    private val rxSharedPreferences: RxSharedPreferences,
    private val settingUseCase: AppConfigRepository,
) : BaseViewModel() {
    /**
     * queryText is the filter value sent with each history request.
     */
    enum class CreditHistoryFilter(val queryText: String, val displayText: String) {
        ALL("", "전체"),
        ISSUED("ISSUED", "충전"),
        USED("USED", "사용"),
        RESTORED("RESTORED", "복원"),
        REFUNDED("REFUNDED", "환불"),
        EXPIRED("EXPIRED", "만료")
    }
    private var offset = 0
    private var isLoading = false

    internal val subscribeInfoDataLiveData = MutableLiveData<QuaberexPassSubscribeInfoData>()
    internal val creditHistoryLiveData = MutableLiveData<List<QuaberexPassCreditHistory>>()
    internal val selectedCreditHistoryFilterLiveData = MutableLiveData<CreditHistoryFilter>()

    init {
        // Set before the first load so that request reads ALL's query text.
        selectedCreditHistoryFilterLiveData.value = CreditHistoryFilter.ALL

        // As an Observable, this can emit more than once, and each emission replaces the posted
        // subscription info.
        compositeDisposable += quaberexPassUseCase.getKimcaddePassSubscribeInfoObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { data ->
                    subscribeInfoDataLiveData.postValue(data)
                },
                Throwable::printStackTrace
            )

        loadCreditHistory(true)
    }

    fun loadCreditHistory(forceReload: Boolean) {
        // A request that is still running blocks a new one
        if (isLoading) return

        // Raised before subscribing, so a second call made while this request runs returns at the
        // guard.
        isLoading = true
        compositeDisposable += quaberexPassUseCase.getQuaberexPassCreditHistoryListSingle(
            200,
            offset,
            selectedCreditHistoryFilterLiveData.value?.queryText.orEmpty()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response ->
                    val histories = response.data?.results ?: arrayListOf()
                    // A missing data or results field posts an empty list, so observers still
                    // receive a value.
                    creditHistoryLiveData.postValue(histories)
                    // Cleared in both callbacks, because a flag left raised would make every later
                    // load return early.
                    isLoading = false
                },
                {
                    it.printStackTrace()
                    isLoading = false
                }
            )
    }

    fun onCreditHistoryFilterSelected(filter: CreditHistoryFilter) {
        // If a load is still running, the reload below returns early, and the new filter applies
        // from the next load.
        selectedCreditHistoryFilterLiveData.value = filter
        loadCreditHistory(true)
    }

    fun updateSubscribe() {
        // Only writes the preference and leaves subscribeInfoDataLiveData unchanged.
        compositeDisposable += quaberexPassUseCase.getQuaberexPassSubscribeInfoSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { data ->
                    rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS).set(Gson().toJson(data).toString())
                },
                Throwable::printStackTrace
            )
    }
}
