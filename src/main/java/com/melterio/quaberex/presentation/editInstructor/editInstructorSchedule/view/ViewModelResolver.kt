/*
 * Resolves EditInstructorScheduleViewModel from Koin for a given activity. It is packaged as a
 * no-argument function so it can be passed wherever a ViewModel-producing lambda is expected. Each
 * call looks the model up in the activity's ViewModelStore under the default key, so repeated
 * calls return the same stored instance while that store lives.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel.EditInstructorScheduleViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel

internal class ViewModelResolver(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> EditInstructorScheduleViewModel {

    override fun invoke(): EditInstructorScheduleViewModel =
        resolveViewModel(
            vmClass = EditInstructorScheduleViewModel::class,
            viewModelStore = owner.viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parameters
        )
}
