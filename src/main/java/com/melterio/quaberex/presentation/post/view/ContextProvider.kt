/*
 * Resolves an Android Context from the Koin scope tied to the given component, passing the
 * optional qualifier and parameter producer to the lookup again on every invocation.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.post.view

import android.content.ComponentCallbacks
import android.content.Context

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContextProvider(
	private val `$this_inject`: ComponentCallbacks,
	private val `$qualifier`: Qualifier?,
	private val `$parameters`: Function0<ParametersHolder>?,
) : Function0<Context> {
	override fun invoke(): Context {
		return `$this_inject`.getKoinScope(
		).`get`(
			Context::class,
			`$qualifier`,
			`$parameters`
	) }
}
