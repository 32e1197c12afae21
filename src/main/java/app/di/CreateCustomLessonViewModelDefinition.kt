/*
 * Creates a CreateCustomLessonViewModel when Koin invokes this lambda, resolving its three
 * constructor dependencies from the scope in order by type.
 */
package app.di

import com.melterio.quaberex.presentation.createCustomLesson.viewModel.CreateCustomLessonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CreateCustomLessonViewModelDefinition: Scope.(ParametersHolder) -> CreateCustomLessonViewModel = {
    CreateCustomLessonViewModel(
        get(),
        get(),
        get(),
    )
}
