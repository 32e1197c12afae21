package app.repository

import com.melterio.quaberex.data.api.QuaberexPassService
import com.melterio.quaberex.data.entity.ExpirationQuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import app.buffer.b0_2
import app.buffer.k0_2
import k4.j_2
import app.quaberex.util.IntentExtras

class QuaberexPassRepository(
    private val rxSharedPreferences: j_2,
    private val quaberexPassService: QuaberexPassService
) {
    fun getKimcaddePassSubscribeInfoObservable(): b0_2<QuaberexPassSubscribeInfoData> {
        // Reads the cached subscribe status string. An empty or unparsable value becomes a default
        // QuaberexPassSubscribeInfoData, and any other stream error is replaced by one too.
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS).asObservable()
            .map(subscribeInfoParser)
            .onErrorReturn(subscribeInfoErrorFallback)
    }

    /**
     * A response whose data field is null gives a default instance rather than null.
     */
    fun getQuaberexPassSubscribeInfoSingle(): k0_2<QuaberexPassSubscribeInfoData> {
        return quaberexPassService.getQuaberexPassSubscribeInfoSingle()
            .map(subscribeInfoExtractor)
    }

    fun getQuaberexPassCreditHistorySingle(page: Int): k0_2<QuaberexPassCreditHistory> {
        return quaberexPassService.getQuaberexPassCreditHistorySingle(page)
            .map(creditHistoryExtractor)
    }

    /**
     * Returns the raw response with nothing unwrapped, unlike the single-page call above.
     */
    fun getQuaberexPassCreditHistoryListSingle(page: Int, size: Int, sort: String? = null): k0_2<QuaberexPassCreditHistoryResponse> {
        return quaberexPassService.getQuaberexPassCreditHistoryListSingle(page, size, sort)
    }

    fun getExpirationQuaberexPassCreditHistorySingle(): k0_2<ExpirationQuaberexPassCreditHistoryResponse> {
        return quaberexPassService.getExpirationQuaberexPassCreditHistorySingle()
    }
}
