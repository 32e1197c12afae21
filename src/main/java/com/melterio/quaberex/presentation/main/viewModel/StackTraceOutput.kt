package com.melterio.quaberex.presentation.main.viewModel

/**
 * 던져진 예외(Exception)의 스택 트레이스를 출력하는 객체
 */
internal object StackTraceOutput : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Prints the trace, causes included, and then returns normally without rethrowing.
        exception.printStackTrace()
    }
}
