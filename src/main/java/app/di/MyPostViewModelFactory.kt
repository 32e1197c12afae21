package app.di

import com.melterio.quaberex.presentation.myPost.viewModel.MyPostViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object MyPostViewModelFactory : Function2<Scope, ParametersHolder, MyPostViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MyPostViewModel {
        // appContext and quaberexRepository come from the scope by type, and nothing is taken
        // from params.
        return MyPostViewModel(
            appContext = scope.get(),
            shopUseCase = scope.get(),
        )
    }
}
