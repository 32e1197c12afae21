/*
 * Supplies a BookDetailViewModel from a Koin scope through nine unqualified by-type lookups and
 * never reads the injection parameters. The object holds no state of its own.
 */
package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.MemberRepository
import app.repository.ContentRepository
import app.repository.PaymentRepository
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookDetailViewModelFactory : (Scope, ParametersHolder) -> BookDetailViewModel {
    /**
     * Named arguments are evaluated in the order written, so the lookups run top to bottom and the
     * first unbound type throws before the rest are tried. Note the mapping: QuaberexRepository
     * feeds shopUseCase, and AppConfigRepository feeds settingUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookDetailViewModel =
        BookDetailViewModel(
            context = scope.get<Context>(),
            bookUseCase = scope.get<BookRepository>(),
            shopUseCase = scope.get<QuaberexRepository>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            locationUseCase = scope.get<LocationRepository>(),
            paymentUseCase = scope.get<PaymentRepository>(),
            contentUseCase = scope.get<ContentRepository>(),
            memberUseCase = scope.get<MemberRepository>(),
        )
}
