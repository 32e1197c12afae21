/*
 * Writes and reads the liked-shop and map-search-history tables through DAOs taken from appKoin,
 * under Robolectric without the app's own application class. Every write runs through background.
 * Every read subscribes on an io thread and takes the first list its stream emits, so each check
 * sees the table after the write before it has completed.
 */
package com.melterio.quaberex.data.db.dao

import app.di.appKoin
import com.melterio.quaberex.data.entity.LikeShop
import com.melterio.quaberex.data.entity.MapSearchHistory
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikeAndSearchHistoryDaoTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // Room refuses the main thread, so each call runs on an io thread and is waited for.
    private fun background(action: () -> Unit) = Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait()

    @Test
    fun likedShopsAreWrittenAndReadBack() {
        val dao = appKoin().get<LikeShopDao>()
        background { dao.insertLikeShop(listOf(LikeShop(shopId = "S100"), LikeShop(shopId = "S200"))) }

        // The insert has already been awaited, so the first emission holds both shops. Their order
        // is not checked, hence the comparison as sets.
        val shopIds = dao.getLikeShopFlowable().subscribeOn(Schedulers.io()).blockingFirst().map { it.shopId }
        assertEquals(setOf("S100", "S200"), shopIds.toSet())

        background { dao.deleteAllLikeShops() }
        // Read the same way after deleteAllLikeShops: zero rows.
        assertEquals(0, dao.getLikeShopFlowable().subscribeOn(Schedulers.io()).blockingFirst().size)
    }

    @Test
    fun searchHistoryKeepsTheNewestFirstAndFindsByText() {
        val dao = appKoin().get<MapSearchHistoryDao>()
        background {
            dao.insertMapSearchHistory(MapSearchHistory(text = "Gangnam", lat = 37.5, lng = 127.0, shopId = null))
            dao.insertMapSearchHistory(MapSearchHistory(text = "Seocho", lat = 37.4, lng = 127.1, shopId = "S200"))
        }

        val texts = dao.getMapSearchHistories().subscribeOn(Schedulers.io()).blockingFirst().map { it.text }
        // Seocho was inserted second but comes first, so the query must return the newest entries
        // first.
        assertEquals(listOf("Seocho", "Gangnam"), texts)

        var found: MapSearchHistory? = null
        // The variable starts non-null, so assertNull below proves the lookup actually ran and
        // returned null for an unknown text.
        var missing: MapSearchHistory? = MapSearchHistory(text = "", lat = 0.0, lng = 0.0, shopId = null)
        // Both lookups are plain calls that Room would refuse on the main thread. The captured
        // vars are read only after blockingAwait returns.
        background {
            found = dao.getMapSearchHistoryByText("Seocho")
            missing = dao.getMapSearchHistoryByText("Jamsil")
        }
        assertEquals("S200", found?.shopId)
        assertNull(missing)
    }
}
