/*
 * Gets the instructor profile view model for a fragment through Koin, passing along the stored
 * qualifier, store-owner producer, optional extras producer and parameters, so callers fetch it
 * just by invoking this object.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.main.instructorProfile.viewModel.InstructorProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InstructorProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?
) : () -> InstructorProfileViewModel {
    override fun invoke(): InstructorProfileViewModel {
        // Each call delegates to Koin's getViewModel, and the owner producer decides which
        // ViewModelStore holds the instance.
        return fragment.getViewModel(
            qualifier = qualifier,
            ownerProducer = ownerProvider,
            extrasProducer = extrasProvider,
            parameters = parametersProvider
        )
    }
}
