/*
 * Resolves the golf club detail view model through Koin for one activity, as a function that can
 * back lazy initialization. Each call resolves against the activity's view model store and Koin
 * scope, and passes the optional qualifier and parameters through unchanged.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.melterio.quaberex.presentation.golfClubDetail.viewModel.GolfClubDetailViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ViewModelLazyProvider(
	private val owner: ComponentActivity,
	private val qualifier: Qualifier?,
	private val extrasProducer: (() -> CreationExtras)?,
	private val parametersProducer: ParametersDefinition?,
) : () -> GolfClubDetailViewModel {
	override fun invoke(): GolfClubDetailViewModel {
		val viewModelStore = owner.viewModelStore
		// Extras from the producer are used when it is given; otherwise the activity's default
		// creation extras are used.
		val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
		val resolvedScope = owner.getKoinScope()

		return resolveViewModel(
			GolfClubDetailViewModel::class,
			viewModelStore,
			extras = creationExtras,
			qualifier = qualifier,
			scope = resolvedScope,
			parameters = parametersProducer,
		)
	}
}
