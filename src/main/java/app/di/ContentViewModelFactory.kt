/*
 * Creates a ContentViewModel for Koin, pulling the Context, AppConfigRepository and
 * RxSharedPreferences from the scope passed in at resolution time.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.content.viewModel.ContentViewModel
import app.repository.AppConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object ContentViewModelFactory: Function2<Scope, ParametersHolder, ContentViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentViewModel {
        // A fresh view model is returned on each invoke, and this object keeps no state between
        // calls.
        return ContentViewModel(
            context = p1.get<Context>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            rxSharedPreferences = p1.get<RxSharedPreferences>()
        )
    }
}
