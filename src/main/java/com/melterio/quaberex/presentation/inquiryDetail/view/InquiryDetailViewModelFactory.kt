/*
 * Resolves an InquiryDetailViewModel for an activity through Koin each time it is invoked, using
 * the activity's view-model store and Koin scope.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import androidx.activity.ComponentActivity
import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class InquiryDetailViewModelFactory(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    private val parametersProducer: Function0<org.koin.core.parameter.ParametersHolder>?,
) : Function0<InquiryDetailViewModel> {

    override fun invoke(): InquiryDetailViewModel {
        val store = owner.viewModelStore
        // Caller-supplied creation extras win; if the producer is absent or returns null, the
        // activity's default extras are used instead.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val koinScope = owner.getKoinScope()

        // Koin builds the view model or fetches an existing one through the activity's store, so
        // its lifetime follows that store, with optional qualifier and lazily produced parameters.
        return resolveViewModel(
            InquiryDetailViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProducer,
        )
    }
}
