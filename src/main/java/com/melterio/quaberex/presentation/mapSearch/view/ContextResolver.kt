/*
 * Supplies a Context lazily by looking it up in the Koin scope of a ComponentCallbacks owner.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ContextResolver(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) :
    Function0<Context> {
    /**
     * The lookup runs again on every call, with the stored qualifier and parameter factory;
     * nothing is cached.
     */
    override fun invoke(): Context = callbacks.getKoinScope().get(Context::class, qualifier, function)
}
