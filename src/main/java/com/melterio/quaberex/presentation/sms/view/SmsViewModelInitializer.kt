/*
 * Supplies the lazy factory for SmsActivity.viewModel by resolving SmsViewModel through Koin
 * against an activity's ViewModelStore and Koin scope. Because it goes through the store, repeated
 * calls for the same store return the stored instance.
 */
package com.melterio.quaberex.presentation.sms.view

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.sms.viewModel.SmsViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class SmsViewModelInitializer(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> org.koin.core.parameter.ParametersHolder)?,
) : () -> SmsViewModel {
    /**
     * When no extras provider is given, the activity's default creation extras are used; the
     * qualifier and parameters pass through unchanged.
     */
    override fun invoke(): SmsViewModel =
        resolveViewModel(
            vmClass = SmsViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = extrasProvider?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parametersProvider,
        )
}
