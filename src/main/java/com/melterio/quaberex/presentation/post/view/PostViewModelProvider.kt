/*
 * Builds the post screen's PostViewModel through Koin and keys it to the activity's
 * ViewModelStore, so later calls return the same instance while that store lives. The Koin scope
 * it resolves from is the activity's own.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.post.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.post.viewModel.PostViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PostViewModelProvider(
	private val `this_$receiver`: ComponentActivity,
	private val `$qualifier`: Qualifier?,
	private val `$extrasProducer`: Function0<CreationExtras>?,
	private val `$parameters`: Function0<ParametersHolder>?,
) : Function0<PostViewModel> {
	override fun invoke(): PostViewModel {
		// Creation extras come from the supplied producer when there is one, otherwise from the
		// activity's defaults; the qualifier and parameters pass through as given.
		return resolveViewModel(
			PostViewModel::class,
			this@PostViewModelProvider.`this_$receiver`.viewModelStore,
			extras = this@PostViewModelProvider.`$extrasProducer`?.invoke() ?: this@PostViewModelProvider.`this_$receiver`.defaultViewModelCreationExtras,
			qualifier = this@PostViewModelProvider.`$qualifier`,
			scope = this@PostViewModelProvider.`this_$receiver`.getKoinScope(
			),
			parameters = this@PostViewModelProvider.`$parameters`
	) }
}
