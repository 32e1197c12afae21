package com.melterio.quaberex.presentation.main.viewModel

/**
 * **Exception Stack Trace Printer**
 *
 * 기능:
 * - 전달받은 예외 객체의 스택 트레이스를 출력한다.
 */
internal object StackTracePrinter20 : (Throwable) -> Unit {

    /**
     * Writes the trace to standard error and returns normally; the exception is never rethrown.
     */
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
