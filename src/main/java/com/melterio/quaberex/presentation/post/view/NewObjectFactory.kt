/*
 * Supplies a new, empty CompositeDisposable on every call, typed as a plain Disposable.
 */
package com.melterio.quaberex.presentation.post.view

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal object NewObjectFactory : Function0<Disposable> {
	override fun invoke(): Disposable {
		return CompositeDisposable()
	}
}
