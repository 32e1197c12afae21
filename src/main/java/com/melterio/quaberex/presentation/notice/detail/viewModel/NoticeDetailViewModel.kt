package com.melterio.quaberex.presentation.notice.detail.viewModel

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Notice
import app.repository.NoticeRepository
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class NoticeDetailViewModel(
    private val noticeUseCase: NoticeRepository
) : BaseViewModel() {

    // Keeps the latest value for the screen's subscription, made on an io thread after initItem may
    // have emitted.
    internal val noticeSubject =
        BehaviorSubject.create<Notice>()
    internal val progressSubject =
        PublishSubject.create<Boolean>()

    fun initItem(noticeId: String) {
        // Progress is raised before the request and lowered when the request succeeds or fails.
        progressSubject.onNext(true)
        compositeDisposable +=
            noticeUseCase.getNotice(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ item ->
                    noticeSubject.onNext(item)
                    // The notice is emitted before progress clears, so observers already have
                    // content when loading ends.
                    progressSubject.onNext(false)
                }, { error ->
                    error.printStackTrace()
                    progressSubject.onNext(false)
                })
    }
}
