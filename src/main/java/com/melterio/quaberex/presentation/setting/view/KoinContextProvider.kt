/*
 * Resolves a Context on demand: each call to invoke looks up the Koin scope tied to the given
 * callbacks and fetches Context from it with the stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.setting.view

import android.content.ComponentCallbacks
import android.content.Context

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 從 callbacks 所屬的 Koin scope 取得 [Context] 的 provider。
 */
private class KoinContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Context {
    /**
     * This class keeps no result, so every invocation repeats the scope lookup and resolution.
     */
    override fun invoke(): Context = callbacks
        .getKoinScope()
        .get(
            clazz = Context::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
