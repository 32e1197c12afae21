package app.di

import android.content.Context
import com.melterio.quaberex.presentation.photoReview.viewModel.PhotoReviewViewModel
import app.repository.QuaberexRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhotoReviewViewModelDefinition : Function2<Scope, ParametersHolder, PhotoReviewViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PhotoReviewViewModel {
        // Same inputs as the photo review list definition: Context plus QuaberexRepository,
        // resolved from the scope on every call.
        return PhotoReviewViewModel(
            scope.get<Context>(),
            scope.get<QuaberexRepository>(),
        )
    }
}
