/*
 * Resolves the main view model through Koin on each call. It uses the store of a lazily supplied
 * owner, the optional extras provider or else the fragment's defaults, and the fragment's Koin
 * scope, and it passes the qualifier and parameters through unchanged.
 */
package com.melterio.quaberex.presentation.main.main.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class MainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> MainViewModel {

    override fun invoke(): MainViewModel {
        // The owner is fetched when this is invoked, not at construction.
        val owner = storeOwner()
        val viewModelStore = owner.viewModelStore
        // Falls back to the fragment's default extras both when there is no provider and when the
        // provider returns null.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            MainViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }

}
