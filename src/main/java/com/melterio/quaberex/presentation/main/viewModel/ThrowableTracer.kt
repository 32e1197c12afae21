package com.melterio.quaberex.presentation.main.viewModel

/**
 * 예외의 스택 트레이스를 출력하는 람다 객체.
 */
internal object ThrowableTracer : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Writes the trace to standard error and returns normally; nothing is rethrown.
        exception.printStackTrace()
    }
}
