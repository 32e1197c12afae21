/*
 * A function object that yields the driving-range filter bottom sheet view model, using the store
 * from storeProducer and the fragment's Koin scope. Each producer is called on every invoke, not
 * when the object is constructed.
 */
package app.debug

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.main.map.viewModel.MapDrivingRangeFilterBottomSheetViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the view model through Koin, falling back to the fragment's default creation extras.
class MapDrivingRangeFilterViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?,
) : () -> MapDrivingRangeFilterBottomSheetViewModel {

    /**
     * The opt-in is required to call Koin members marked with KoinInternalApi.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): MapDrivingRangeFilterBottomSheetViewModel {
        // The owner returned here decides which store holds the view model, and so which callers
        // share the same instance.
        val viewModelStore = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The parametersProducer function is handed over without being called, which leaves it to
        // Koin to call it.
        return resolveViewModel(
            MapDrivingRangeFilterBottomSheetViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer
        )
    }
}
