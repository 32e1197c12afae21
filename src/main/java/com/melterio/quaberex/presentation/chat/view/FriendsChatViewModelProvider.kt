/*
 * Resolves a FriendsChatViewModel for an activity through Koin. It implements a no-argument
 * function, so it can be passed wherever a ViewModel-producing lambda is expected. Each call
 * gathers the activity's store, creation extras and Koin scope, then lets Koin create the view
 * model or return the one already stored.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.chat.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.melterio.quaberex.presentation.chat.viewModel.FriendsChatViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and both producers may be null; a null parametersProducer supplies no constructor
 * parameters.
 */
public class FriendsChatViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // Going through the activity's store lets repeated calls reuse the stored instance instead
        // of creating a new one.
        val store = this.activity.viewModelStore
        // Fall back to the activity's default extras when no producer is given or it yields nothing
        val extras = this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
        // The view model's dependencies are resolved from the Koin scope associated with this
        // activity.
        val scope = this.activity.getKoinScope()
        val clazz = FriendsChatViewModel::class
        return resolveViewModel(
            clazz,
            store,
            null,
            extras,
            this.qualifier,
            scope,
            this.parametersProducer,
        )
    }
}
