/*
 * Exposes a member's money log, total amount and a banner as LiveData. Each value comes from an
 * RxJava Single that runs and is posted on the io scheduler. Construction starts both loads, and
 * loadQuaberexMoneyList can be called again to reload the list and total.
 */
package com.melterio.quaberex.presentation.quaberexMoney.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.MemberUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.GetQuaberexMoneyListResponse
import com.melterio.quaberex.data.entity.QuaberexMoney
import io.reactivex.schedulers.Schedulers

/**
 * Loads the money history and total on creation, plus the first banner of type
 * quaberex-money-top.
 */
class QuaberexMoneyViewModel(
    private val memberUseCase: MemberUseCase,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {
    internal val quaberexMoneyListLiveData = MutableLiveData<List<QuaberexMoney>>()
    internal val totalQuaberexMoneyAmountLiveData = MutableLiveData<Int>()
    internal val bannerLiveData = MutableLiveData<Banner>()

    init {
        loadQuaberexMoneyList()

        // An empty banner list leaves bannerLiveData unset.
        compositeDisposable += settingUseCase.getBannerSingleByType("quaberex-money-top")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { bannerList -> bannerList.getOrNull(0)?.let { bannerLiveData.postValue(it) } },
                Throwable::printStackTrace
            )
    }

    /**
     * Each field is posted only when non-null, so a response missing one keeps the earlier value;
     * errors are only printed.
     */
    fun loadQuaberexMoneyList() {
        compositeDisposable += memberUseCase.getQuaberexMoneyListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response: GetQuaberexMoneyListResponse ->
                    response.log_list?.let { quaberexMoneyListLiveData.postValue(it) }
                    // The total shown is taken from e_coupon_amount.
                    response.e_coupon_amount?.toInt()?.let {
                        totalQuaberexMoneyAmountLiveData.postValue(it)
                    }
                },
                Throwable::printStackTrace
            )
    }
}
