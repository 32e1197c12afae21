/*
 * Lets the user pick a local video and three swing options (pose, club type and direction), then
 * compresses and uploads the video through the repository and polls the server for analysis
 * progress. onVideoSelected fills selectedVideoLiveData, and createSwingAnalysis needs that value
 * before it does anything. A successful upload that returns a nonzero idx starts startStepPolling,
 * which feeds successStepListLiveData and failSubject. All Rx work goes into compositeDisposable,
 * and LiveData written from io threads uses postValue.
 */
package com.melterio.quaberex.presentation.createSwingAnalysis.viewModel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.SwingAnalysisSelection
import com.melterio.quaberex.data.entity.Type
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import app.repository.SwingAnalysisRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ConvertUtils
import app.quaberex.util.plusAssign
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CreateSwingAnalysisViewModel(
    private val context: Context,
    private val swingAnalysisUseCase: SwingAnalysisRepository
) : BaseViewModel() {
    /**
     * viewTypeLiveData only ever receives one of these two values in this class, switching the
     * screen between idle and uploading.
     */
    companion object {
        val VIEW_TYPE_NOT_UPLOAD = 0
        val VIEW_TYPE_LOADING = 1
    }

    internal val selectedVideoLiveData = MutableLiveData<LocalPostMediaItem>()
    internal val poseLiveData = MutableLiveData<SwingAnalysisSelection>()
    internal val clubTypeLiveData = MutableLiveData<SwingAnalysisSelection>()
    internal val directionLiveData = MutableLiveData<SwingAnalysisSelection>()
    internal val resultIdxLiveData = MutableLiveData<Int>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val viewTypeLiveData = MutableLiveData<Int>()
    internal val successStepListLiveData: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Seeded with false so the polling filter lets ticks through until a failure status sets it to
     * true.
     */
    internal val failSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * These defaults mean that all three option values read during upload are present even if the
     * user never touches a selector.
     */
    init {
        viewTypeLiveData.value = VIEW_TYPE_NOT_UPLOAD
        poseLiveData.value = SwingAnalysisSelection("정면", "FRONT", false)
        clubTypeLiveData.value = SwingAnalysisSelection("드라이버", "DRIVER", false)
        directionLiveData.value = SwingAnalysisSelection("우타", "RIGHT", false)
    }

    fun createSwingAnalysis() {
        AnalyticsTracker.logEvent(context, "swing_analysis_start_click")

        // With no video selected the click does nothing: no toast is shown and the view type stays
        // unchanged.
        selectedVideoLiveData.value?.let {
            viewTypeLiveData.value = VIEW_TYPE_LOADING

            // Single.just captures the item at click time, so picking another video during the
            // upload does not change what is sent.
            compositeDisposable += Single.just(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { swingAnalysisMediaItem ->
                    val videoUri = swingAnalysisMediaItem.video ?: throw Exception("동영상을 선택해주세요!")
                    // Compression and file access run on the io thread, and any exception they
                    // throw reaches the error consumer below.
                    val videoFile = ConvertUtils.getCompressVideoFileByUri(context, videoUri)
                    Log.d("FILE_SIZE_DEBUG", "size : ${videoFile.length()}")
                    // A null multipart body is turned into an exception, which ends in
                    // VIEW_TYPE_NOT_UPLOAD plus the failure toast.
                    ConvertUtils.convertLocalMediaItemToVideoMultiPartBody(videoFile) ?: throw Exception("동영상을 선택해주세요!")
                }
                .flatMap { videoMultiPartBody: MultipartBody.Part ->
                    val clubType = clubTypeLiveData.value?.value ?: ""
                    val direction = directionLiveData.value?.value ?: ""
                    val pose = poseLiveData.value?.value ?: ""
                    swingAnalysisUseCase.createSwingAnalysisSingle(
                        clubType,
                        direction,
                        pose,
                        videoMultiPartBody
                    )
                }
                .subscribe(
                    { result ->
                        successStepListLiveData.postValue(listOf())
                        val idx = result.data?.idx
                        // An idx of 0 is treated like a missing one. With 0 or null the screen
                        // returns to idle, and with 42 the idx is published and polling starts for
                        // 42.
                        if (idx != null && idx != 0) {
                            resultIdxLiveData.postValue(idx)
                            startStepPolling(idx)
                        } else {
                            viewTypeLiveData.postValue(VIEW_TYPE_NOT_UPLOAD)
                            toastSubject.onNext("동영상 업로드에 실패했습니다.")
                        }
                    },
                    {
                        it.printStackTrace()
                        viewTypeLiveData.postValue(VIEW_TYPE_NOT_UPLOAD)
                        toastSubject.onNext("동영상 업로드에 실패했습니다.\n다른 동영상을 선택 해주세요!")
                    }
                )
        }

    }

    // Polls the step progress every 2 seconds while fewer than 8 steps are done and no failure was reported.
    private fun startStepPolling(idx: Int) {
        // The first tick fires immediately and later ticks fire every 2000 ms. The filters only
        // skip ticks, so the interval keeps running until compositeDisposable is cleared.
        compositeDisposable += Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { successStepListLiveData.value == null || successStepListLiveData.value!!.size < 8 }
            .filter { failSubject.value == false }
            .subscribe({
                // Each tick starts its own request, so a slow response does not delay the next
                // tick.
                compositeDisposable += swingAnalysisUseCase.getSwingAnalysisStepProgressSingle(idx, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        {
                            // The list is replaced only when the response carries successStep, so
                            // a response without it keeps the last list.
                            it.data?.successStep?.let { success ->
                                successStepListLiveData.postValue(
                                    success.filter { step -> step != "SUMMARY" }
                                )
                            }

                            it.data?.analysisStatus?.let { status ->
                                if (status == "SWING_POSE_STEP_ANALYSIS_FAIL") {
                                    // Once this is true, the second filter drops every later tick.
                                    failSubject.onNext(true)
                                }
                            }
                        },
                        {
                            // Request errors are only logged, and the next tick tries again.
                            it.printStackTrace()
                        }
                    )
            }, {
                it.printStackTrace()
            })
    }

    fun onClubTypeSelected(swingAnalysisSelection: SwingAnalysisSelection) {
        clubTypeLiveData.value = swingAnalysisSelection
    }

    fun onDirectionSelected(swingAnalysisSelection: SwingAnalysisSelection) {
        directionLiveData.value = swingAnalysisSelection
    }

    fun onPoseSelected(swingAnalysisSelection: SwingAnalysisSelection) {
        poseLiveData.value = swingAnalysisSelection
    }

    fun onVideoSelected(videoUri: String) {
        compositeDisposable += Single.just("file:///$videoUri")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { Uri.parse(it) }
            .map { LocalPostMediaItem(Type.VIDEO, video = it) }
            .subscribe({
                // The value is posted from the io thread, so createSwingAnalysis sees it only
                // after the main thread applies it.
                selectedVideoLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }
}
