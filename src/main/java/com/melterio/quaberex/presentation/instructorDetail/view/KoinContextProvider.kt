/*
 * Looks up a Context from the Koin scope of the given component callbacks each time it is invoked,
 * using the optional qualifier and parameters. Nothing is cached, so every call repeats the scope
 * lookup.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Context> {
    /**
     * Resolves the [Context] from the Koin scope of [callbacks].
     */
    override fun invoke(): Context = callbacks.getKoinScope()
        .get(Context::class, qualifier, parameters)
}
