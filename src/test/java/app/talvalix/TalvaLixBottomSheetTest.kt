package app.talvalix

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.repository.ChatRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.499, 127.029, "강남").blockingGet().data!!.idx!!
        val chat = chats.getChatByIdxSingle(idx).blockingGet().data!!

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // As the chat room's booking button opens it: the room and the position to look around.
            val sheet = TalvaLixBottomSheet.newInstance(chat, 37.499, 127.029, "chat_drawer", {}, {})
            sheet.show(activity.supportFragmentManager, "talvalix")
            lateinit var list: RecyclerView
            waitFor("the sheet") { sheet.view?.findViewById<RecyclerView>(R.id.shopListRecyclerView)?.also { list = it } != null }
            waitFor("the nearby shops") { list.childCount > 0 }
            list.getChildAt(0).findViewById<View>(R.id.fakeView).performClick()

            sheet.requireView().findViewById<View>(R.id.talvaLixSimpleShopLayout).findViewById<View>(R.id.shareButton).performClick()
            waitFor("the shop shared") { ShadowToast.getTextOfLatestToast() == "채팅방에 매장이 공유되었습니다!" }
            assertEquals("S100", server.collections.getValue("chats").single().getAsJsonObject("property").get("shopId").asString)
        }
    }
}
