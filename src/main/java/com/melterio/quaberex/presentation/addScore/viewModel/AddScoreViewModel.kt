/*
 * Backs a screen that creates, edits and deletes one score record with a date, shop, memo and
 * attached images. Screen state lives in LiveData, and one-shot progress, result and toast events
 * go out through PublishSubjects. Loading runs initType, then initPostIndex, which fetches the
 * record and fills score, shop, date and remote images. An edit save zips the record update with a
 * batch delete of queued remote image ids, then uploads local images under the returned index.
 * Network work runs and is observed on the io scheduler, so those paths post to LiveData, while UI
 * handlers set values directly.
 */
package com.melterio.quaberex.presentation.addScore.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.ScoreItem
import com.melterio.quaberex.data.entity.Type
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import com.prolificinteractive.materialcalendarview.CalendarDay
import app.repository.AppConfigRepository
import app.repository.ScoreRepository
import app.quaberex.util.AppUtils
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.calendarDay
import app.quaberex.util.plusAssign
import java.util.Date
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AddScoreViewModel(
        private val context: Context,
        private val settingUseCase: AppConfigRepository,
        private val scoreUseCase: ScoreRepository
) : BaseViewModel() {
    /**
     * Zero means no saved record yet. createScore and initPostIndex set it, and the edit save and
     * the delete use it as the record id.
     */
    private var scoreIndex = 0
    /**
     * Re-entry guard for onDeleteImageButtonClicked; it is set and cleared within one synchronous
     * call.
     */
    private var isDeleting = false

    /**
     * Compared with IntentExtras.EDATA_SCORE_ADD and EDATA_SCORE_EDIT. createScore switches it
     * from add to edit after a successful create.
     */
    private var scoreType: String = ""

    internal val calendarDayLiveData = MutableLiveData<CalendarDay>()
    internal val selectedImageLiveData = MutableLiveData<MutableList<IMediaItem>>()
    internal val shopIdLiveDate = MutableLiveData<String>()
    internal val shopNameLiveDate = MutableLiveData<String>()
    internal val scoreLiveData = MutableLiveData<ScoreItem>()

    /**
     * PublishSubjects do not replay, so events sent before the screen subscribes are lost.
     */
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val resultSubject = PublishSubject.create<Boolean>()
    internal val toastSubject = PublishSubject.create<String>()


    /**
     * Ids of removed remote images, sent with the next edit save and cleared only when that save
     * succeeds.
     */
    internal val idListToDelete = mutableListOf<Int>()
    private fun addIdToDelete(id: Int) {
        idListToDelete.add(id)
    }

    private fun setShopInfo(shopId: String?, shopName: String?) {
        shopIdLiveDate.postValue(shopId ?: "")
        shopNameLiveDate.postValue(shopName ?: "")
    }

    /**
     * Only local items with a non-null image are sent, each turned into a multipart by AppUtils;
     * the pair's second part is used when present, otherwise its first. all emits true only if
     * every response message equals "OK", and true on an empty list. The result event is true
     * whenever the stream completes, even if some message differs; only a stream error sends
     * false.
     */
    private fun uploadImages(scoreIndex: Int, IPostMediaList: List<IMediaItem>) {
        compositeDisposable += Observable.fromIterable(
                IPostMediaList.filterIsInstance<LocalPostMediaItem>().filter { item ->
                    item.image != null
                }.map { it.image!! }
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map {
            AppUtils.getMultiPartByFile(context, file = it)
        }.flatMapSingle {
            if (it.second != null) {
                scoreUseCase.createScoreImageSingle(scoreIndex, it.second!!)
            } else {
                scoreUseCase.createScoreImageSingle(scoreIndex, it.first)
            }
        }.all {
            it.message == "OK"
        }.subscribe({
            if (it) {
                toastSubject.onNext("\uc131\uacf5\uc801\uc73c\ub85c \ub4f1\ub85d \ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
            } else {
                toastSubject.onNext("\ub4f1\ub85d\uc744 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.")

            }
            progressSubject.onNext(false)
            resultSubject.onNext(true)

        }, {
            toastSubject.onNext("\ub4f1\ub85d\uc744 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.")
            progressSubject.onNext(false)
            resultSubject.onNext(false)
        })
    }



    /**
     * Ignored once a record exists and acts only in add mode. The date is the four-digit year, the
     * month plus one and the day, each padded, then T00:00:00; a month value of 2 becomes "03".
     */
    fun createScore(score: String) {
        if (scoreIndex > 0)
            return
        if (scoreType == IntentExtras.EDATA_SCORE_ADD) {
            val score = score.toIntOrNull()
            val calendarDay = calendarDayLiveData.value ?: CalendarDay.today()
            val date = String.format("%04d", calendarDay?.year ?: "") + "-" +
                    String.format("%02d", calendarDay?.month?.plus(1) ?: "") + "-" +
                    String.format("%02d", calendarDay?.day ?: "") +
                    "T00:00:00"

            compositeDisposable += scoreUseCase.createScoreSingle(
                    source = "SCREEN",
                    date = date,
                    score = score
            ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        // If the response has no data the index stays 0 and the type still becomes
                        // edit, so a later edit save is skipped because the index is 0.
                        scoreIndex = it.data?.idx ?: 0
                        scoreType = IntentExtras.EDATA_SCORE_EDIT
                        progressSubject.onNext(false)
                    }, {
                        resultSubject.onNext(false)
                        progressSubject.onNext(false)
                    })
        }

    }


    /**
     * Each URL becomes a remote item whose thumbnail and image are the same URL, with the id at
     * the same position or 0 when ids is null. A null images list posts null.
     */
    fun initImage(images: List<String>?, ids: List<Int>?) {
        val imageList = images?.mapIndexed { index, s ->
            RemotePostMediaItem(Type.IMAGE, thumbnail = s, image = s, id = ids?.get(index)
                    ?: 0)
        }?.toMutableList<IMediaItem>()
        selectedImageLiveData.postValue(imageList)
    }

    /**
     * A zero index only stores the value and fetches nothing, which leaves the screen empty for a
     * new record. Errors are printed and not reported to the screen.
     */
    fun initPostIndex(scoreIndex: Int) {
        this.scoreIndex = scoreIndex
        if (scoreIndex != 0) {
            compositeDisposable += scoreUseCase.getScoreDetailSingle(
                    scoreId = this.scoreIndex
            ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        it.data?.let {
                            scoreLiveData.postValue(it)
                            setShopInfo(it.shopId ?: "", it.place ?: "")
                            it.roundingDate?.let {
                                initTodayCalendarDay(it)
                            }
                        }
                        // Runs even when data is null; empty lists are then passed and an empty
                        // image list is posted.
                        initImage(it.data?.scoreData?.source?.map { it.name ?: "" }?.toMutableList() ?: ArrayList(),
                                it.data?.scoreData?.source?.map { it.idx ?: 0 }?.toMutableList() ?: ArrayList())
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    fun initTodayCalendarDay(date: Date) {
        // The conversion runs on the io scheduler. If it throws, CalendarDay.today() is posted instead.
        compositeDisposable += Single.just(date.calendarDay())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        {
                            calendarDayLiveData.postValue(it)
                        }, {
                    calendarDayLiveData.postValue(CalendarDay.today())
                }
                )
    }

    fun initType(type: String) {
        scoreType = type
    }

    /**
     * Saves only in edit mode with a nonzero index; otherwise nothing is subscribed. When
     * withResult is false the spinner is not raised, no images are uploaded, and success only
     * lowers progress.
     */
    fun onAddButtonClicked(score: String, memo: String? = null, withResult: Boolean = true) {
        if (withResult && scoreType == IntentExtras.EDATA_SCORE_EDIT && scoreIndex != 0)
            progressSubject.onNext(true)
        val deleteObservable = scoreUseCase.deleteScoreImageSingle(scoreIndex, idListToDelete)
        if (scoreType == IntentExtras.EDATA_SCORE_EDIT) {
            if (scoreIndex != 0) {
                val id = scoreIndex
                val score = score.toIntOrNull() ?: 0
                val shopID = shopIdLiveDate.value
                val memo = memo?.trim()?.toString()
                val shopName = shopNameLiveDate.value
                val calendarDay = calendarDayLiveData.value ?: CalendarDay.today()
                val date = String.format("%04d", calendarDay?.year ?: "") + "-" +
                        String.format("%02d", calendarDay?.month?.plus(1) ?: "") + "-" +
                        String.format("%02d", calendarDay?.day ?: "") +
                        "T00:00:00"
                // zip waits for both the update and the image deletion. If either fails the error
                // branch runs and the delete queue is kept for the next save.
                compositeDisposable += Singles.zip(
                        scoreUseCase.createScoreSingle(
                                id = id,
                                source = "SCREEN",
                                date = date,
                                shopId = shopID,
                                shopName = shopName,
                                score = score,
                                memo = memo
                        ), deleteObservable)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe({ pair ->
                            if (withResult && selectedImageLiveData.value != null &&
                                    (selectedImageLiveData.value?.size ?: 0) > 0) {

                                selectedImageLiveData.value?.let {
                                    // Uploads go under the idx from the update response, or 0 if
                                    // it is missing. Progress and result events then come from
                                    // uploadImages.
                                    uploadImages(pair.first.data?.idx ?: 0, it)
                                }
                                // The delete queue is cleared on both branches.
                                idListToDelete.clear()
                            } else {
                                idListToDelete.clear()
                                if (withResult) {
                                    toastSubject.onNext("\uc131\uacf5\uc801\uc73c\ub85c \ub4f1\ub85d \ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                                    resultSubject.onNext(true)
                                } else {
                                    progressSubject.onNext(false)
                                }
                            }

                        }, {
                            if (withResult) {
                                toastSubject.onNext("\ub4f1\ub85d\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.")
                                resultSubject.onNext(false)
                            }
                            progressSubject.onNext(false)
                        })
            }

        }
    }

    fun onDateSelected(calendarDay: CalendarDay) {
        // Uses setValue rather than postValue, so it must be called on the main thread.
        calendarDayLiveData.value = calendarDay
    }


    /**
     * On success progress is not lowered; the result event closes the screen. On failure the
     * server's message from HttpErrorParser is shown, or the fallback text.
     */
    fun onDeleteButtonClicked() {
        progressSubject.onNext(true)
        compositeDisposable += scoreUseCase.deleteScoreSingle(
                scoreId = scoreIndex
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    toastSubject.onNext("\uc131\uacf5\uc801\uc73c\ub85c \uc0ad\uc81c \ud558\uc600\uc2b5\ub2c8\ub2e4.")
                    resultSubject.onNext(true)
                }, {
                    progressSubject.onNext(false)
                    toastSubject.onNext(HttpErrorParser.toHttpErrorModel(it, ErrorMessageBody::class.java)?.Message
                            ?: "\uc0ad\uc81c\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc774\uc6a9\ud574 \uc8fc\uc138\uc694."
                    )
                })
    }

    /**
     * A position past the end changes nothing, but the list is still reassigned. Remote items
     * queue their id for deletion on the next save; local items are just dropped. The list is
     * mutated in place, then set again so observers fire.
     */
    fun onDeleteImageButtonClicked(position: Int) {
        if (isDeleting) return
        isDeleting = true
        val images = selectedImageLiveData.value ?: mutableListOf<IMediaItem>()
        if (images.size > position) {
            val item = images.get(position)
            if (item is RemotePostMediaItem) {
                item.id?.let { addIdToDelete(it) }
            }
            images.removeAt(position)
        }
        selectedImageLiveData.value = images
        isDeleting = false
    }

    fun onImageSelected(IPostMedia: List<IMediaItem>) {
        // A new mutable list is stored, so later in-place removals do not change the caller's
        // list.
        selectedImageLiveData.value = IPostMedia.toMutableList()
    }

    /**
     * A null shop id is stored as an empty string, matching setShopInfo.
     */
    fun onLocationSelected(shopId: String?, shopName: String) {
        shopNameLiveDate.value = shopName
        shopIdLiveDate.value = shopId ?: ""
    }
}
