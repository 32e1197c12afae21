package com.melterio.quaberex.data.db.dao

import com.melterio.quaberex.data.entity.MapSearchHistory
import io.reactivex.Flowable

/**
 * DAO for the [MapSearchHistory] entity (table mapSearchHistories).
 */
interface MapSearchHistoryDao {
    fun insertMapSearchHistory(mapSearchHistory: MapSearchHistory)

    fun deleteMapSearchHistory(mapSearchHistory: MapSearchHistory)

    fun deleteAllMapSearchHistories()

    /**
     * Re-emits whenever mapSearchHistories changes, with at most 20 rows, highest id first.
     */
    fun getMapSearchHistories(): Flowable<List<MapSearchHistory>>

    /**
     * Returns null when no row has exactly this text.
     */
    fun getMapSearchHistoryByText(text: String): MapSearchHistory?
}
