package com.melterio.quaberex.presentation.main.viewModel

/**
 * 예외의 스택 트레이스를 출력하는 객체
 */
internal object StackTraceHandler : (Throwable) -> Unit {
    override fun invoke(rootCause: Throwable) {
        // Only prints the trace; the throwable is not wrapped, stored or rethrown.
        rootCause.printStackTrace()
    }
}
