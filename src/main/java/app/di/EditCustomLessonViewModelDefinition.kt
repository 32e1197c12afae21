/*
 * Builds an EditCustomLessonViewModel for Koin from two dependencies looked up in the scope by
 * parameter type.
 */
package app.di

import com.melterio.quaberex.presentation.editCustomLesson.viewModel.EditCustomLessonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EditCustomLessonViewModelDefinition: Scope.(ParametersHolder) -> EditCustomLessonViewModel = {
    EditCustomLessonViewModel(
        get(),
        get(),
    )
}
