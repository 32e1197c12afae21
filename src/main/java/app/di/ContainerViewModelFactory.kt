/*
 * Assembles a ContainerViewModel from a Koin scope by pulling fifteen dependencies by type and
 * ignoring any injection parameters. The fifteen are Context, RxSharedPreferences and thirteen
 * repository or use-case types.
 */
package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ChatRepository
import app.repository.ContentRepository
import app.repository.InquiryRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.NoticeRepository
import app.repository.NotificationRepository
import app.repository.ScoreRepository
import app.repository.SmartScoreRepository
import com.melterio.quaberex.presentation.main.viewModel.ContainerViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object whose function type matches Koin's scope-plus-parameters definition shape, so
 * it can be used wherever such a definition lambda is expected.
 */
internal object ContainerViewModelFactory : (Scope, ParametersHolder) -> ContainerViewModel {
    /**
     * Every call builds a fresh view model, and the lookups run in argument order, so a new
     * dependency needs a binding in the scope or injection fails. Several names differ from their
     * types; for example, LoginRepository feeds userUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContainerViewModel =
        ContainerViewModel(
            context = scope.get<Context>(),
            bookUseCase = scope.get<BookRepository>(),
            noticeUseCase = scope.get<NoticeRepository>(),
            scoreUseCase = scope.get<ScoreRepository>(),
            userUseCase = scope.get<LoginRepository>(),
            memberUseCase = scope.get<MemberRepository>(),
            shopUseCase = scope.get<QuaberexRepository>(),
            notificationUseCase = scope.get<NotificationRepository>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            inquiryUseCase = scope.get<InquiryRepository>(),
            contentUseCase = scope.get<ContentRepository>(),
            preferences = scope.get<RxSharedPreferences>(),
            chatUseCase = scope.get<ChatRepository>(),
            ssUseCase = scope.get<SmartScoreRepository>(),
        )
}
