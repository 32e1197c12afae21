/*
 * Builds an EditJoinViewModel for Koin from four scope-resolved dependencies: Context,
 * RxSharedPreferences, AppConfigRepository and ChatRepository.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.editJoin.viewModel.EditJoinViewModel
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object EditJoinViewModelFactory : Function2<Scope, ParametersHolder, EditJoinViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EditJoinViewModel {
        // Lookups run in the written order, Context first, so a missing ChatRepository is reported
        // only after the three earlier gets succeed.
        return EditJoinViewModel(
            context = p1.get<Context>(),
            rxSharedPreferences = p1.get<RxSharedPreferences>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            chatUseCase = p1.get<ChatRepository>()
        )
    }
}
