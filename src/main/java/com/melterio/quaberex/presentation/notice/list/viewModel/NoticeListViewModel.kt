/*
 * Declares a view model that holds a notice repository but exposes no members.
 */
package com.melterio.quaberex.presentation.notice.list.viewModel

import com.melterio.quaberex.common.BaseViewModel
import app.repository.NoticeRepository

class NoticeListViewModel(
  private val noticeUseCase: NoticeRepository
) : BaseViewModel() {
}
