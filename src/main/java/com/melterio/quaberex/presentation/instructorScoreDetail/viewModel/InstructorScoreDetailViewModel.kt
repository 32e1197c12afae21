/*
 * Loads the detail data shown for one instructor and exposes each result through its own LiveData,
 * plus a count-up score animation through scoreSubject. The constructor fetches a standard text
 * once. initInstructorProfileDetail starts three independent requests, and only the profile
 * response goes on to start the animation. Every subscription is added to compositeDisposable.
 * Callbacks run on io threads, so results are posted with postValue rather than set directly.
 */
package com.melterio.quaberex.presentation.instructorScoreDetail.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorProfileDetail
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.quaberex.util.plusAssign

class InstructorScoreDetailViewModel(
    private val lessonUseCase: LessonUseCase,
    private val settingUseCase: AppConfigRepository,
) : BaseViewModel() {

    internal val instructorProfileDetail = MutableLiveData<InstructorProfileDetail>()
    /**
     * Carries the animation frames; as a BehaviorSubject it replays the latest frame to a late
     * subscriber, so a view that subscribes mid-animation still gets the current number.
     */
    internal val scoreSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    internal val instructorLiveData = MutableLiveData<Instructor>()
    internal val standardTextLiveData =
        MutableLiveData<String?>()
    internal val instructorEventPropertyLiveData = MutableLiveData<Map<String, Any>>()

    init {
        // Runs once per ViewModel; on failure the error is only printed and standardTextLiveData
        // stays unset.
        compositeDisposable += settingUseCase.getInAppInstructorProfileStandardTextStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ standardTextLiveData.postValue(it.content) }, InitStatementErrorLogger)
    }

    /**
     * Non-partners get a random target in 200..400 inclusive; partners get their total capped at
     * 700.
     */
    private fun animateScore(isPartner: Boolean, totalScore: Int) {
        val scoreS = if (!isPartner) (200..400).random() else {
            // avoid total_score to be higher than 700
            if (totalScore > 700) 700 else totalScore
        }
        // Splitting the target as d*39 + c makes the last of the 40 steps (it = 39) land exactly
        // on the target, e.g. 700 gives c = 37, d = 17, so the frames are 37, 54, …, 700. Targets
        // below 39 give d = 0, so every frame equals the target.
        val c = scoreS % 39
        val d = scoreS / 39
        // emit 40 steps, counting up to the target score
        compositeDisposable += Observable.intervalRange(
            0,
            40,
            0,
            25,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { (it * d) + c }
            .subscribe(
                { scoreSubject.onNext(it.toInt()) },
                ScoreErrorLogger
            )
    }

    /**
     * The three requests have no order between them; each call adds new subscriptions, so calling
     * it again starts another animation alongside any still running.
     */
    fun initInstructorProfileDetail(instructorId: Int) {
        compositeDisposable += lessonUseCase.getInstructorProfileDetailSingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    instructorProfileDetail.postValue(it)
                    // A null is_partner counts as non-partner, and a null total_score as 0.
                    val isPartner = it.is_partner ?: false
                    animateScore(isPartner, it.total_score?.toInt() ?: 0)
                },
                ProfileErrorLogger
            )

        compositeDisposable += lessonUseCase.getInstructorByInstructorId(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    instructorLiveData.postValue(it)
                },
                InstructorErrorLogger
            )

        compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { instructorEventPropertyLiveData.postValue(it) },
                EventPropertyErrorLogger
            )
    }

    /**
     * Each logger below only prints the stack trace, so the LiveData or subject tied to that
     * request keeps its previous value.
     */
    private object InitStatementErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object ScoreErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object ProfileErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object InstructorErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object EventPropertyErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

}
