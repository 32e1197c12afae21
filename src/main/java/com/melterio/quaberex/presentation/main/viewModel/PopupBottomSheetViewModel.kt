package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.common.BaseViewModel

/** The popup sheet's view model: it only logs banner views and clicks through BaseViewModel. */
class PopupBottomSheetViewModel : BaseViewModel()
