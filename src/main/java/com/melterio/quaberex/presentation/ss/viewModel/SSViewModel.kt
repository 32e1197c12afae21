/*
 * Downloads score data page by page through the repositories, uploads each page and the details of
 * every round in it, and reports progress to the UI through LiveData and PublishSubjects.
 * loadSSData requests list pages every 3.6 s. After each non-empty page is uploaded, its row
 * indices go to fetchDetails, which fetches and uploads each round's detail and card detail. The
 * shared totalCount/completedCount pair turns finished requests into a percentage. When the count
 * reaches the total, completeSubject either hides the progress or, if a detail failed, reloads the
 * web view; the next loadSSData then loads only the failed rounds.
 */
package com.melterio.quaberex.presentation.ss.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.PayloadSmartScoreDataRequest
import com.melterio.quaberex.data.entity.SSDetailData
import com.melterio.quaberex.data.entity.SmartScoreDataRequest
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.ScoreRepository
import app.repository.SmartScoreRepository
import java.util.concurrent.TimeUnit

class SSViewModel(private val ssUseCase: SmartScoreRepository,
                  private val scoreUseCase: ScoreRepository,
                  private val settingUseCase: AppConfigRepository) : BaseViewModel() {
    /**
     * Stops the page loop. It is set when a page has empty rows, a false result or an error, and
     * it is cleared at the start of every loadSSData.
     */
    private var finished = false

    internal val logoImageLiveData = MutableLiveData<String>()
    internal val declaimerLiveData = MutableLiveData<String>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val longToastSubject = PublishSubject.create<String>()
    internal val percentSubject = PublishSubject.create<String>()
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val reloadWebSubject = PublishSubject.create<Boolean>()
    private val completeSubject = PublishSubject.create<Boolean>()

    /**
     * Posted true when a detail request fails before the last count. loadSSData reads it to choose
     * the failed-round path instead of paging.
     */
    private val retryLiveData = MutableLiveData<Boolean>()
    /**
     * Volatile because it is written from one Rx io thread in the error handler and read from
     * another in the completeSubject subscriber.
     */
    @Volatile
    private var retrying = false

    internal val errorSubject = PublishSubject.create<Boolean>()
    internal val kakaoResultSubject = PublishSubject.create<Boolean>()

    internal val jsLiveData = MutableLiveData<String>()

    init {
        compositeDisposable += completeSubject.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A failure earlier in the pass means the web view must reload so that the scores
                // can be retried; only a clean pass hides the progress.
                if (retrying) {
                    longToastSubject.onNext("오류가 발생한 스코어를 재시도 중 입니다.")
                    reloadWebSubject.onNext(true)
                } else {
                    progressSubject.onNext(false)
                }
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getSSMainLogoImageUrlConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A null config value is posted as an empty string, so observers always get a
                // non-null String.
                logoImageLiveData.postValue(it.value ?: "")
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getStatementByCode("SMARTSCORE_DECLAIMER")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                declaimerLiveData.postValue(it.content)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getSSJSConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                jsLiveData.postValue(it ?: "")
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Does nothing unless all three indices are present. Otherwise it waits 150 ms, fetches the
     * card detail and uploads it under R_IDX. Its result is only logged and it never touches the
     * progress counters.
     */
    fun uploadCardDetail(headers: Map<String, String>, detailData: SSDetailData) {
        if (detailData.R_IDX == null || detailData.CS1_IDX == null || detailData.CS2_IDX == null) return
        compositeDisposable += Single.timer(150L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                ssUseCase.getScoreCardDetailSingle(
                    headers, detailData.R_IDX, detailData.CS1_IDX, detailData.CS2_IDX
                )
            }.flatMap {
                scoreUseCase.uploadSmartScoreCardSingle(detailData.R_IDX, it)
            }
            .subscribe({
                Log.d("SSViewModel", "loadScoreCard: $it")

            }, {
                it.printStackTrace()
            })

    }

    /**
     * The value -1 means unset. loadSSData fills it once from the first page's total_cnt;
     * startDetailLoad overwrites it with the failed list size.
     */
    private var totalCount = -1
    private var completedCount = 0

    private fun fetchDetails(
        map: Map<String, String>,
        list: List<String>
    ) {
        // Each index starts 300 ms after the previous one. subscribe does not wait, so the
        // requests may overlap and finish out of order.
        CoroutineScope(Dispatchers.IO).launch {
            list.forEach { idx ->
                delay(300)

                compositeDisposable += ssUseCase.getScoreDetail(map, idx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap {
                        // Starts the card upload as a separate chain. The let result is discarded,
                        // so the card upload does not gate this chain.
                        it.data?.get(idx)?.let { detail ->
                            uploadCardDetail(map, detail)
                        }

                        // When the response has no entry for idx, this emits an empty JsonObject,
                        // so the request still counts toward completion.
                        it.data?.get(idx)?.let { _ ->
                            scoreUseCase.uploadSmartScoreDetailSingle(idx, it)
                        } ?: Single.just(JsonObject())
                    }
                    .subscribe(
                        {
                            // Guarded because results arrive on different io threads, so the
                            // increment and read must be atomic. Example: with totalCount 40 and
                            // done 10, 10.0 / 40 * 100 gives "25%".
                            val done = synchronized(this@SSViewModel) { ++completedCount }
                            val progress = (done.toDouble() / totalCount * 100).toInt()
                            percentSubject.onNext("${progress}%")
                            if (done >= totalCount) {
                                completeSubject.onNext(true)
                            }
                        },
                        { error ->
                            val done = synchronized(this@SSViewModel) {
                                // Only a failure that is not the last to finish marks the pass for
                                // retry; the counter still advances so that progress can reach the
                                // total.
                                if (++completedCount < totalCount) retrying = true
                                completedCount
                            }
                            val progress = (done.toDouble() / totalCount * 100).toInt()
                            percentSubject.onNext("${progress}%")
                            if (done >= totalCount) {
                                completeSubject.onNext(true)
                            } else {
                                // Records the failure so that the next loadSSData takes the
                                // failed-round path.
                                retryLiveData.postValue(true)
                                error.printStackTrace()
                            }
                        }
                    )
            }
        }
    }

    /**
     * Retry pass over failed rounds. It resets the counters to the list size so that the
     * percentage covers just these rounds. On completion it hides the progress directly instead of
     * going through completeSubject, so it never sets retrying or triggers a reload. An empty list
     * only hides the progress.
     */
    private fun startDetailLoad(
        map: Map<String, String>,
        list: List<String>
    ) {
        if (list.isEmpty())  {
            progressSubject.onNext(false)
            return
        }
        totalCount = list.size
        completedCount = 0
        CoroutineScope(Dispatchers.IO).launch {
            list.forEach { idx ->
                delay(300)

                compositeDisposable += ssUseCase.getScoreDetail(map, idx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap {
                        it.data?.get(idx)?.let { detail ->
                            uploadCardDetail(map, detail)
                        }

                        it.data?.get(idx)?.let { _ ->
                            scoreUseCase.uploadSmartScoreDetailSingle(idx, it)
                        } ?: Single.just(JsonObject())
                    }
                    .subscribe(
                        {
                            val done = synchronized(this@SSViewModel) { ++completedCount }
                            val progress = (done.toDouble() / totalCount * 100).toInt()
                            percentSubject.onNext("${progress}%")
                            if (done >= totalCount) {
                                progressSubject.onNext(false)
                            }
                        },
                        { error ->
                            val done = synchronized(this@SSViewModel) { ++completedCount }
                            val progress = (done.toDouble() / totalCount * 100).toInt()
                            percentSubject.onNext("${progress}%")
                            if (done >= totalCount) {
                                progressSubject.onNext(false)
                            } else {
                                error.printStackTrace()
                            }
                        }
                    )
            }
        }
    }

    /**
     * Fetches the indices of rounds that failed earlier and feeds them to startDetailLoad. On
     * error it only hides the progress.
     */
    private fun loadFailedRounds(headers: Map<String, String>) {
        compositeDisposable += scoreUseCase.getSmartScoreFailedRoundIdxListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                startDetailLoad(headers, it.data)
            }, {
                progressSubject.onNext(false)
                it.printStackTrace()
            })
    }

    private fun uploadSmartScoreData(
        headers: Map<String, String>,
        request: SmartScoreDataRequest,
    ) {
        // Uploads one list page. The 2000 ms delay runs after a successful upload and before the
        // detail fetches start; a failure signals errorSubject instead.
        compositeDisposable += scoreUseCase.uploadSmartScoreDataSingle(PayloadSmartScoreDataRequest(request))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delay(2000L, TimeUnit.MILLISECONDS)
            .subscribe({
                // Null data or rows give an empty list, and fetchDetails then launches nothing.
                val list = request.data?.rows?.map { it.R_IDX } ?: listOf()
                fetchDetails(headers, list)
            }, {
                errorSubject.onNext(true)
                it.printStackTrace()
            })
    }

    /**
     * The page to resume from. A failed page stores its number here so that the next loadSSData
     * starts at that page again.
     */
    private var startRound = 1

    internal fun loadSSData(
        cookie: String,
        headers: Map<String, String>
    ) {
        Log.d("SSViewModel", "loadSSData")
        finished = false
        // Copies the headers so the caller's map is left unchanged, then adds the cookie.
        val cookieHeaders = headers.toMutableMap().also {
            it["cookie"] = cookie
        }

        if (retryLiveData.value == true) {
            loadFailedRounds(cookieHeaders)
            return
        }

        // Request score list pages one after another until a page is empty or a request fails
        CoroutineScope(Dispatchers.IO).launch {
            // Pages run from startRound to at most 100. Responses arrive asynchronously, so the
            // finished check only sees pages whose results came in during the 3.6 s wait.
            for (i in startRound..100) {
                if (finished) break
                compositeDisposable += ssUseCase.getScoreList(cookieHeaders, i)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        Log.d("SSViewModel", "loadSSData: $it")

                        if (!it.result) {
                            reloadWebSubject.onNext(true)
                            startRound = i
                            finished = true
                            return@subscribe
                        }

                        val rows = it.data?.rows
                        // Only an empty rows list ends paging; null rows fall through and the page
                        // is still uploaded.
                        finished = rows != null && rows.isEmpty()
                        if (finished) return@subscribe
                        // Only the first page with data sets the total. Example: a total_cnt of
                        // "40" gives 40, and a missing or non-numeric value gives 0.
                        if (totalCount < 0) {
                            totalCount = it.data?.total_cnt?.toIntOrNull() ?: 0
                        }
                        uploadSmartScoreData(cookieHeaders, it)
                    }, {
                        reloadWebSubject.onNext(true)
                        startRound = i
                        finished = true
                        it.printStackTrace()
                    })

                delay(3600L)
            }
        }
    }

    /**
     * On success it emits true on kakaoResultSubject. Errors are only printed, so observers get no
     * failure signal.
     */
    fun login(idx: String, phone: String) {
        compositeDisposable += ssUseCase.login(idx, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                kakaoResultSubject.onNext(true)
            }, {
                it.printStackTrace()
            })
    }
}
