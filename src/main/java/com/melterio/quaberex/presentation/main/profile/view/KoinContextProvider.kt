/*
 * Supplies a Context as a no-argument function, read through Koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.main.profile.view

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

// Resolves the Context from the Koin scope of the given component
class KoinContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: Function0<org.koin.core.parameter.ParametersHolder>?
) : () -> Context {
    /**
     * The lookup runs again on every call; the qualifier selects the definition, and the nullable
     * parameter function, if given, supplies its arguments.
     */
    override fun invoke(): Context = callbacks.getKoinScope().get(Context::class, qualifier, function)
}
