package app.di

import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import kotlin.jvm.functions.Function2

/**
 * Anything passed through params is ignored; all five constructor arguments come from the scope,
 * so callers need not supply any.
 */
internal object InstructorDetailViewModelFactory :
    Function2<Scope, ParametersHolder, InstructorDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): InstructorDetailViewModel =
        InstructorDetailViewModel(
            appContext = scope.get(),
            lessonUseCase = scope.get(),
            inquiryRepository = scope.get(),
            appConfigRepository = scope.get(),
            preferenceStore = scope.get(),
        )
}
