package com.melterio.quaberex.presentation.swingAnalysisVideoSelection.viewModel

import com.melterio.quaberex.common.BaseViewModel

/** The video picker keeps its state in the screen; the view model holds its subscriptions. */
class SwingAnalysisVideoSelectionViewModel : BaseViewModel()
