/*
 * Points the app at a stub ApiServer, gets QuaberexRepository from Koin and checks how one shop's
 * detail is mapped, including prices, sale rate and rating. Koin is torn down and the server
 * stopped after each test.
 */
package app.repository

import app.di.appKoin
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class QuaberexRepositoryTest {

    private val server = ApiServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun shopDetailComesThroughItsServiceAndMapsPricesAndRating() {
        AgmGlobal.setAPIMode(server.start(0))
        val shop = appKoin().get<QuaberexRepository>().getShopDetail("S100", null).blockingGet()

        assertEquals("Gangnam Screen Golf", shop.shop_name)
        assertEquals("30000", shop.price)
        assertEquals("35000", shop.original_price)
        // (35000 - 30000) / 35000 = 14.3 %, cut to a whole number
        assertEquals("14", shop.saleRate)
        assertEquals(4.5, shop.point, 0.0)
    }
}
