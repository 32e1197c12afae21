/*
 * Supplies Android view models by resolving kClass from the Koin scope with the given qualifier.
 * The resolver is handed an ExtrasAttributes built from extrasFactory and the creation extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodel2.ExtrasAttributes
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val qualifier: Qualifier? = null,
    private val extrasFactory: (() -> ParametersHolder)? = null
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val extrasAttributes = ExtrasAttributes(extrasFactory, extras)
        // modelClass is not consulted; the resolved instance is cast unchecked to T.
        return scope.get(kClass, qualifier) { extrasAttributes } as T
    }
}
