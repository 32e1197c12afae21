package com.melterio.quaberex.presentation.shopDetail.viewModel

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class ShopDetailViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
        // As the login does: the API key, then the member stored (the screen sends its id with the like).
        signIn("test-user-7003")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun shopDetailLoadsAndALikeIsKeptForTheNextVisit() {
        val vm = get<ShopDetailViewModel>(ShopDetailViewModel::class.java)
        vm.updateShopInfo("S100", AgmGlobal.getKakaoId(app), "")
        waitFor { vm.shopLiveData.value != null && vm.likeLiveData.value != null }
        assertEquals("Gangnam Screen Golf", vm.shopLiveData.value!!.shop_name)
        assertEquals(false, vm.likeLiveData.value!!.second)

        // The like answer is reported through likeLiveData once the liked list is stored again.
        var answers = 0
        vm.likeLiveData.observeForever { answers++ }
        vm.onLikeButtonClicked("S100")
        waitFor { answers >= 2 }
        // A tap (not the first load) is marked so that the heart animation may play.
        assertEquals(false, vm.likeLiveData.value!!.first)

        val reopened = get<ShopDetailViewModel>(ShopDetailViewModel::class.java)
        reopened.updateShopInfo("S100", AgmGlobal.getKakaoId(app), "")
        waitFor { reopened.likeLiveData.value != null }
        assertEquals(true, reopened.likeLiveData.value!!.second)
    }

    @Test
    fun theFloorPlanIsFetchedFromTheStaticHostAndRead() {
        val vm = get<ShopDetailViewModel>(ShopDetailViewModel::class.java)
        val plan = vm.planSubject.test()
        vm.updateShopInfo("S100", AgmGlobal.getKakaoId(app), "")
        waitFor { plan.valueCount() > 0 }
        // The stand-in's plan has one 100-wide room square per room of the shop (two), 10 apart.
        assertEquals(230f, plan.values().single().documentWidth)
    }

    @Test
    fun reviewsLoadAgainAfterAFailedLoad() {
        val vm = get<ShopDetailViewModel>(ShopDetailViewModel::class.java)
        val reviews = vm.reviewSubject.test()
        // a post the stand-in cannot show (no idx): the first review request fails
        val broken = JsonObject().apply { addProperty("use", true); addProperty("shop_id", "S100"); addProperty("category", "R") }
        synchronized(server.lock) { server.collections.getValue("posts").add(broken) }
        vm.loadReviewItem(Shop(shop_id = "S100"))
        Thread.sleep(2000)
        synchronized(server.lock) { server.collections.getValue("posts").remove(broken) }
        waitFor { vm.loadReviewItem(Shop(shop_id = "S100")); reviews.valueCount() > 0 }
    }
}
