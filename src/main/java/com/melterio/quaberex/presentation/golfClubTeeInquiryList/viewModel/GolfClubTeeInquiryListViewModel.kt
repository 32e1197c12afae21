/*
 * Loads the tee inquiry list once, on the IO scheduler, when the view model is created. On success
 * it folds every manager phone number into a comma-separated set kept in RxSharedPreferences. It
 * then posts the items to the LiveData that the activity observes.
 */
package com.melterio.quaberex.presentation.golfClubTeeInquiryList.viewModel

import androidx.lifecycle.MutableLiveData
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.GolfClubTeeInquiry
import app.repository.GolfClubRepository
import io.reactivex.schedulers.Schedulers
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class GolfClubTeeInquiryListViewModel(
    private val rxSharedPreferences: RxSharedPreferences,
    private val golfClubUseCase: GolfClubRepository
) : BaseViewModel() {
    internal val golfClubInquiryListLiveData: MutableLiveData<List<GolfClubTeeInquiry>> = MutableLiveData()

    init {
        // Fetching from init means each new view model instance makes one request.
        fetchInquiryList()
    }

    private fun fetchInquiryList() {
        compositeDisposable += golfClubUseCase
            .getGolfClubTeeInquiryListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ res ->
                // Merge the stored phone numbers with the managers' numbers and store them back comma-separated
                rxSharedPreferences.getString(IntentExtras.PREF_GOLF_CLUB_TEE_INQUIRY_PHONE_NUMBER_LIST)
                    .get().split(",").toSortedSet()
                    .apply {
                        addAll(res.data?.items?.map { it.managerPhone }.orEmpty())
                    }
                    .filterNot { it.isNullOrEmpty() }
                    .joinToString(",")
                    .let {
                        rxSharedPreferences.getString(IntentExtras.PREF_GOLF_CLUB_TEE_INQUIRY_PHONE_NUMBER_LIST)
                            .set(it)
                    }
                // postValue is needed because this callback runs on an IO thread; if data or items
                // is null, the LiveData is left untouched.
                res.data?.items?.let(golfClubInquiryListLiveData::postValue)
            }, { err -> err.printStackTrace() })
    }
}
