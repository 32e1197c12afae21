/*
 * Resolves the map filter bottom sheet view model through Koin whenever invoked: the store comes
 * from the owner producer, creation extras from the optional producer or the fragment, and the
 * scope from the fragment.
 */
package app.debug

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.main.map.viewModel.MapFilterBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MapFilterViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MapFilterBottomSheetViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MapFilterBottomSheetViewModel {
        // The owner is produced on each call.
        val viewModelStore = storeProducer().viewModelStore

        // Without an extras producer, the fragment's default creation extras are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val koinScope = fragment.getKoinScope()

        // The third argument, the view model key, is passed as null.
        return resolveViewModel(
            MapFilterBottomSheetViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            koinScope,
            parameters,
        )
    }
}
