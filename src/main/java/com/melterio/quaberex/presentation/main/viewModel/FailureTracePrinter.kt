package com.melterio.quaberex.presentation.main.viewModel

/**
 * 오류(Throwable)의 스택 트레이스를 출력하는 객체
 */
internal object FailureTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Returns Unit after printing, so the caller continues as if handled.
        throwable.printStackTrace()
    }
}
