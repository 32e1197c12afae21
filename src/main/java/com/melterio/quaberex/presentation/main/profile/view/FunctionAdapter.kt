/*
 * Lets a Kotlin one-argument function serve as an RxJava Function.
 */
package com.melterio.quaberex.presentation.main.profile.view

import io.reactivex.functions.Function

class FunctionAdapter(private val function: Function1<Any?, Any?>) : Function<Any?, Any?> {
    override fun apply(obj: Any): Any? = function(obj)
}
