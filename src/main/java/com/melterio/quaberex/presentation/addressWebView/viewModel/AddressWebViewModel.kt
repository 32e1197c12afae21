/*
 * Holds the state behind an address web view screen. Once a nonzero instructor id is read from
 * shared preferences, it fetches that instructor's frequently used addresses into LiveData. Adding
 * an address posts the whole extended list back through the use case and reports the outcome on
 * resultSubject, or a duplicate on toastSubject. The view type starts at search and changes only
 * through setViewType.
 */
package com.melterio.quaberex.presentation.addressWebView.viewModel

import androidx.lifecycle.MutableLiveData
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.repository.LessonUseCase
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class AddressWebViewModel(
    private val lessonUseCase: LessonUseCase,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {
    enum class ViewType {
        VIEW_TYPE_SEARCH_ADDRESS,
        VIEW_TYPE_DETAIL,
    }

    internal val viewTypeLiveData = MutableLiveData<ViewType>()

    private val instructorIdLiveData = MutableLiveData<Int?>()
    internal val resultSubject = BehaviorSubject.create<Boolean>()
    internal val toastSubject = BehaviorSubject.create<String>()
    private val addressListLiveData = MutableLiveData<List<String>>()

    init {
        // Zero is the default for a missing key and is filtered out, so addresses load only once a
        // real id is stored; later changes to the stored id reload the list.
        rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it != 0 }
            .subscribe({
                instructorIdLiveData.postValue(it)

                loadAddressList(it)
            }, Throwable::printStackTrace).let { compositeDisposable.plusAssign(it) }

        viewTypeLiveData.value = ViewType.VIEW_TYPE_SEARCH_ADDRESS
    }

    private fun loadAddressList(instructorId: Int) {
        lessonUseCase.getFrequentlyUsedAddressListSingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Null addr values become empty strings, so the list keeps one entry per returned
                // address.
                addressListLiveData.postValue(it.getAddressList().map { it.addr ?: "" })
            }, Throwable::printStackTrace)
            .let { compositeDisposable.plusAssign(it) }
    }

    internal fun onAddressAdded(address: String) {
        // If the list has not loaded yet, this check passes and the posted list is just the new
        // address.
        if (addressListLiveData.value?.contains(address) == true) {
            toastSubject.onNext("이미 존재하는 주소입니다!")
            return
        }
        // With no instructor id yet, the call does nothing and emits no result.
        instructorIdLiveData.value?.let { instructorId ->
            Single.just(addressListLiveData.value ?: listOf())
                .subscribeOn(Schedulers.io())
                .flatMap { addressList ->
                    return@flatMap addressList.toMutableList().also { it.add(address) }
                        .run {
                            // The local list is not updated here; for example [A, B] plus C is
                            // posted as [A, B, C].
                            lessonUseCase.postFrequentlyUsedAddressListSingle(instructorId, this)
                        }
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    resultSubject.onNext(true)
                }, {
                    resultSubject.onNext(false)
                })
                .let { compositeDisposable.plusAssign(it) }
        }
    }

    fun setViewType(viewType: ViewType) {
        // A value still pending from postValue is not seen by this check.
        if (viewTypeLiveData.value != viewType) viewTypeLiveData.postValue(viewType)
    }
}
