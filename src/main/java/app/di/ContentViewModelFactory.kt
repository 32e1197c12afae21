package app.di

import android.content.Context
import com.melterio.quaberex.presentation.content.viewModel.ContentViewModel
import app.repository.AppConfigRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object ContentViewModelFactory: Function2<Scope, a_2, ContentViewModel> {
    override fun invoke(p1: Scope, p2: a_2): ContentViewModel {
        // Context is resolved through Koin like any other dependency, so the scope must have a
        // Context definition.
        return ContentViewModel(
            context = p1.get<Context>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            rxSharedPreferences = p1.get<PreferenceStore>()
        )
    }
}
