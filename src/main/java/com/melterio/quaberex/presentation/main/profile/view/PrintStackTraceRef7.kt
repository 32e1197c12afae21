package com.melterio.quaberex.presentation.main.profile.view

/**
 * Only printing happens here; callers receive no signal that anything failed.
 */
private val PrintStackTraceRef7 = { throwable: Throwable ->
    throwable.printStackTrace()
}
