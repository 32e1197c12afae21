package com.melterio.quaberex.presentation.friendsChatInvite.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.quaberex.util.IntentExtras
import app.repository.MemberRepository
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class FriendsChatInviteActivityTest {

    private lateinit var server: ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theFriendsAreListedToInvite() {
        server = startApi()
        signIn("9001")
        GlobalContext.get().get<MemberRepository>().let { repo ->
            Completable.fromAction { repo.insertFriendMember(repo.getMemberByUserIdSingle("9002").blockingGet()) }.subscribeOn(Schedulers.io()).blockingAwait()
        }
        val intent = Intent().putExtra(IntentExtras.EDATA_CHANNEL_URL, "near_chat_1")
        Robolectric.buildActivity(FriendsChatInviteActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            lateinit var list: ListView
            waitFor("the invite list") { views(activity.window.decorView).filterIsInstance<ListView>().firstOrNull()?.also { list = it } != null }
            waitFor("the friend listed") { list.adapter.count == 1 }
            assertEquals("Lee Pro", list.adapter.getItem(0).toString())
        }
    }
}
