package app.di

import com.melterio.quaberex.presentation.update.viewModel.UpdateViewModel
import app.repository.AppConfigRepository
import h20.a_2
import org.koin.core.scope.Scope

object UpdateViewModelFactory: Function2<Scope, a_2, UpdateViewModel> {
    override fun invoke(p1: Scope, p2: a_2): UpdateViewModel {
        // Builds a new UpdateViewModel on each call; get throws if AppConfigRepository has no
        // definition in scope.
        return UpdateViewModel(
           settingUseCase = p1.get<AppConfigRepository>()
        )
    }
}
