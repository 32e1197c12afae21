/*
 * Maps true to 0f and false to the fallback as a float, e.g. 8 gives 8f.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

internal class BooleanToFloatMapper(private val fallback: Int) :
    (Boolean) -> Float {
    override fun invoke(flag: Boolean): Float {
        return if (flag) {
            0f
        } else {
            fallback.toFloat()
        }
    }
}
