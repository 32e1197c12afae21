/*
 * Loads three voucher notice statements from the repository as soon as the view model is created
 * and exposes them as LiveData for the UI. Each stream fetches on the io scheduler, keeps only the
 * content string, reshapes it and delivers it on the main thread. All subscriptions go into
 * compositeDisposable. Errors are only printed, so that notice's LiveData receives no value.
 */
package com.melterio.quaberex.presentation.paymentNotice.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import app.repository.AppConfigRepository
import io.reactivex.schedulers.Schedulers

class PaymentNoticeViewModel(private val settingUseCase: AppConfigRepository) : BaseViewModel() {
  internal val voucherPaymentNoticeLiveData = MutableLiveData<String>()
  internal val voucherRefundNoticeLiveData = MutableLiveData<List<String>>()
  internal val voucherTosNoticeLiveData = MutableLiveData<List<String>>()

  init {
    subscribeNotices()
  }

  private fun subscribeNotices() {
    compositeDisposable += settingUseCase.getVoucherPaymentNoticeStatement()
      .subscribeOn(Schedulers.io())
      .map { it.content }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { voucherPaymentNoticeLiveData.value = it },
        { it.printStackTrace() },
      )

    // Unlike the terms list, these pieces are not trimmed and empty pieces stay, so a trailing
    // separator yields an empty last item.
    compositeDisposable += settingUseCase.getVoucherRefundNoticeStatement()
      .subscribeOn(Schedulers.io())
      .map { it.content }
      // splits on the escaped two-character sequence "\n", not on a real line break
      .map { it.split("\\n") }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { voucherRefundNoticeLiveData.value = it },
        { it.printStackTrace() },
      )

    // Splits on every hyphen, then trims and drops blanks: "- a - b" gives ["", " a ", " b"], then
    // ["a", "b"]. A hyphen inside an item's text also splits that item.
    compositeDisposable += settingUseCase.getVoucherTosNoticeStatement()
      .subscribeOn(Schedulers.io())
      .map { it.content }
      .map { it.split("-").map { line -> line.trim() }.filter { line -> line.isNotEmpty() } }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { voucherTosNoticeLiveData.value = it },
        { it.printStackTrace() },
      )
  }

}
