package com.melterio.quaberex.presentation.main.map.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 500 ms, then tries up to six times one second apart, so it gives up after about 6.5
 * seconds.
 */
private suspend fun NearFragment.focusMarkerWithRetry(shopId: String?) {
    delay(500L)
    if (shopId.isNullOrEmpty()) {
        return
    }
    var index: Int
    var retryCount = 0
    val maxRetry = 6 // Maximum number of retries
    val delayMillis = 1000L // 1 second delay between retries

    while (retryCount < maxRetry) {
        // Wait for 1 second before each attempt
        delay(delayMillis)
        index = viewModel.getIndexByShopId(shopId)
        if (index != -1) {
            val marker = markers.getOrNull(index)
            marker?.let {
                // Dispatch selectedMarker assignment to the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    selectedMarker = it
                }
                return
            }
        }
        retryCount++
    }
}
