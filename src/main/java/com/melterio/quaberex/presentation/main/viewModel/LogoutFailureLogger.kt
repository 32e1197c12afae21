package com.melterio.quaberex.presentation.main.viewModel

import android.util.Log

/**
 * 로그아웃 중 SDK에서 예외가 전달되었을 때 이를 에러 로그로 남기는 로거.
 */
internal object LogoutFailureLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // e may be null; the message is still logged at error level.
        Log.e("KAKAO_DEBUG", "로그아웃 실패. SDK에서 토큰 삭제 됨", e)
    }
}
