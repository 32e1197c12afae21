package com.melterio.quaberex.presentation.main.viewModel

/**
 * 불리언 값을 뒤집어주는 단순 람다 객체
 */
internal object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(isGranted: Boolean): Boolean {
        // Plain negation: true → false, false → true.
        return !isGranted
    }
}
