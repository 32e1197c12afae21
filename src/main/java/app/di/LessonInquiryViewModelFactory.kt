/*
 * Supplies a LessonInquiryViewModel from a Koin scope using Context, InquiryRepository,
 * RxSharedPreferences and MemberRepository, each resolved by type.
 */
package app.di

import android.content.Context
import app.repository.InquiryRepository
import app.repository.MemberRepository
import com.melterio.quaberex.presentation.lessonInquiry.viewModel.LessonInquiryViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LessonInquiryViewModelFactory :
    (Scope, ParametersHolder) -> LessonInquiryViewModel {
    /**
     * The arguments are named, so their order here only sets the lookup order, not the constructor
     * position. The parameters holder goes unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LessonInquiryViewModel =
        LessonInquiryViewModel(
            context = scope.get<Context>(),
            inquiryUseCase = scope.get<InquiryRepository>(),
            rxSharedPreferences = scope.get<RxSharedPreferences>(),
            memberUseCase = scope.get<MemberRepository>()
        )
}
