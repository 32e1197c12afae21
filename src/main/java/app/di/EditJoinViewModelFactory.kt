package app.di

import android.content.Context
import com.melterio.quaberex.presentation.editJoin.viewModel.EditJoinViewModel
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object EditJoinViewModelFactory : Function2<Scope, a_2, EditJoinViewModel> {
    override fun invoke(p1: Scope, p2: a_2): EditJoinViewModel {
        // The constructor parameter is named appConfig, not appConfigRepository; a rename on
        // either side must be repeated here.
        return EditJoinViewModel(
            context = p1.get<Context>(),
            rxSharedPreferences = p1.get<PreferenceStore>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            chatUseCase = p1.get<ChatRepository>()
        )
    }
}
