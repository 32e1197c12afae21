package app.di

import com.melterio.quaberex.presentation.subscribePass.viewModel.SubscribePassVideModel
import app.repository.LocationRepository
import h20.a_2
import org.koin.core.scope.Scope

object SubscribePassViewModelFactory: Function2<Scope, a_2, SubscribePassVideModel> {
    override fun invoke(p1: Scope, p2: a_2): SubscribePassVideModel {
        // Returns a new instance on each call; LocationRepository is the only dependency taken
        // from p1.
        return SubscribePassVideModel(
            locationUseCase = p1.get<LocationRepository>()
        )
    }
}
