/*
 * Resolves the DrivingRangeDetailViewModel for an activity through Koin, so that it can serve as a
 * deferred producer. Each invoke reads the activity's ViewModel store, creation extras and Koin
 * scope. It then passes them, with the optional qualifier and parameter factory, to
 * resolveViewModel.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import androidx.activity.ComponentActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class DrivingRangeDetailViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: (() -> org.koin.core.parameter.ParametersHolder)?,
) : Function0<DrivingRangeDetailViewModel> {
    override fun invoke(): DrivingRangeDetailViewModel = kotlin.run {
        // Resolving against the activity's store means a later call can get back the instance the
        // store already holds.
        val viewModelStore = activity.viewModelStore
        // Uses the activity's default extras when no producer is given or the producer returns
        // null.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        val vm: DrivingRangeDetailViewModel = kotlin.run {
            val vmClass = DrivingRangeDetailViewModel::class
            // The key argument is left at its default.
            resolveViewModel(
                vmClass,
                viewModelStore,
                extras = extras,
                qualifier = qualifier,
                scope = koinScope,
                parameters = factoryProducer,
            )
        }
        vm
    }
}
