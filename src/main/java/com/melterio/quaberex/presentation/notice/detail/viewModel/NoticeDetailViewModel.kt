package com.melterio.quaberex.presentation.notice.detail.viewModel

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Notice
import app.repository.NoticeRepository
import app.quaberex.util.plusAssign

class NoticeDetailViewModel(
    private val noticeUseCase: NoticeRepository
) : BaseViewModel() {

    internal val noticeSubject =
        kz.b_2.create<Notice>()
    internal val progressSubject =
        kz.b_2.create<Boolean>()

    fun initItem(noticeId: String) {
        // Progress is raised before the request and lowered only in the success callback.
        progressSubject.onNext(true)
        compositeDisposable +=
            noticeUseCase.getNotice(noticeId)
                .subscribeOn(jz.b_2.io())
                .observeOn(jz.b_2.io())
                .subscribe({ item ->
                    noticeSubject.onNext(item)
                    // The notice is emitted before progress clears, so observers already have
                    // content when loading ends.
                    progressSubject.onNext(false)
                }, Throwable::printStackTrace)
    }
}
