/*
 * Supplies ProfileViewModel instances to callers that hold a plain no-argument factory. Each call
 * to invoke passes Koin's resolveViewModel the class, the store from storeProvider, the extras,
 * the qualifier, the fragment's Koin scope and the parameter definition. The file-level opt-in
 * covers the Koin internal APIs used here.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.main.profile.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The providers are lambdas, so they run only inside invoke, and each call runs them again.
 */
class ProfileViewModelResolver(
    private val owner: Fragment,
    private val qualifier: Qualifier?,
    private val storeProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?
) : () -> ViewModel {
    // Resolves ProfileViewModel through Koin; without an extras provider the fragment's default extras are used.
    override fun invoke(): ViewModel = resolveViewModel(
        ProfileViewModel::class,
        storeProvider().viewModelStore,
        null,
        extrasProvider?.invoke() ?: owner.defaultViewModelCreationExtras,
        qualifier,
        owner.getKoinScope(),
        parametersProvider,
    )
}
