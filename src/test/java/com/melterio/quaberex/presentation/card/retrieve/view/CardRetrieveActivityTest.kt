/*
 * Runs the saved-cards screen against a server seeded with two cards in setUp. It walks one card
 * through being made the default, being renamed through the more popup, and being deleted. Each
 * step is confirmed on the server's cards collection. At the end, the single remaining card must
 * be the default and the list must show one row. row scrolls to a position and waits for its view
 * holder before returning the row's view.
 */
package com.melterio.quaberex.presentation.card.retrieve.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.PaymentRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CardRetrieveActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        val payments = GlobalContext.get().get<PaymentRepository>()
        // Two cards for the same member, told apart later only by their nicknames, first and
        // second.
        payments.addCard("test-user-7001", "1111-2222-3333-4444", "2030-12", "900101", "12", "first").blockingGet()
        payments.addCard("test-user-7001", "5555-6666-7777-8888", "2030-12", "900101", "12", "second").blockingGet()
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * Reads the server's stored cards afresh on every call, so the size reflects deletions.
     */
    private fun cards() = server.collections.getValue("cards")

    private fun row(list: RecyclerView, i: Int): View {
        // Scrolling first makes the RecyclerView lay out that row, so a view holder can exist for
        // it.
        list.scrollToPosition(i)
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun cardsAreListedMadeDefaultRenamedAndDeleted() {
        Robolectric.buildActivity(CardRetrieveActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.cardRecyclerView)
            waitFor("the cards") { list.adapter?.itemCount == 2 }

            // second keeps the server's record object. The later waits read this same object, so
            // they pass only if the server changes that record in place.
            val second = cards().first { it.get("userCreditCardNickName").asString == "second" }
            // The on-screen row order is not assumed: positions 0 and 1 are checked for the row
            // whose text contains the nickname.
            val secondRow = (0..1).first { row(list, it).findViewById<TextView>(R.id.cardTextView).text.contains("second") }
            row(list, secondRow).findViewById<View>(R.id.container).performClick()
            waitFor("the default card") { second.get("userCreditCardDefault").asBoolean }

            // The more button opens a popup whose edit button opens the rename dialog; each dialog
            // is fetched as the latest one.
            row(list, secondRow).findViewById<View>(R.id.moreButton).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.editButton).performClick()
            val rename = ShadowDialog.getLatestDialog()
            rename.findViewById<TextView>(R.id.nickNameEditText).text = "renamed"
            rename.findViewById<View>(R.id.editNickNameButton).performClick()
            waitFor("the new nickname") { second.get("userCreditCardNickName").asString == "renamed" }

            row(list, secondRow).findViewById<View>(R.id.moreButton).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton).performClick()
            // Delete asks for confirmation in a further dialog before anything is sent.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
            waitFor("the card deleted") { cards().size == 1 }
            // The server count and the list count are awaited separately, because the list reloads
            // after the delete.
            waitFor("the list reloaded") { list.adapter?.itemCount == 1 }
            // The default card was the one deleted, and the card left must now be marked as the
            // default.
            assertEquals(true, cards().single().get("userCreditCardDefault").asBoolean)
        }
    }
}
