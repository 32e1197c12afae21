/*
 * Maps a credit-history response to its data field for QuaberexPassRepository.
 */
package app.repository

import com.melterio.quaberex.data.entity.QuaberexPassCreditHistoryOneResponse

internal val creditHistoryExtractor = { response: QuaberexPassCreditHistoryOneResponse ->
    response.data
}
