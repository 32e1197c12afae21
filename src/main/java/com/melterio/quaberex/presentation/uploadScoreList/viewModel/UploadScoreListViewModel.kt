/*
 * Runs an upload screen. It loads a notice text at startup. On file selection it asks the
 * repository to prepare an upload for that many files, then posts each file with the type it
 * returned. Progress reaches the screen through the count LiveData, and the outcome through
 * resultSubject and toastSubject.
 */
package com.melterio.quaberex.presentation.uploadScoreList.viewModel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Statement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.ScoreRepository

class UploadScoreListViewModel(
  private val scoreUseCase: ScoreRepository,
  private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    // 업로드할 파일 개수
    internal val totalCountLiveData = MutableLiveData<Int>()

    // 성공적으로 요청 처리한 파일 개수
    internal val successCountLiveData = MutableLiveData<Int>()

    // 진행 상황 영역의 노티
    internal val noticeTextLiveData = MutableLiveData<String>()

    /**
     * PublishSubject delivers only to current subscribers, so results emitted while nothing
     * observes are dropped.
     */
    internal val resultSubject = PublishSubject.create<Boolean>()
    internal val toastSubject = PublishSubject.create<String>()

    init {
        // The callback runs on an IO thread, which is why it uses postValue rather than setValue.
        compositeDisposable += settingUseCase.getInAppUploadImageListNoticeStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { statement: Statement ->
                    noticeTextLiveData.postValue(statement.content)
                },
                Throwable::printStackTrace
            )
    }

    // 업로드 버튼을 눌러서, 업로드 작업을 진행중인 경우
    internal var isLoading = false

    // 업로드 버튼 눌러서 files 가져왔을 때
    fun onFileSelected(uriList: List<Uri>) {
        // isLoading stays true until the success count reaches the total or any request fails, so
        // selections made during a run are ignored.
        if (isLoading) return  // 업로드 중이면 무시
        isLoading = true

        // setValue needs a main-thread caller; resetting before the ready call keeps counts from
        // the previous run out of this one.
        successCountLiveData.value = 0
        totalCountLiveData.value = uriList.size

        // The ready response is held for 200 ms before uploads begin, and its error path ends the
        // run without posting any file.
        compositeDisposable += scoreUseCase.postImageFileReadySingle(uriList.size)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .subscribe(
                { jsonObject: JsonObject ->
                    Log.d("READY_DEBUG", jsonObject.toString())
                    val fileType = jsonObject.get("data").asString
                    uploadFiles(uriList, fileType)
                },
                {
                    isLoading = false
                    resultSubject.onNext(false)
                    toastSubject.onNext("\uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.")
                }
            )
    }


    private fun uploadFiles(list: List<Uri>, fileType: String) {
        // Each run gets its own disposable nested in compositeDisposable, so a failure stops only
        // this run's posts.
        val batch = CompositeDisposable()
        compositeDisposable += batch
        val job = CoroutineScope(Dispatchers.IO).launch {
            // Each subscription starts 200 ms after the previous one without waiting for earlier
            // posts to finish, so three files begin about 200, 400 and 600 ms after launch and may
            // overlap.
            list.forEach { uri ->
                delay(200)
                batch += scoreUseCase.postFileSingle(uri, fileType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Results are observed on the main thread, so these updates do not
                            // interleave: with three files the count goes 1, 2, 3 and only the
                            // third success completes the run.
                            val newCount = successCountLiveData.value?.plus(1) ?: 1
                            successCountLiveData.value = newCount

                            val total = totalCountLiveData.value
                            if (newCount == total) {
                                resultSubject.onNext(true)
                                toastSubject.onNext("\uc5c5\ub85c\ub4dc\uac00 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc2a4\ucf54\uc5b4 \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uba74 \ud478\uc2dc\ub85c \uc54c\ub824\ub4dc\ub824\uc694!")
                                isLoading = false
                            }
                        },
                        {
                            // Disposing the batch cancels posts still in flight and the launching
                            // coroutine, and any post added afterwards is disposed at once.
                            batch.dispose()
                            resultSubject.onNext(false)
                            toastSubject.onNext("\uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.")
                            isLoading = false
                        }
                    )
            }
        }
        // Ties the coroutine to the batch, so disposing it, on failure or through
        // compositeDisposable, stops further files from being posted.
        batch += Disposables.fromAction { job.cancel() }
    }

}
