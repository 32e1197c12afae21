/*
 * Supplies a Context on demand by resolving it from the Koin scope tied to the given component
 * callbacks, with the optional qualifier and parameters.
 */
package app.debug

import android.content.ComponentCallbacks
import android.content.Context

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class KoinContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Context {
    /**
     * The opt-in is needed because getKoinScope is marked internal Koin API.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Context =
        callbacks.getKoinScope().get(Context::class, qualifier, parameters)
}
