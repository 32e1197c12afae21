/*
 * Drives TalvaLixBottomSheet inside a bare AppCompatActivity with a stub API. Each test signs in,
 * creates a group chat through ChatRepository, opens the sheet for that chat at a position, waits
 * for its nearby shop list and taps a shop row. The tests then check sharing a shop into the chat,
 * moving the shop marker on the map, and opening a parking photo. Every wait polls with waitFor
 * because the list, the map and the photos arrive asynchronously. Koin and the server stop after
 * each test, so every test must set server first.
 */
package app.talvalix

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import app.shop.ui.ParkingLotAdapter
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class TalvaLixBottomSheetTest {

    private lateinit var server: ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aNearbyShopIsSharedIntoTheChat() {
        server = startApi()
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        // Creates the group chat on the stub server and reads it back by its idx, so the sheet
        // gets the chat as the server stores it.
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.499, 127.029, "강남").blockingGet().data!!.idx!!
        val chat = chats.getChatByIdxSingle(idx).blockingGet().data!!

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // As the chat room's booking button opens it: the room and the position to look around.
            val sheet = TalvaLixBottomSheet.newInstance(chat, 37.499, 127.029, "chat_drawer", {}, {})
            sheet.show(activity.supportFragmentManager, "talvalix")
            lateinit var list: RecyclerView
            // The list exists only once the sheet's view is created, so it is captured as soon as
            // it is found.
            waitFor("the sheet") { sheet.view?.findViewById<RecyclerView>(R.id.shopListRecyclerView)?.also { list = it } != null }
            waitFor("the nearby shops") { list.childCount > 0 }
            // A row is selected through its fakeView child.
            list.getChildAt(0).findViewById<View>(R.id.fakeView).performClick()

            // Sharing from the selected shop's layout shows a toast. The stub's chats collection
            // must then hold one message whose property names shop S100.
            sheet.requireView().findViewById<View>(R.id.talvaLixSimpleShopLayout).findViewById<View>(R.id.shareButton).performClick()
            waitFor("the shop shared") { ShadowToast.getTextOfLatestToast() == "채팅방에 매장이 공유되었습니다!" }
            assertEquals("S100", server.collections.getValue("chats").single().getAsJsonObject("property").get("shopId").asString)
        }
    }

    /** Choosing a second shop after the map is ready moves the marker: the first shop's marker leaves the map. */
    @Test
    fun aSecondShopTakesTheFirstShopsMarkerOffTheMap() {
        server = startApi()
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.499, 127.029, "강남").blockingGet().data!!.idx!!
        val chat = chats.getChatByIdxSingle(idx).blockingGet().data!!
        // shopMarker is private, so it is read by reflection to see which Marker is on the map.
        val markerField = TalvaLixBottomSheet::class.java.getDeclaredField("shopMarker").apply { isAccessible = true }

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val sheet = TalvaLixBottomSheet.newInstance(chat, 37.499, 127.029, "chat_drawer", {}, {})
            sheet.show(controller.get().supportFragmentManager, "talvalix")
            lateinit var list: RecyclerView
            waitFor("the sheet") { sheet.view?.findViewById<RecyclerView>(R.id.shopListRecyclerView)?.also { list = it } != null }
            // At least two shops are needed so that a second row can be chosen.
            waitFor("two nearby shops") { list.adapter!!.itemCount > 1 }
            list.getChildAt(0).findViewById<View>(R.id.fakeView).performClick()
            // The marker is placed only once the map is ready, so its map stays null until then.
            waitFor("the first marker on the map") { (markerField.get(sheet) as Marker?)?.map != null }
            val first = markerField.get(sheet) as Marker

            // goBack returns from the shop view to the list so another row can be tapped.
            sheet.goBack()
            list.scrollToPosition(1)
            // Row 1 may not have a view holder until it is scrolled into view, so the test waits
            // for it.
            waitFor("the second shop's row") { list.findViewHolderForAdapterPosition(1) != null }
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fakeView).performClick()
            // A different Marker instance means the second shop's marker is placed; the first one
            // must then be off the map.
            waitFor("the second marker") { markerField.get(sheet) !== first }
            assertNull(first.map)
        }
    }

    /** A shop whose first parking photo is empty: the thumbnail of its second photo opens that photo. */
    @Test
    fun aParkingThumbnailOpensItsOwnPhoto() {
        server = startApi()
        // Edits S100 in the stub data before sign-in, so its first parking image is empty and the
        // next two are set.
        server.collections.getValue("shops").single { it.get("shop_id").asString == "S100" }.apply {
            addProperty("park_image1", ""); addProperty("park_image2", "p2.jpg"); addProperty("park_image3", "p3.jpg") }
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.499, 127.029, "강남").blockingGet().data!!.idx!!
        val chat = chats.getChatByIdxSingle(idx).blockingGet().data!!

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val sheet = TalvaLixBottomSheet.newInstance(chat, 37.499, 127.029, "chat_drawer", {}, {})
            sheet.show(controller.get().supportFragmentManager, "talvalix")
            lateinit var list: RecyclerView
            waitFor("the sheet") { sheet.view?.findViewById<RecyclerView>(R.id.shopListRecyclerView)?.also { list = it } != null }
            waitFor("the nearby shops") { list.childCount > 0 }
            list.getChildAt(0).findViewById<View>(R.id.fakeView).performClick()
            // The parking photos sit in the selected shop's layout.
            val photos = sheet.requireView().findViewById<View>(R.id.talvaLixSimpleShopLayout).findViewById<RecyclerView>(R.id.parkingPhotoView)
            val second = IntentExtras.CDN_URL + "p2.jpg"
            // Looks up where the second photo's full CDN URL sits in the adapter's list, giving -1
            // until it is listed. The row is found rather than assumed because the empty first
            // photo may or may not take a row.
            val row = { (photos.adapter as? ParkingLotAdapter)?.currentList?.indexOf(second) ?: -1 }
            waitFor("the parking photos") { row() >= 0 }
            // The list is measured and laid out by hand so that its view holders exist for the
            // click.
            photos.measure(1080, 1920); photos.layout(0, 0, 1080, 1920)
            photos.findViewHolderForAdapterPosition(row())!!.itemView.findViewById<View>(R.id.parkingLotImageView).performClick()
            // The photo viewer gets the whole list and a position; the item at that position must
            // be the tapped photo and not a neighbour.
            val opened = shadowOf(controller.get()).nextStartedActivity
            val media = opened.getParcelableArrayListExtra<RemotePostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST)!!
            assertEquals(second, media[opened.getIntExtra(IntentExtras.EDATA_ITEM_POSITION, -1)].image)
        }
    }
}
