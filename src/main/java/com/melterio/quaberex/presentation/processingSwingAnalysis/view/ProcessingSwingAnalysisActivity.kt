/*
 * Shows the swing analysis processing screen. The companion's startActivity opens it with the
 * analysis id stored as an intent extra. The Koin view model is created lazily the first time
 * viewMoel is read.
 */
package com.melterio.quaberex.presentation.processingSwingAnalysis.view

import android.os.Bundle
import app.base2.BaseActivity
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.processingSwingAnalysis.viewModel.ProcessingSwingAnalysisViewModel
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProcessingSwingAnalysisActivity : BaseActivity() {
    val viewMoel by viewModel<ProcessingSwingAnalysisViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_processing_swing_analysis)
    }

    companion object {

        /**
         * The id is passed to Anko's intentFor, which stores it under EDATA_SWING_ANALYSIS_ID. The
         * new screen is launched from the activity given as the first argument.
         */
        fun startActivity(activity: BaseActivity, swingAnalysisId: Int) {
            activity.startActivity(
                activity.intentFor<ProcessingSwingAnalysisActivity>(
                    IntentExtras.EDATA_SWING_ANALYSIS_ID to swingAnalysisId
                )
            )
        }
    }
}
