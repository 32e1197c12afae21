package com.melterio.quaberex.presentation.main.viewModel

/**
 * 람다에서 예외를 전파하지 않고, 스택 트레이스만 출력
 */
internal object StackTraceDumper : (Throwable) -> Unit {
    /**
     * Returns normally after printing, so the failure stops here instead of propagating.
     */
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
