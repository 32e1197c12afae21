package com.melterio.quaberex.presentation.report.viewModel

import app.quaberex.util.plusAssign
import app.repository.ReportRepository
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ReportViewModel(
        private val reportUseCase: ReportRepository) : BaseViewModel() {
    internal val progressSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val finishSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun sendShopReport(shopId: String, reportType: String?, message: String) {
        // Raised before the request; both the success and the failure path lower it. Only success
        // emits finish, which the screen takes as a completed report.
        progressSubject.onNext(true)
        compositeDisposable += reportUseCase.reportCompletable(shopId, reportType, message)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ notifyReportFinished() },
                        { throwable ->
                            throwable.printStackTrace()
                            progressSubject.onNext(false)
                        })
    }

    /**
     * Progress is lowered before finish is emitted, so observers see false, then true.
     */
    private fun notifyReportFinished() {
        progressSubject.onNext(false)
        finishSubject.onNext(true)
    }
}
