/*
 * Supplies CustomLessonListViewModel instances to Koin; each of the four get() calls looks up its
 * constructor parameter's type in the current scope.
 */
package app.di

import com.melterio.quaberex.presentation.customLessonList.viewModel.CustomLessonListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CustomLessonListViewModelDefinition: Scope.(ParametersHolder) -> CustomLessonListViewModel = {
    CustomLessonListViewModel(
        get(),
        get(),
        get(),
        get(),
    )
}
