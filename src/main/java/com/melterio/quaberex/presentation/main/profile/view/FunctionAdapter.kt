package com.melterio.quaberex.presentation.main.profile.view

import io.reactivex.functions.Function as o_2

class FunctionAdapter(private val function: Function1<Any?, Any?>) : o_2<Any?, Any?> {
    /**
     * Passes obj through unchanged, including null, and returns the function's result.
     */
    override fun apply(obj: Any): Any? = function(obj)
}
