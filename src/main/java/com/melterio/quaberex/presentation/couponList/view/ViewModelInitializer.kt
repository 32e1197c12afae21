/*
 * Produces the CouponListViewModel for an activity through Koin when invoked. It binds the result
 * to the activity's ViewModelStore and Koin scope, and passes the stored qualifier and parameters.
 * Construction therefore waits until the callback is actually called.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.couponList.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.couponList.viewModel.CouponListViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelInitializer(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Extras from the producer take priority. Without a producer, the activity's default
        // creation extras are used.
        return resolveViewModel(vmClass = CouponListViewModel::class, viewModelStore = owner.viewModelStore, extras = (extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras), qualifier = qualifier, scope = owner.getKoinScope(), parameters = parameters)
    }
}
