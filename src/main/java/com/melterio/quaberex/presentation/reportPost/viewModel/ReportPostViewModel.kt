/*
 * Sends user reports on a member, a shop post or a content comment through the two injected
 * repositories, and tells observers about progress, a message and the outcome through three
 * BehaviorSubjects. Each click handler first pushes true to progressSubject. It then subscribes to
 * the repository call on the io scheduler and adds the subscription to the base class's
 * compositeDisposable. On success it pushes a message and true to resultSubject; on failure it
 * pushes false to progressSubject and a different message. Because observeOn also uses the io
 * scheduler, every subject value arrives on an io thread, not the main thread.
 */
package com.melterio.quaberex.presentation.reportPost.viewModel

import android.content.Context
import io.reactivex.rxkotlin.plusAssign
import app.repository.ContentRepository
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ContentsCommentReportResponse
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.ReportCommentResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ReportPostViewModel(
    private val context: Context,
    private val shopUseCase: QuaberexRepository,
    private val contentUseCase: ContentRepository
) : BaseViewModel() {

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a view that subscribes
     * late still receives the last progress, message or result.
     */
    val progressSubject = BehaviorSubject.create<Boolean>()
    val toastSubject = BehaviorSubject.create<String>()
    /**
     * Only success callbacks emit here, and always true; a failure leaves this subject untouched.
     */
    val resultSubject = BehaviorSubject.create<Boolean>()

    /**
     * userId goes straight to reportMember, and no reporter id from AgmGlobal is attached, unlike
     * the post report.
     */
    fun onMemberReportButtonClicked(
        userId: String,
        isInaccurateReport: Boolean,
        isHarmfulReport: Boolean,
        content: String
    ) {
        progressSubject.onNext(true)
        compositeDisposable += shopUseCase.reportMember(
            userId,
            isInaccurateReport,
            isHarmfulReport,
            content
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ _: ReportCommentResponse ->
                progressSubject.onNext(true)
                toastSubject.onNext("신고가 접수됐어요.")
                resultSubject.onNext(true)
            }, {
                it.printStackTrace()
                progressSubject.onNext(false)
                toastSubject.onNext("신고 접수를 실패하였습니다. 잠시후 다시 이용 해 주세요.")
            })
    }

    // A non-zero post id reports the shop post, a non-zero comment id reports the comment.
    fun onReportButtonClicked(
        postId: Int? = null,
        commentId: Int? = null,
        isInaccurateReport: Boolean,
        isHarmfulReport: Boolean,
        content: String
    ) {
        progressSubject.onNext(true)
        // Null and zero ids are both skipped. If both ids are non-zero, both requests run and each
        // emits its own message and result. If neither is, only the initial progress value true is
        // emitted.
        postId?.run {
            if (this != 0) {
                // The reporter's id is read from AgmGlobal.getKakaoId(context) at click time.
                compositeDisposable += shopUseCase.reportShop(
                    this,
                    AgmGlobal.getKakaoId(context),
                    isInaccurateReport,
                    isHarmfulReport,
                    content
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ _: PostResponse ->
                        progressSubject.onNext(true)
                        toastSubject.onNext("신고가 접수됐어요.")
                        resultSubject.onNext(true)
                    }, {
                        it.printStackTrace()
                        progressSubject.onNext(false)
                        toastSubject.onNext("신고 접수를 실패하였습니다. 잠시후 다시 이용 해 주세요.")
                    })
            }
        }

        commentId?.run {
            if (this != 0) {
                // The arguments come in a different order than in reportShop: content is passed
                // before the two flags.
                compositeDisposable += contentUseCase.postContentCommentReportSingle(
                    this,
                    content,
                    isInaccurateReport,
                    isHarmfulReport
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ _: ContentsCommentReportResponse ->
                        progressSubject.onNext(true)
                        toastSubject.onNext("신고가 접수됐어요.")
                        resultSubject.onNext(true)
                    }, {
                        it.printStackTrace()
                        progressSubject.onNext(false)
                        toastSubject.onNext("신고 접수를 실패하였습니다. 잠시후 다시 이용 해 주세요.")
                    })
            }
        }

    }
}
