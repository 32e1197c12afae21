/*
 * Supplies the instructor-detail view model on demand by passing the activity's view model store,
 * creation extras and Koin scope to Koin's resolveViewModel. Each call reads those values at that
 * moment, and the extras producer, when given, runs on every call. The parameters lambda is handed
 * over as it is, not run here.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Opting in is required because resolveViewModel and getKoinScope are marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class InstructorDetailViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<InstructorDetailViewModel> {
    /**
     * Resolves the view model from the activity's view model store through Koin,
     * falling back to the activity's default creation extras.
     */
    override fun invoke(): InstructorDetailViewModel = resolveViewModel(
        InstructorDetailViewModel::class,
        activity.viewModelStore,
        null,
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters,
    )
}
