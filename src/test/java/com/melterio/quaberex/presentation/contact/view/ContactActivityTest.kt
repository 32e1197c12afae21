/*
 * Tests the contact picker that shares a booking with phone contacts and recent members. Each test
 * goes through openContacts. That helper signs in, books on the stub server, registers the fake
 * address book Contacts, grants READ_CONTACTS and opens the screen with the extras its own starter
 * puts. The test lambda gets the screen, the booking id and row, which finds a bound list row by
 * name. Picks are checked through the selected count, and the share through the booking's
 * shared_with list on the server.
 */
package com.melterio.quaberex.presentation.contact.view

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ContactActivityTest {

    /**
     * Started once per test instance, since JUnit makes a new instance for each test; sign-in
     * comes later, in openContacts.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** The phone's address book with one entry: name, number, photo, and an e-mail row beside the number, as the data table holds them. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds the cursor with the caller's projection, and each row goes in as name, value and
         * a null photo.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // With no selection both rows come back; with one, only the kinds listed in args
                // come back. For example, args holding Phone.CONTENT_ITEM_TYPE give just the
                // number row, while a null selection gives both the number and the e-mail.
                listOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE to "010-2222-3333", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to "park@caddy.kr")
                    .filter { selection == null || args?.contains(it.first) == true }.forEach { addRow(arrayOf("Park Caddy", it.second, null)) }
            }
        /**
         * Type lookups and writes do nothing, because the screen only reads the address book.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A booking made the way the booking web page hands it to the server. */
    private fun book() = bookOnTheServer(server.baseUrl, "shop_id" to "S100", "book_date" to LocalDate.now().plusDays(3).toString(), "book_time" to "20:00:00")

    /**
     * Signed in as [kakaoId] with a booking, the address book readable, ContactActivity opened as
     * ContactActivity.startActivity opens it; [test] gets it, the booking and the contact row named so.
     */
    private fun openContacts(kakaoId: String, test: (ContactActivity, String, (String) -> View?) -> Unit) {
        // Signed in first, because the booking is made for the signed-in member.
        signIn(kakaoId)
        val bookId = book()
        // Registered under the real contacts authority, so the screen's contacts queries reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The extras ContactActivity.startActivity puts.
        val intent = Intent().putExtra(ContactActivity.EDATA_MEMBER_COUNT, 3)
            .putParcelableArrayListExtra(ContactActivity.EDATA_SELECTED_CONTACT_LIST, arrayListOf())
            .putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SHOP_ID, "S100")
        Robolectric.buildActivity(ContactActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.contactRecyclerView)
            // A row with a number field: under "연락처" or "최근 함께한 멤버".
            fun row(name: String): View? {
                // The list is measured and laid out at 1080 by 4000 before each lookup, so view
                // holders exist for the rows. A row below that area would not be found.
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                // Only bound positions are searched. The phoneNumberTextView check skips rows
                // without a number field, such as section headers.
                return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                    .firstOrNull { it.findViewById<TextView>(R.id.nameTextView)?.text?.toString() == name && it.findViewById<TextView>(R.id.phoneNumberTextView) != null }
            }
            // row is passed as a function, so each call lays out and searches the list again as it
            // changes.
            test(activity, bookId, ::row)
        }
    }

    @Test
    fun aPickedContactIsSharedTheBookingAndTheScreenReturnsOk() = openContacts("test-user-7001") { activity, bookId, row ->
        val list = activity.findViewById<RecyclerView>(R.id.contactRecyclerView)
        waitFor("the contacts") { row("Park Caddy") != null }
        // Only the number is listed, not the e-mail as a second "number".
        assertEquals(1, (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .count { it.findViewById<TextView>(R.id.nameTextView)?.text?.toString() == "Park Caddy" })
        // The click goes on the row's container, and the pick shows in the selected count.
        row("Park Caddy")!!.findViewById<View>(R.id.container).performClick()
        waitFor("the pick") { activity.findViewById<TextView>(R.id.selectedCountTextView).text.toString() == "1" }

        activity.findViewById<View>(R.id.shareContainer).performClick()
        waitFor("the share") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single fails unless exactly one booking has this id.
        val shared = server.collections.getValue("bookings").single { it.get("book_id").asString == bookId }.getAsJsonArray("shared_with")
        // Only the phone number is shared for the address-book pick.
        assertEquals("010-2222-3333", shared.single().asJsonObject.get("phone").asString)
    }

    @Test
    fun aRecentMemberWithNoPhoneIsPickedAfterAnAddressBookEntry() = openContacts("9001") { activity, bookId, row ->
        // 9001 has no phone; as the booker of the booking, 9001 is listed under "최근 함께한 멤버".
        waitFor("the contacts") { row("Park Caddy") != null && row("Kim Pro") != null }
        // Each pick waits for the count to rise before the next one. The order in shared_with
        // therefore follows the pick order: the address-book entry first, then the recent member.
        row("Park Caddy")!!.findViewById<View>(R.id.container).performClick()
        waitFor("the first pick") { activity.findViewById<TextView>(R.id.selectedCountTextView).text.toString() == "1" }
        row("Kim Pro")!!.findViewById<View>(R.id.container).performClick()
        waitFor("the second pick") { activity.findViewById<TextView>(R.id.selectedCountTextView).text.toString() == "2" }

        activity.findViewById<View>(R.id.shareContainer).performClick()
        waitFor("the share") { activity.isFinishing }
        val shared = server.collections.getValue("bookings").single { it.get("book_id").asString == bookId }.getAsJsonArray("shared_with")
        // Names are compared because Kim Pro has no phone.
        assertEquals(listOf("Park Caddy", "Kim Pro"), shared.map { it.asJsonObject.get("name").asString })
    }
}
