/*
 * Resolves BookDetailViewModel through Koin and keeps it in the activity's ViewModelStore, so the
 * store decides whether an existing instance is reused.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.book.bookDetail.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookDetailViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: ParametersDefinition?
) : () -> BookDetailViewModel {
    /**
     * Extras fall back to the activity's default creation extras when there is no producer or it
     * returns null; the scope is the activity's Koin scope.
     */
    override fun invoke() = resolveViewModel(BookDetailViewModel::class, activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier, scope = activity.getKoinScope(), parameters = parametersProducer)
}
