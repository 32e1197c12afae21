/*
 * Resolves a Context from Koin on demand, each time the function is invoked.
 */
package app.debug

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContextProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Context {
    /**
     * Scope lookup happens per call, passing qualifier and parameter producer through as given.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Context = callbacks.getKoinScope().get(Context::class, qualifier, parameters)
}
