/*
 * View model for the processing screen. It only holds the injected SwingAnalysisRepository and
 * adds no members of its own.
 */
package com.melterio.quaberex.presentation.processingSwingAnalysis.viewModel

import app.repository.SwingAnalysisRepository
import com.melterio.quaberex.common.BaseViewModel

class ProcessingSwingAnalysisViewModel(
    private val swingAnalysisUseCase: SwingAnalysisRepository
) : BaseViewModel()
