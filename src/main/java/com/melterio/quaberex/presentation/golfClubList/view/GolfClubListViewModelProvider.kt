/*
 * Resolves the activity's GolfClubListViewModel through Koin each time it is invoked. The activity
 * supplies the view model store, default creation extras and Koin scope. The qualifier, extras
 * producer and parameters given at construction are passed through to Koin.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.golfClubList.viewModel.GolfClubListViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
private class GolfClubListViewModelProvider(private val owner: ComponentActivity, private val qualifier: Qualifier?, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?) : () -> GolfClubListViewModel {
    override fun invoke(): GolfClubListViewModel {
        val viewModelStore = owner.viewModelStore
        // Falls back to the activity's default extras when no producer is given or it yields none
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        // The activity's Koin scope is used, so definitions scoped to this activity can be
        // injected into the view model.
        val koinScope = owner.getKoinScope()
        // Because the view model is looked up in the activity's store, the stored instance is
        // reused for as long as that store is kept.
        return resolveViewModel(
            GolfClubListViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
