/*
 * Supplies a Context on demand from the Koin scope of the given component, passing the optional
 * qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.book.bookDetail.view

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Context {
    /**
     * The lookup runs on every invoke; nothing is cached here.
     */
    override fun invoke() = callbacks.getKoinScope().get<Context>(qualifier, parameters)
}
