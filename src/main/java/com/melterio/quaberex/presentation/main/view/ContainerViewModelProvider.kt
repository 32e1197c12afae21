/*
 * Builds a ContainerViewModel for an activity on demand. Each call gathers the activity's
 * view-model store, creation extras and Koin scope, then passes them to Koin's resolveViewModel
 * along with the optional qualifier and parameters.
 */
package com.melterio.quaberex.presentation.main.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.main.viewModel.ContainerViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ContainerViewModelProvider: () -> ViewModel {

    private val activity: ComponentActivity
    private val scope: Qualifier?
    private val extrasProvider: (() -> CreationExtras)?
    private val parametersProvider: (() -> ParametersHolder)?

    constructor(
        activity: ComponentActivity,
        scope: Qualifier?,
        extrasProvider: (() -> CreationExtras)?,
        parametersProvider: (() -> ParametersHolder)?
    ) {
        this.activity = activity
        this.scope = scope
        this.extrasProvider = extrasProvider
        this.parametersProvider = parametersProvider
    }

    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Without an extras provider, the activity's default creation extras are used, so a null
        // provider is a valid choice.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        // The Koin scope is read on every call, not stored when the object is built.
        val currentScope = activity.getKoinScope()
        return resolveViewModel(
            ContainerViewModel::class,
            viewModelStore, null, extras, scope, currentScope, parametersProvider
        )
    }
}
