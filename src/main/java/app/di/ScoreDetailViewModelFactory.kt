/*
 * Koin factory returning a new ScoreDetailViewModel whose one constructor argument is resolved
 * from the given scope.
 */
package app.di

import com.melterio.quaberex.presentation.scoreV2.viewModel.ScoreDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScoreDetailViewModelFactory: Function2<Scope, ParametersHolder, ScoreDetailViewModel> =
  { scope, params ->
    ScoreDetailViewModel(
      scope.get()
    )
  }
