package com.melterio.quaberex.presentation.main.profile.view

/**
 * Stack trace printing is the sole effect; the error ends here.
 */
private val PrintStackTraceRef16 = { throwable: Throwable ->
    throwable.printStackTrace()
}
