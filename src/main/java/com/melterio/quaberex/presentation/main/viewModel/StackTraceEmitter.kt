package com.melterio.quaberex.presentation.main.viewModel

/**
 * 예외 객체의 스택 트레이스를 출력하는 객체
 */
internal object StackTraceEmitter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Prints to standard error and returns normally, ending propagation here.
        throwable.printStackTrace()
    }
}
