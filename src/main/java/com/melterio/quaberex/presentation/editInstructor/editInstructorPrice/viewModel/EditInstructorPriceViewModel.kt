/*
 * Holds an instructor's editable price list and fee-include flag, then saves them. The init fetch
 * seeds three LiveData values: the price list (empty when prices is null), the instructor itself,
 * and the flag. The add, delete and edit handlers each replace the whole list through setValue, so
 * they must be called on the main thread. They expect the fetch to have filled the list first.
 * Save reads the current flag and list, sends them with desc, and reports the outcome on
 * resultSubject.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.EditInstructorPrice
import com.melterio.quaberex.data.entity.V2LessonInstructor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.repository.LessonUseCase
import app.quaberex.util.plusAssign

class EditInstructorPriceViewModel(private val lessonUseCase: LessonUseCase) : BaseViewModel() {

    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()

    internal val drFeeIncludeLiveData = MutableLiveData<Boolean>()
    internal val instructorPriceListLiveData = MutableLiveData<List<EditInstructorPrice>>()
    internal val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                val data = result.data
                if (data != null) {
                    // orEmpty makes the list non-null once data arrives, which the add, edit and
                    // delete handlers rely on.
                    instructorPriceListLiveData.postValue(data.prices.orEmpty())
                    instructorLiveData.postValue(data)
                    // Any feeInclude value other than "Y" becomes false.
                    drFeeIncludeLiveData.postValue(data.feeInclude == "Y")
                }
            }, Throwable::printStackTrace)
            .also { compositeDisposable += it }
    }


    fun onFeeIncludeButtonClicked(buttonState: Boolean) {
        // Uses setValue, so this must run on the main thread; the stored flag is what
        // onSaveButtonClicked sends.
        drFeeIncludeLiveData.value = buttonState
    }



    /**
     * For existing ids [1, 4] the new entry gets id 5; on an empty list it gets 1. A discountPrice
     * of 0 is kept, because only negative values are treated as no discount.
     */
    fun onPriceAddButtonClicked(
        period: Int,
        lessonCount: Int,
        onceTime: Int,
        price: Int,
        discountPrice: Int?
    ) {
        // Each added entry gets an id one above the list's highest, so deleting or editing by id
        // affects that entry alone (the id is not sent). If the list is still null, the new entry
        // is dropped and the list becomes empty.
        instructorPriceListLiveData.value = instructorPriceListLiveData.value?.plus(
            EditInstructorPrice(
                id = (instructorPriceListLiveData.value?.maxOfOrNull { it.id } ?: 0) + 1,
                period = period,
                onceTime = onceTime,
                lessonCount = lessonCount,
                price = price,
                // A negative discount price means no discount
                discountPrice = if (discountPrice != null && discountPrice >= 0) discountPrice else null
            )
        ).orEmpty()
    }

    /**
     * Removes every entry with that id; an unknown id keeps the same contents but still assigns a
     * new list, so observers are notified.
     */
    fun onPriceDeleteButtonClicked(id: Int) {
        instructorPriceListLiveData.value =
            instructorPriceListLiveData.value?.filter { it.id != id }.orEmpty()
    }

    /**
     * Leaving discountPrice out passes -1, which clears the discount on the edited entry.
     */
    fun onPriceEditButtonClicked(
        id: Int,
        period: Int,
        lessonCount: Int,
        onceTime: Int,
        price: Int,
        discountPrice: Int? = -1,
    ) {
        // Only the matching entry is replaced and it keeps its position; for example, editing id 2
        // in [1, 2, 3] yields [1, edited 2, 3].
        instructorPriceListLiveData.value =
            instructorPriceListLiveData.value?.map {
                if (it.id == id) {
                    it.copy(
                        id = id,
                        period = period,
                        onceTime = onceTime,
                        lessonCount = lessonCount,
                        price = price,
                        discountPrice = if (discountPrice != null && discountPrice >= 0) discountPrice else null
                    )
                } else {
                    it
                }
            }.orEmpty()
    }

    fun onSaveButtonClicked(desc: String) {
        // Before the fetch or any toggle, the flag defaults to false and the list to empty, so a
        // request is still sent.
        val fee: Boolean = drFeeIncludeLiveData.value ?: false
        val list: List<EditInstructorPrice> = instructorPriceListLiveData.value.orEmpty()
        // Both "ok" and "OK" count as success. Any other message or an error emits false on
        // resultSubject.
        lessonUseCase.patchInstructorPriceSingle(fee, desc, list)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                if (result.message == "ok" || result.message == "OK") {
                    resultSubject.onNext(true)
                } else {
                    resultSubject.onNext(false)
                }
            }, { error ->
                error.printStackTrace()
                resultSubject.onNext(false)
            })
            .also { compositeDisposable += it }
    }
}
