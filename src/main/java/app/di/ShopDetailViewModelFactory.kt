/*
 * Assembles a ShopDetailViewModel from a Koin scope with ten unqualified by-type lookups across
 * nine types, and ignores the injection parameters. RxSharedPreferences is requested twice.
 */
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
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless function object of Koin's definition shape, where every invocation builds a new view
 * model and the lookups run in written argument order. If RxSharedPreferences is bound as a
 * factory, preferences and rxSharedPreferences receive two distinct objects.
 */
internal object ShopDetailViewModelFactory : (Scope, ParametersHolder) -> ShopDetailViewModel {
    /**
     * iammDataStore and reservationCheckDataStore both come from the same unqualified
     * RxSharedPreferences lookup. They are one instance whenever that type is bound as a single.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopDetailViewModel =
        ShopDetailViewModel(
            context = scope.get<Context>(),
            shopUseCase = scope.get<QuaberexRepository>(),
            statUseCase = scope.get<TrackingRepository>(),
            couponUseCase = scope.get<CouponRepository>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            preferences = scope.get<RxSharedPreferences>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            bookUseCase = scope.get<BookRepository>(),
            memberUseCase = scope.get<MemberRepository>(),
            rxSharedPreferences = scope.get<RxSharedPreferences>(),
        )
}
