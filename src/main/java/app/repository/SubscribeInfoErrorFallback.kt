/*
 * Logs the stream error under a debug tag and substitutes a default subscribe info object.
 */
package app.repository

import android.util.Log
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData

internal val subscribeInfoErrorFallback = { throwable: Throwable ->
    Log.d("CURRENT_PASS_DEBUG", throwable.toString())
    QuaberexPassSubscribeInfoData()
}
