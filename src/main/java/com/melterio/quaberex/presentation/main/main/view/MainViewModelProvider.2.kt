package com.melterio.quaberex.presentation.main.main.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import viewmodel.CreationExtras

/**
 * Supplies MainViewModel from the store of the owner that ownerProducer returns, with the
 * fragment's Koin scope.
 */
public class MainViewModelProvider(
    private val `$this_viewModel`: Fragment,
    private val owner: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?,
) : () -> ViewModel {
    /**
     * Producers run on each invoke, so the owner and extras are read at resolution time.
     */
    override fun invoke(): ViewModel {
        val ownerProducer2: () -> ViewModelStoreOwner = this.ownerProducer
        val extrasProducer2: (() -> CreationExtras)? = this.extrasProducer
        return resolveViewModel(
            MainViewModel::class,
            ownerProducer2().viewModelStore,
            null,
            // Falls back to the fragment's default extras when none are supplied
            (extrasProducer2?.invoke() ?: this.`$this_viewModel`.getDefaultViewModelCreationExtras()),
            this.owner,
            this.`$this_viewModel`.getKoinScope(),
            this.parameters,
        )
    }
}
