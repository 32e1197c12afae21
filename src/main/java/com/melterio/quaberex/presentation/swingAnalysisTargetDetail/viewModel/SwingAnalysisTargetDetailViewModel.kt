/*
 * Holds one swing analysis step target in LiveData for observers; initTarget replaces it.
 */
package com.melterio.quaberex.presentation.swingAnalysisTargetDetail.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget

class SwingAnalysisTargetDetailViewModel: BaseViewModel() {

    private val targetLiveData =
        MutableLiveData<SwingAnalysisStepTarget>()

    internal val swingAnalysisStepTargetLiveData: MutableLiveData<SwingAnalysisStepTarget>
        get() {
            return targetLiveData
        }

    fun initTarget(target: SwingAnalysisStepTarget) {
        // LiveData.value may only be set on the main thread, so initTarget must be called there.
        targetLiveData.value = target
    }
}
