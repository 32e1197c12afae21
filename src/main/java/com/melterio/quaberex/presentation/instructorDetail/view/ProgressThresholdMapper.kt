/*
 * True only when progress exceeds 0.5; exactly 0.5 gives false.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

internal object ProgressThresholdMapper : (Float) -> Boolean {
    override fun invoke(progress: Float): Boolean = progress > 0.5
}
