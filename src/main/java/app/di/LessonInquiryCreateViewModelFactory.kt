/*
 * Wires a LessonInquiryCreateViewModel from a Koin scope with five unqualified by-type lookups.
 * The injection parameters are accepted but unused.
 */
package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.melterio.quaberex.presentation.lessonInquiryCreate.viewModel.LessonInquiryCreateViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object holds no fields, so any sharing between view models comes only from how the scope
 * binds each type.
 */
internal object LessonInquiryCreateViewModelFactory :
    (Scope, ParametersHolder) -> LessonInquiryCreateViewModel {
    /**
     * LessonUseCase is requested by type just like the repositories. A missing binding for any of
     * the five throws and aborts construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LessonInquiryCreateViewModel =
        LessonInquiryCreateViewModel(
            context = scope.get<Context>(),
            inquiryUseCase = scope.get<InquiryRepository>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            rxSharedPreferences = scope.get<RxSharedPreferences>(),
        )
}
