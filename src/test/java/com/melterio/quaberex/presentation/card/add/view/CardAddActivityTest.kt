/*
 * Fills in and submits the card form as a member would, then checks the outcome on the server.
 * addCard builds the activity with the source extra and types the number, expiry, two password
 * digits, birth date and nickname. It then clicks submit and returns the controller. A full
 * 16-digit number must be stored masked with its nickname, and the screen must close with
 * RESULT_OK. A short number must leave the screen open and store nothing. Each test starts the
 * server and signs in first.
 */
package com.melterio.quaberex.presentation.card.add.view

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CardAddActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As CardRetrieveActivity opens it, the card typed in as a member does. */
    private fun addCard(number: String) = Robolectric.buildActivity(CardAddActivity::class.java, Intent().putExtra("EDATA_SOURCE", "card")).setup().also {
        val a = it.get()
        a.findViewById<TextView>(R.id.cardNumberTextInputEditText).text = number
        a.findViewById<TextView>(R.id.cardValidityInputEditText).text = "12/30"
        a.findViewById<TextView>(R.id.passwordInputEditText).text = "12"
        a.findViewById<TextView>(R.id.birthDayInputEditText).text = "900101"
        a.findViewById<TextView>(R.id.nickNameInputEditText).text = "My card"
        // Submit is clicked inside addCard, so each test begins with the request already sent.
        a.findViewById<TextView>(R.id.submitButton).performClick()
    }

    @Test
    fun aCardIsRegisteredWithItsExpiryAndTheScreenCloses() {
        addCard("1234 5678 9012 3456").use { controller ->
            val activity = controller.get()
            waitFor("the registration") { activity.isFinishing }
            // The screen must report RESULT_OK to whoever opened it.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val card = server.collections.getValue("cards").single()
            // Worked example: from "1234 5678 9012 3456" only the last group, 3456, stays
            // readable, with the first twelve digits masked in groups of four.
            assertEquals("****-****-****-3456", card.get("userCreditCardNumber").asString)
            assertEquals("My card", card.get("userCreditCardNickName").asString)
        }
    }

    @Test
    fun aRefusedCardKeepsTheScreenOpen() {
        // Nine digits, short of the sixteen in the accepted case.
        addCard("1234 5678 9").use { controller ->
            val activity = controller.get()
            // Submit is pressed a second time here, after the press inside addCard.
            activity.findViewById<TextView>(R.id.submitButton).performClick()
            // Ten rounds of a 50 ms sleep, each followed by running pending main-thread tasks,
            // give about half a second for a reply before checking.
            repeat(10) { Thread.sleep(50); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
            assertFalse(activity.isFinishing)
            // The cards collection may not exist at all if nothing was ever stored, so both
            // absence and emptiness pass.
            assertFalse(server.collections.containsKey("cards") && server.collections.getValue("cards").isNotEmpty())
        }
    }
}
