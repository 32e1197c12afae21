/*
 * Supplies Koin injection parameters for a view model. A request for a SavedStateHandle is
 * answered from the creation extras, and every other type is looked up among the held values.
 */
package viewmodel2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

/**
 * The optional function's values seed the holder; without the function, the holder starts empty.
 */
class ExtrasAttributes(
    function: (() -> ParametersHolder)? = null,
    val extras: CreationExtras
) : ParametersHolder(function?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    // A SavedStateHandle is built from the extras; any other type is resolved by the holder.
    private fun createValue(clazz: KClass<*>, createNew: () -> Any?) =
        if (clazz == SavedStateHandle::class) extras.createSavedStateHandle()
        else createNew()

    /**
     * An index lookup for SavedStateHandle ignores the index and builds the handle from the
     * extras.
     */
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T =
        createValue(clazz) { super.elementAt<T>(i, clazz) } as T

    /**
     * A type lookup for SavedStateHandle likewise comes from the extras, even if no such value is
     * held.
     */
    override fun <T> getOrNull(clazz: KClass<*>): T =
        createValue(clazz) { super.getOrNull<T>(clazz) } as T
}
