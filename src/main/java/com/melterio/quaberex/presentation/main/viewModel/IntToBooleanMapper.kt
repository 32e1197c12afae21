package com.melterio.quaberex.presentation.main.viewModel

/**
 * 정수(int)가 0이 아니면 true로 치환하는 매퍼 함수객체
 */
internal object IntToBooleanMapper : (Int) -> Boolean {
    /**
     * Any nonzero value maps to true, negatives included: 5 → true, -1 → true, 0 → false.
     */
    override fun invoke(value: Int): Boolean = value != 0
}
