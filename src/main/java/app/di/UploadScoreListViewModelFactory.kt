/*
 * Creates an UploadScoreListViewModel for Koin, resolving both constructor arguments from the
 * scope; each lambda call yields a fresh instance.
 */
package app.di

import com.melterio.quaberex.presentation.uploadScoreList.viewModel.UploadScoreListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UploadScoreListViewModelFactory: Function2<Scope, ParametersHolder, UploadScoreListViewModel> =
  { scope, params ->
    UploadScoreListViewModel(
      scope.get(),
      scope.get()
    )
  }
