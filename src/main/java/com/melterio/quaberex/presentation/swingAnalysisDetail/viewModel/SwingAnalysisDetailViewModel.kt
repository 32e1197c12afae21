/*
 * Backs a screen that shows a server-side swing analysis step by step: it polls analysis progress,
 * fetches each finished step's result and exposes everything through LiveData and Rx subjects that
 * the view observes. A timer started in init calls loadStepProgress, which posts the status,
 * server index and step lists. It then hands finished or failed step names to loadMissingSteps,
 * which fetches and stores only steps not yet held. Polling stops once every titled step is loaded
 * or the status reports failure. The caller must set the numeric index or the hash index before
 * anything loads, and all network work runs on the io scheduler, so results reach LiveData through
 * postValue.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.PostSwingAnalyisSaveErorrResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepResponse
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.repository.SwingAnalysisRepository
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

/**
 * The Context is held for the view model's lifetime and is used only by shareWithLink to build
 * invite links.
 */
class SwingAnalysisDetailViewModel(
    private val context: Context,
    private val swingAnalysisUseCase: SwingAnalysisRepository
) : BaseViewModel() {
    //----------------------------------------------------------------------------------------------
    //                                        Live Data
    //----------------------------------------------------------------------------------------------

    internal val summaryStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    /**
     * Each step LiveData stays null until its result is fetched; countLoadedSteps and
     * getSwingAnalysisStep read these values, so a non-null value both stops refetching of that
     * step and counts toward ending the poll.
     */
    internal val addressStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val takeAwayStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val backSwingStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val topStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val downSwingStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val impactStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val followStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()
    internal val finishStepLiveData = MutableLiveData<SwingAnalysisStepResponse>()

    internal val targetListLiveData = MutableLiveData<List<String>>()
    /**
     * Reset to an empty list on every progress response without failStep, while the completed list
     * keeps its last value when successStep is absent.
     */
    internal val failedStepListLiveData = MutableLiveData<List<String>>()
    internal val completedStepListLiveData = MutableLiveData<List<String>>()
    internal val stepTitleListLiveData = MutableLiveData<List<String>>()

    /**
     * Starts at the address step and changes only through setCurrentStep; nothing here checks that
     * the value is a known step name.
     */
    internal val currentStepLiveData = MutableLiveData<String>()

    internal val showJointLiveData = MutableLiveData<Boolean>()
    internal val showSupportLineLiveData = MutableLiveData<Boolean>()
    /**
     * Posted as an empty string when a response carries no status; the poll filter compares it
     * with the fail status to stop polling.
     */
    internal val swingAnalysisStatusLiveData = MutableLiveData<String>()

    //----------------------------------------------------------------------------------------------
    //                                        Subjects
    //----------------------------------------------------------------------------------------------

    internal val failSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Emits true whenever a progress response reports the fail status, which may happen on more
     * than one tick because the status value is posted asynchronously.
     */
    internal val deleteSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val toastSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Filled only from progress responses in this class; every share action is silently skipped
     * until it holds a value.
     */
    internal val hashIdxLiveData = MutableLiveData<String>()
    internal val urlLinkSubject: PublishSubject<String> = PublishSubject.create()
    internal val smsSubject: PublishSubject<String> = PublishSubject.create()
    internal val kakaoSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Fed in pairs by onPhoneNumberButtonClicked and zipped in init, so the nth number is always
     * matched with the nth link.
     */
    private val phoneNumberSubject: PublishSubject<String> = PublishSubject.create()
    private val phoneNumberUrlSubject: PublishSubject<String> = PublishSubject.create()

    //----------------------------------------------------------------------------------------------
    //                                        Members
    //----------------------------------------------------------------------------------------------

    private var swingAnalysisIdx: Int = -1
    private var swingAnalysisHashIdx: String = String()
    /**
     * Set from the server's progress data rather than from setSwingAnalysisIdx, and read only by
     * onSaveButtonClicked.
     */
    private val currentIndexLiveData = MutableLiveData<Int>()
    private var isSaving = false

    init {
        // Both overlay toggles start on, so the first click on either hides it.
        stepTitleListLiveData.value = IntentExtras.swingStepList
        currentStepLiveData.value = IntentExtras.SWING_STEP_ADDRESS
        showJointLiveData.value = true
        showSupportLineLiveData.value = true
        // Swing Analysis Progress Fetch
        compositeDisposable += Observable.interval(500, 2_000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter {
                // Example: with 9 titles and 3 step results held, 3 < 9 so the tick polls; once
                // all 9 are held, or the fail status was seen, ticks are dropped but the timer
                // keeps running.
                val stepListSize = stepTitleListLiveData.value?.size ?: 0
                val loadedStepSize = countLoadedSteps()
                loadedStepSize < stepListSize &&
                    swingAnalysisStatusLiveData.value != "SWING_POSE_STEP_ANALYSIS_FAIL"
            }
            .subscribe({
                // Each tick starts a new request, so a slow response can overlap the next tick's
                // request.
                loadStepProgress()
            }, IntervalErrorPrinter)

        // Share
        compositeDisposable += Observables
            .zip(phoneNumberSubject, phoneNumberUrlSubject)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // The pair comes from zipping the two subjects, so the share runs only after both
                // a number and its link were emitted.
                val phoneNumber = it.first
                val url = it.second
                shareSwingAnalysis(phoneNumber, url)
            }, ZipErrorPrinter)
    }

    private fun loadStepProgress() {
        // Skipped only when both identifiers are missing; either one alone is enough to query the
        // repository.
        if (swingAnalysisIdx < 0 && swingAnalysisHashIdx.isEmpty()) {
            return
        }
        compositeDisposable += swingAnalysisUseCase
            .getSwingAnalysisStepProgressSingle(swingAnalysisIdx, swingAnalysisHashIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ stepProgress ->
                stepProgress.data?.idx?.let {
                    // The server index is kept for the save action, which needs no client-set
                    // index.
                    currentIndexLiveData.postValue(it.toInt())
                }
                stepProgress.data?.hashIdx?.let {
                    hashIdxLiveData.postValue(it)
                }
                swingAnalysisStatusLiveData.postValue(
                    stepProgress.data?.analysisStatus ?: ""
                )
                // Finished steps are published to the view first and then fetched if their result
                // is not yet held.
                stepProgress.data?.successStep?.let { successStep ->
                    completedStepListLiveData.postValue(successStep)
                    loadMissingSteps(successStep)
                }
                // Failed steps are fetched too, so they count as loaded and let the poll reach its
                // stop condition.
                stepProgress.data?.failStep?.let { failedStep ->
                    loadMissingSteps(failedStep)
                }
                // Missing data or a missing failStep both publish an empty list, clearing any
                // earlier failures shown.
                failedStepListLiveData.postValue(
                    stepProgress.data?.failStep ?: listOf()
                )
                stepProgress.data?.analysisStatus?.let { analysisStatus ->
                    if (analysisStatus == "SWING_POSE_STEP_ANALYSIS_FAIL") {
                        failSubject.onNext(true)
                    }
                }
            }, StepProgressErrorPrinter)
    }

    /**
     * Shares the identifier guard with loadStepProgress because it is also called directly with
     * the same identifiers.
     */
    private fun loadMissingSteps(step: List<String>) {
        if (swingAnalysisIdx < 0 && swingAnalysisHashIdx.isEmpty()) {
            return
        }
        // Only steps whose LiveData is still null are requested, one request per step; an unknown
        // name maps to null and is requested every time it appears.
        step
            .filter { getSwingAnalysisStep(it) == null }
            .forEach { missingStep ->
                compositeDisposable += swingAnalysisUseCase
                    .getSwingAnalysisStepSingle(swingAnalysisIdx, swingAnalysisHashIdx, missingStep)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ stepResponse ->
                        storeStepResponse(missingStep, stepResponse)
                    }, StepErrorPrinter)
            }
    }

    /**
     * Returns 0 to 9; the poll compares it with the title list size, so a title list longer than
     * nine would keep polling forever.
     */
    private fun countLoadedSteps(): Int {
        var count = 0
        if (summaryStepLiveData.value != null) {
            count += 1
        }
        if (addressStepLiveData.value != null) {
            count += 1
        }
        if (takeAwayStepLiveData.value != null) {
            count += 1
        }
        if (backSwingStepLiveData.value != null) {
            count += 1
        }
        if (topStepLiveData.value != null) {
            count += 1
        }
        if (downSwingStepLiveData.value != null) {
            count += 1
        }
        if (impactStepLiveData.value != null) {
            count += 1
        }
        if (followStepLiveData.value != null) {
            count += 1
        }
        if (finishStepLiveData.value != null) {
            count += 1
        }
        return count
    }

    /**
     * Step names outside the nine known constants are dropped without storing anything.
     */
    private fun storeStepResponse(step: String, response: SwingAnalysisStepResponse) {
        when (step) {
            IntentExtras.SWING_STEP_SUMMARY -> {
                summaryStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_ADDRESS -> {
                addressStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_TAKEAWAY -> {
                takeAwayStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_BACKSWING -> {
                backSwingStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_TOP -> {
                topStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_DOWNSWING -> {
                downSwingStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_IMPACT -> {
                impactStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_FOLLOW -> {
                followStepLiveData.postValue(response)
            }
            IntentExtras.SWING_STEP_FINISH -> {
                finishStepLiveData.postValue(response)
            }
            else -> {

            }
        }
    }

    /**
     * Uses the numeric index even when only a hash index was set, because the zip subscriber
     * passes no identifier of its own.
     */
    private fun shareSwingAnalysis(phoneNumber: String, url: String) {
        compositeDisposable += swingAnalysisUseCase
            .postShareSwingAnalysisSingle(swingAnalysisIdx, phoneNumber, url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Only an exact "OK" message counts as success; any other message and any error
                // show the same retry toast.
                if (it.message == "OK") {
                    toastSubject.onNext("공유되었습니다!")
                } else {
                    toastSubject.onNext("연락처를 다시 확인 해주세요!")
                }
            }, {
                toastSubject.onNext("연락처를 다시 확인 해주세요!")
            })
    }


    /**
     * Sends the current numeric index without checking it, so a call before setSwingAnalysisIdx
     * sends -1; the view learns of success only through deleteSubject.
     */
    fun deleteSwingAnalysis() {
        compositeDisposable += swingAnalysisUseCase
            .deleteSwingAnalysisSingle(swingAnalysisIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                deleteSubject.onNext(true)
            }, DeleteErrorPrinter)
    }

    /**
     * True once any index other than -1 was set, regardless of the hash index.
     */
    internal val isMySwingAnalysis: Boolean
        get() = swingAnalysisIdx != -1

    /**
     * Returns -1 when the list lacks the target, but 0 when no list was ever set.
     */
    fun getIndexOfTarget(target: String): Int {
        return targetListLiveData.value?.indexOf(target) ?: 0
    }

    internal fun getSwingAnalysisStep(step: String): SwingAnalysisStepResponse? {
        return when (step) {
            IntentExtras.SWING_STEP_SUMMARY -> {
                summaryStepLiveData.value
            }
            IntentExtras.SWING_STEP_ADDRESS -> {
                addressStepLiveData.value
            }
            IntentExtras.SWING_STEP_TAKEAWAY -> {
                takeAwayStepLiveData.value
            }
            IntentExtras.SWING_STEP_BACKSWING -> {
                backSwingStepLiveData.value
            }
            IntentExtras.SWING_STEP_TOP -> {
                topStepLiveData.value
            }
            IntentExtras.SWING_STEP_DOWNSWING -> {
                downSwingStepLiveData.value
            }
            IntentExtras.SWING_STEP_IMPACT -> {
                impactStepLiveData.value
            }
            IntentExtras.SWING_STEP_FOLLOW -> {
                followStepLiveData.value
            }
            IntentExtras.SWING_STEP_FINISH -> {
                finishStepLiveData.value
            }
            else -> {
                null
            }
        }
    }

    /**
     * Out-of-range indices and an unset list both yield an empty string.
     */
    fun getTarget(index: Int): String {
        return targetListLiveData.value?.getOrNull(index) ?: ""
    }

    /**
     * A null value counts as hidden, so toggling from null shows the joints.
     */
    fun onJointClicked() {
        val isJointShown = showJointLiveData.value ?: false
        showJointLiveData.value = !isJointShown
    }

    internal fun onKakaoButtonClicked() {
        shareWithLink("aos_kakao_swing_analysis", kakaoSubject)
    }

    internal fun onPhoneNumberButtonClicked(phoneNumber: String) {
        // The number is pushed together with its link once the link arrives. The share call runs
        // only once both a number and a link have arrived.
        val linkSubject: PublishSubject<String> = PublishSubject.create()
        // Each click gets its own subject, so a link answers only the number typed for that click.
        compositeDisposable += linkSubject.subscribe { link ->
            phoneNumberSubject.onNext(phoneNumber)
            phoneNumberUrlSubject.onNext(link)
        }
        shareWithLink("aos_phone_number_swing_analysis", linkSubject)
    }

    /**
     * Nothing happens before the first progress response supplies a server index.
     */
    fun onSaveButtonClicked() {
        // The flag is set once an index is known and cleared when the request fails. So at most
        // one successful save is made per view model.
        if (isSaving) {
            return
        }
        currentIndexLiveData.value?.let { index ->
            isSaving = true
            compositeDisposable += swingAnalysisUseCase.saveSwingAnalysisSingle(index)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    toastSubject
                        .onNext("저장 완료! [샘플 앱 > 스윙분석]에서 확인해주세요.")
                }, { throwable ->
                    isSaving = false
                    // A toast appears only when the error body parses into the save-error model
                    // and carries a message; other failures stay silent apart from resetting the
                    // flag.
                    HttpErrorParser.toHttpErrorModel(
                        throwable,
                        PostSwingAnalyisSaveErorrResponse::class.java
                    )?.message?.let {
                        toastSubject.onNext(it)
                    }
                })
        }
    }

    internal fun onSmsButtonClicked() {
        shareWithLink("aos_sms_swing_analysis", smsSubject)
    }

    fun onSupportLineClicked() {
        val isShownSupportLine = showSupportLineLiveData.value ?: false
        showSupportLineLiveData.value = !isShownSupportLine
    }

    internal fun onUrlCopyButtonClicked() {
        shareWithLink("aos_copy_swing_analysis", urlLinkSubject)
    }

    fun setCurrentStep(step: String) {
        currentStepLiveData.value = step
    }

    fun setSwingAnalysisHashIdx(swingAnalysisHashIdx: String) {
        this.swingAnalysisHashIdx = swingAnalysisHashIdx
    }

    fun setSwingAnalysisIdx(swingAnalysisIdx: Int) {
        this.swingAnalysisIdx = swingAnalysisIdx
    }

    fun updateTargetList(targetList: List<String>) {
        targetListLiveData.value = targetList
    }

    private fun shareWithLink(channel: String, subject: PublishSubject<String>) {
        // The hash index is sent as the swingAnalysisIdx parameter, and the channel name alone
        // tells the links apart; the resulting link arrives later on the given subject.
        hashIdxLiveData.value?.let { hashIdx ->
            ShareInviteHelper.generateInviteUrl(context)
                .setCampaign("share swing analysis")
                .setChannel(channel)
                .addParameter("swingAnalysisIdx", hashIdx)
                .generateLink(
                    context,
                    ShareLinkResponseListener(subject)
                )
        }
    }

    //----------------------------------------------------------------------------------------------
    //                                        Inner Classes
    //----------------------------------------------------------------------------------------------

    class ShareLinkResponseListener(
        private val subject: PublishSubject<String>
    ) : CreateOneLinkHttpTask.ResponseListener {
        /**
         * Called by the link generator once the link exists; the subject's subscribers decide what
         * to do with it.
         */
        override fun onResponse(link: String) {
            subject.onNext(link)
        }

        /**
         * Errors are dropped, so the subject never emits and, for phone sharing, no number is
         * pushed into the zip.
         */
        override fun onResponseError(error: String?) {}
    }

    //----------------------------------------------------------------------------------------------
    //                                      Error Printers
    //----------------------------------------------------------------------------------------------

    private object IntervalErrorPrinter : (Throwable) -> Unit {
        /**
         * Each printer only logs; the Rx stream it guards is finished after the error, so an error
         * reaching the interval handler ends polling for good.
         */
        override fun invoke(error: Throwable) = error.printStackTrace()
    }

    private object ZipErrorPrinter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = error.printStackTrace()
    }

    private object StepProgressErrorPrinter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = error.printStackTrace()
    }

    private object DeleteErrorPrinter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = error.printStackTrace()
    }

    private object StepErrorPrinter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = error.printStackTrace()
    }
}
