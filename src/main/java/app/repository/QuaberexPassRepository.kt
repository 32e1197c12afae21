/*
 * Provides Quaberex Pass subscription and credit data from two sources: a subscribe-status JSON
 * string observed in RxSharedPreferences, and QuaberexPassService calls. Several results are
 * reshaped by mapping lambdas kept in other files of this package (the parser, error fallback and
 * extractors). Changing a fallback there therefore changes what these methods emit.
 */
package app.repository

import com.melterio.quaberex.data.api.QuaberexPassService
import com.melterio.quaberex.data.entity.ExpirationQuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import io.reactivex.Observable
import io.reactivex.Single
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.quaberex.util.IntentExtras

class QuaberexPassRepository(
    private val rxSharedPreferences: RxSharedPreferences,
    private val quaberexPassService: QuaberexPassService
) {
    fun getKimcaddePassSubscribeInfoObservable(): Observable<QuaberexPassSubscribeInfoData> {
        // Reads the cached subscribe status string. An empty or unparsable value becomes a default
        // QuaberexPassSubscribeInfoData, and any other stream error is replaced by one too.
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS).asObservable()
            .map(subscribeInfoParser)
            .onErrorReturn(subscribeInfoErrorFallback)
    }

    /**
     * Takes the network copy and keeps only its data, substituting a default object when data is
     * null.
     */
    fun getQuaberexPassSubscribeInfoSingle(): Single<QuaberexPassSubscribeInfoData> {
        return quaberexPassService.getQuaberexPassSubscribeInfoSingle()
            .map(subscribeInfoExtractor)
    }

    /**
     * Keeps only the data field of the response through creditHistoryExtractor.
     */
    fun getQuaberexPassCreditHistorySingle(page: Int): Single<QuaberexPassCreditHistory> {
        return quaberexPassService.getQuaberexPassCreditHistorySingle(page)
            .map(creditHistoryExtractor)
    }

    /**
     * Returns the paged list response untouched; sort defaults to null.
     */
    fun getQuaberexPassCreditHistoryListSingle(page: Int, size: Int, sort: String? = null): Single<QuaberexPassCreditHistoryResponse> {
        return quaberexPassService.getQuaberexPassCreditHistoryListSingle(page, size, sort)
    }

    fun getExpirationQuaberexPassCreditHistorySingle(): Single<ExpirationQuaberexPassCreditHistoryResponse> {
        return quaberexPassService.getExpirationQuaberexPassCreditHistorySingle()
    }
}
