/*
 * Builds a ContentScoreViewModel for Koin through its no-argument constructor, so nothing is
 * resolved from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.tagScore.contentScore.viewModel.ContentScoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContentScoreViewModelFactory: Function2<Scope, ParametersHolder, ContentScoreViewModel> =
  { scope, params ->
    ContentScoreViewModel(
    )
  }
