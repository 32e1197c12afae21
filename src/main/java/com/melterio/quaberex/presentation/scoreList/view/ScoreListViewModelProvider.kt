/*
 * Acts as a factory function that resolves ScoreListViewModel from Koin in the given activity's
 * ViewModelStore and Koin scope. The file-level opt-in is needed because resolveViewModel is
 * internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.scoreList.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.melterio.quaberex.presentation.scoreList.viewModel.ScoreListViewModel

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ScoreListViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)?,
    private val parametersProducer: Function0<org.koin.core.parameter.ParametersHolder>?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return resolveViewModel(
            ScoreListViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parametersProducer
        )
    }
}
