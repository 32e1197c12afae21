/*
 * Resolves a Context on demand from the Koin scope of the given component callbacks, passing the
 * stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.couponList.view

import android.content.ComponentCallbacks
import android.content.Context

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Context {

    override fun invoke(): Context {
        // The lookup runs on every call and is not cached at construction.
        return callbacks.getKoinScope().get(Context::class, qualifier, parameters)
    }
}
