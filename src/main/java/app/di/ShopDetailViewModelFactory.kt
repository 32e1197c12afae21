package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.CouponRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.MemberRepository
import app.repository.TrackingRepository
import com.melterio.quaberex.presentation.shopDetail.viewModel.ShopDetailViewModel
import preference.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopDetailViewModelFactory : (Scope, ParametersHolder) -> ShopDetailViewModel {
    /**
     * iammDataStore and reservationCheckDataStore both come from the same unqualified
     * PreferenceStore lookup. They are one instance whenever that type is bound as a single.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopDetailViewModel =
        ShopDetailViewModel(
            application = scope.get<Context>(),
            quaberexRepository = scope.get<QuaberexRepository>(),
            trackingRepository = scope.get<TrackingRepository>(),
            couponRepository = scope.get<CouponRepository>(),
            appConfigRepository = scope.get<AppConfigRepository>(),
            iammDataStore = scope.get<PreferenceStore>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            bookRepository = scope.get<BookRepository>(),
            memberRepository = scope.get<MemberRepository>(),
            reservationCheckDataStore = scope.get<PreferenceStore>(),
        )
}
