package com.melterio.quaberex.presentation.report.viewModel

import app.quaberex.util.plusAssign
import app.repository.ReportRepository
import com.melterio.quaberex.common.BaseViewModel

class ReportViewModel(
        private val reportUseCase: ReportRepository) : BaseViewModel() {
    internal val progressSubject: kz.b_2<Boolean> = kz.b_2.create()
    internal val finishSubject: kz.b_2<Boolean> = kz.b_2.create()

    fun sendShopReport(shopId: String, reportType: String?, message: String) {
        // Raised before the request; both the success and the failure path lower it. Only success
        // emits finish, which the screen takes as a completed report.
        progressSubject.onNext(true)
        compositeDisposable += reportUseCase.reportCompletable(shopId, reportType, message)
                .subscribeOn(jz.b_2.io())
                .observeOn(jz.b_2.io())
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
