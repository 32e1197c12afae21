/*
 * Obtains a SettingViewModel on demand through Koin, tied to the activity's view-model store and
 * Koin scope, with creation extras taken from the optional producer or from the activity's
 * defaults.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.setting.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.setting.viewModel.SettingViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 從 activity 的 viewModelStore 透過 Koin 取得 SettingViewModel 的 provider。
 * 未提供 extras 時改用 activity 的預設 CreationExtras。
 */
private class SettingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> SettingViewModel {
    override fun invoke(): SettingViewModel {
        val viewModelStore = activity.viewModelStore
        // When a producer is given, it is called anew on every invoke; when it is null, the
        // activity's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // No explicit store key is passed; qualifier, parameters and the activity's own Koin scope
        // go straight to Koin's resolution.
        return resolveViewModel(
            vmClass = SettingViewModel::class,
            viewModelStore = viewModelStore,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
    }
}
