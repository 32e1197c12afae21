/*
 * Resolves the activity's SwingAnalysisDetailViewModel through Koin, packaged as a function that
 * does nothing until it is invoked. Each call reads the activity's ViewModelStore, creation extras
 * and Koin scope. It then hands them, with the optional qualifier and parameter producer, to
 * resolveViewModel. The file-level opt-in covers the Koin internal API used for that lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.swingAnalysisDetail.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel.SwingAnalysisDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ViewModelLazyInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : (() -> SwingAnalysisDetailViewModel) {

    override fun invoke(): SwingAnalysisDetailViewModel {

        val owner = activity

        val store = owner.viewModelStore
        // Extras from the producer replace the activity's defaults outright; they are not merged.
        val extracts = extrasProducer
                ?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()

        // With no explicit key, repeated calls on the same activity return the instance already
        // held in its store, and the parameters producer is passed along uninvoked.
        val vm: SwingAnalysisDetailViewModel = resolveViewModel(
                vmClass = SwingAnalysisDetailViewModel::class,
                viewModelStore = store,
                key = null,
                extras = extracts,
                qualifier = qualifier,
                scope = scope,
                parameters = parametersProducer
        )

        return vm

    }

}
