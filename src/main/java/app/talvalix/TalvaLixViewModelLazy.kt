@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.talvalix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.talvaLix.viewModel.TalvaLixViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves TalvaLixViewModel through Koin using the fragment's scope and the given producers.
 */
class TalvaLixViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: () -> ParametersHolder,
) : () -> TalvaLixViewModel {
    /**
     * The store, extras and parameter producers are called again on every invocation.
     */
    override fun invoke(): TalvaLixViewModel {
        // Lookup goes through this owner's store, so the owner decides the instance's lifetime.
        val store = storeProducer().viewModelStore
        // Falls back to the fragment's own extras when no producer is given or it yields none
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            vmClass = TalvaLixViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer,
        )
    }
}
