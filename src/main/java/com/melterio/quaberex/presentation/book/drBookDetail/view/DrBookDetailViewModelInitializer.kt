/*
 * Builds a DrBookDetailViewModel for an activity through Koin when invoked. Each call gathers the
 * activity's ViewModel store, creation extras and Koin scope. It then passes them, with the
 * optional qualifier and parameters, to resolveViewModel.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.view

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.book.drBookDetail.viewModel.DrBookDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class DrBookDetailViewModelInitializer(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        val store = owner.viewModelStore
        // Falls back to the activity's default extras when no producer is given or it yields none
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        // The scope is taken from the owning activity, so definitions are resolved in that
        // activity's Koin scope.
        val scope = owner.getKoinScope()
        // Passing null as the key leaves the choice of store key to resolveViewModel.
        return resolveViewModel(DrBookDetailViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
