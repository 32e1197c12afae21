/*
 * Resolves an Android Context from the Koin scope tied to the given component callbacks, applying
 * the stored qualifier and parameters each time it is invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.main.instructorProfile.view

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextKoinProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Context {
    override fun invoke(): Context {
        // The scope is looked up on each call, not captured at construction.
        val scope: org.koin.core.scope.Scope = callbacks.getKoinScope()
        return scope.get<Context>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
