/*
 * Koin factory returning a new ShareJoinLocationViewModel whose single constructor dependency is
 * looked up in the scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.shareJoinLocation.viewModel.ShareJoinLocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ShareJoinLocationViewModelFactory: Function2<Scope, ParametersHolder, ShareJoinLocationViewModel> =
  { scope, params ->
    ShareJoinLocationViewModel(
      scope.get()
    )
  }
