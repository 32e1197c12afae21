/*
 * Returns the response data, or a default subscribe info object when data is null.
 */
package app.repository

import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoResponse

internal val subscribeInfoExtractor = { response: QuaberexPassSubscribeInfoResponse ->
    response.data ?: QuaberexPassSubscribeInfoData()
}
