package com.melterio.quaberex.presentation.main.instructorProfile.view

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function serve as a Function; values pass through unchanged.
 */
private class FunctionCallAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(o: Any): Any? {
        // Null input reaches the function as is; its exceptions propagate.
        return function(o)
    }
}
