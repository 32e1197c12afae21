package app.di

import android.content.Context
import com.melterio.quaberex.presentation.photoReviewList.viewModel.PhotoReviewListViewModel
import app.repository.QuaberexRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhotoReviewListViewModelDefinition : Function2<Scope, ParametersHolder, PhotoReviewListViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PhotoReviewListViewModel {
        // Context and QuaberexRepository are resolved afresh on each call, and a new view model
        // is returned every time.
        return PhotoReviewListViewModel(
            scope.get<Context>(),
            scope.get<QuaberexRepository>(),
        )
    }
}
