/*
 * Tests InquiryDetailActivity, the lesson inquiry screen shared by a golfer and an instructor,
 * against the local API server. Each test first builds its state through the app's repositories,
 * calling signIn with whichever user should act before each call. It then opens the screen through
 * InquiryDetailActivity.startActivity and replays the recorded intent into
 * Robolectric.buildActivity. Later screens are checked through the intents they start, which
 * started() waits for and consumes. Server records are read back through server.collections.
 * server.seed and instructor() are edited in place to change what later requests see.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import app.repository.QuaberexRepository
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.lessonInquiry
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.createInquiryAppointment.view.CreateInquiryAppointmentActivity
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view.CreateInquiryAppointmentFeedbackActivity
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.presentation.inquiryDetailAddressList.view.InquiryDetailAddressListActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.tap
import com.melterio.quaberex.texts
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InquiryDetailActivityTest {

    /**
     * Assigned in startServer before every test.
     */
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Opened on its appointment tab, as a push or link about an appointment opens it. */
    private fun openAppointments(inquiryId: Int) = RuntimeEnvironment.getApplication().let { app ->
        InquiryDetailActivity.startActivity(app, inquiryId, "push", openAppointment = true)
        // startActivity only records the intent on the application's shadow. That intent is then
        // built into a real activity, and setup takes it to the resumed state. The controller is
        // returned for use, which closes it when the block ends.
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** Opened from the inquiry list, as the signed-in member. */
    private fun open(inquiryId: Int) = RuntimeEnvironment.getApplication().let { app ->
        InquiryDetailActivity.startActivity(app, inquiryId, "inquiry_list")
        // Same as openAppointments, but from the "inquiry_list" source and without
        // openAppointment.
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** Opens the more menu and taps its entry [title]. */
    private fun InquiryDetailActivity.menu(title: String) {
        // The menu list is waited for before tapping, because the tap needs it shown.
        findViewById<View>(R.id.inquiryMoreButton).performClick()
        waitFor("the menu") { findViewById<View>(R.id.moreMenuRecyclerView).isShown }
        findViewById<RecyclerView>(R.id.moreMenuRecyclerView).tap(title)
    }

    /**
     * menu returns nothing, so let here only sequences the tap before the wait for the started
     * intent.
     */
    private fun InquiryDetailActivity.startedFromMenu(title: String): Intent = menu(title).let { started() }

    private fun Activity.started(): Intent {
        // peekNextStartedActivity waits without consuming. nextStartedActivity then takes the
        // intent, so the next call only sees intents started later.
        waitFor("a screen started") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun Activity.shows(text: String): Boolean {
        // Depth-first search that stops at the first TextView whose text equals [text] exactly. A
        // partial match does not count.
        fun walk(v: View): Boolean = v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        return walk(window.decorView)
    }

    /**
     * The server's record of instructor 1. Tests edit it in place and later read values back from
     * it.
     */
    private fun instructor() = server.collections.getValue("instructors").first { it.get("id").asInt == 1 }

    @Test
    fun theGolferUsesTheMenuSendsAPhotoAndOpensTheRequestTheInquiryCameFrom() {
        // Order of actors: the golfer posts a custom lesson; the instructor proposes on it, which
        // creates the inquiry, and confirms a lesson time; then the golfer posts a review of 4
        // points.
        signIn("test-user-7001")
        customLesson("Fix my slice")
        signIn("test-user-9001")
        val lessonId = server.collections.getValue("customLessons").single().get("id").asInt
        val inquiryId = GlobalContext.get().get<LessonUseCase>().createCustomLessonProposalByInstructorSingle(lessonId, 1).blockingGet().inquiry_id!!
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, "2026-01-05T14:30+09:00").blockingGet()
        signIn("test-user-7001")
        GlobalContext.get().get<QuaberexRepository>().postPost("7001", 1, inquiryId, "Clear and patient", 4, "L").blockingGet()
        // Granting the media permissions lets the gallery entry start its picker without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppUtils.mediaPermission)
        open(inquiryId).use { controller ->
            val activity = controller.get()
            // The review's 4 points (of 10) are 2 stars.
            waitFor("the instructor's rating") { activity.findViewById<me.zhanghai.android.materialratingbar.MaterialRatingBar>(R.id.ratingBar).rating == 2f }
            // The link back to the request must open CustomLessonProposalDetailActivity for this
            // inquiry.
            activity.findViewById<View>(R.id.customLessonTextView).performClick()
            val request = activity.started()
            assertEquals(CustomLessonProposalDetailActivity::class.java.name, request.component!!.className)
            assertEquals(inquiryId, request.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))

            // The gallery entry starts a content picker; receiveResult below answers it with a
            // local file.
            val gallery = activity.startedFromMenu("앨범")
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
            // A small file in the cache directory stands in the picker's result; only its being
            // sent is checked.
            val photo = File(activity.cacheDir, "swing.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // Matches only a chat of this inquiry whose image is a real value. A missing image
            // gives null and a JSON null gives true, and neither equals false.
            waitFor("the photo sent") { server.collections.getValue("inquiryChats").any { it.get("inquiry").asInt == inquiryId && it.get("image")?.isJsonNull == false } }

            val vouchers = activity.startedFromMenu("이용권 구매")
            assertEquals(WebViewActivity::class.java.name, vouchers.component!!.className)
            // The voucher page is opened in WebViewActivity at the server's lesson-coupon path for
            // instructor 1.
            assertEquals("${AgmGlobal.serverUrl}/payment/lesson-coupon/?instructor_id=1", vouchers.getStringExtra("EDATA_WEB_URL"))
            assertEquals(PaymentListActivity::class.java.name, activity.startedFromMenu("내 이용권").component!!.className)
            val review = activity.startedFromMenu("후기작성")
            assertEquals(PostCreateActivity::class.java.name, review.component!!.className)
            assertEquals(inquiryId, review.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
            val appointment = activity.startedFromMenu("약속잡기")
            assertEquals(CreateInquiryAppointmentActivity::class.java.name, appointment.component!!.className)
            assertEquals(inquiryId, appointment.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun theGolferCallsTheInstructorOnlyInTheCallHours() {
        // Sets up the call-hours check. The same hours object is stored in the seed and edited
        // below, so each newly opened screen reads the current window.
        val inquiryId = lessonInquiry()
        val hours = JsonObject().apply { addProperty("content", "00:00~00:00") }
        server.seed.getAsJsonObject("statements").add("IN_APP_INSTRUCTOR_CALL_TIME", hours)
        open(inquiryId).use { controller ->
            val activity = controller.get()
            // The hours must have loaded before the click, or the call check has nothing to
            // compare against.
            waitFor("the call hours") { activity.viewModel.callTimeLiveData.value != null }
            activity.findViewById<View>(R.id.callButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "프로님과의 통화는 00:00~00:00 사이에 가능해요." }
            // A refused call starts no screen.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // Opens a fresh screen on each call, so it reads the hours and instructor as they are now.
        // It waits for both before clicking, and returns the data of the dial intent the click
        // starts.
        fun dialed() = open(inquiryId).use { controller ->
            val activity = controller.get()
            waitFor("the instructor and the call hours") { activity.viewModel.instructorLiveData.value != null && activity.viewModel.callTimeLiveData.value != null }
            activity.findViewById<View>(R.id.callButton).performClick()
            activity.started().also { assertEquals(Intent.ACTION_DIAL, it.action) }.dataString
        }
        // Within the hours (the whole day here) the call goes to the seeded pro's safe number.
        hours.addProperty("content", "00:00~24:00")
        assertEquals("tel:050-0000-0001", dialed())
        // An instructor of an academy takes calls at any hour.
        hours.addProperty("content", "00:00~00:00")
        // The instructor record gains an academy and a new safe number. The dial below must use
        // that number even with the window closed.
        instructor().apply { add("academyinfo_set", JsonObject().apply { addProperty("name", "Gangnam Academy") }); addProperty("phone_safe", "050-1234-5678") }
        assertEquals("tel:050-1234-5678", dialed())
    }

    @Test
    fun theInstructorUsesAReplyVoucherPhrasesAndCancelsTheComingLesson() {
        // Sets up the instructor's side: an inquiry, then the instructor signed in with the remote
        // config loaded. It confirms a lesson seven days ahead at 14:30 +09:00, so the lesson is
        // still to come, and gives the instructor one reply voucher.
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        loadRemoteConfig()
        val date = "${LocalDate.now().plusDays(7)}T14:30+09:00"
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, date).blockingGet()
        instructor().addProperty("inquiry_reply_coupon_count", 1)
        open(inquiryId).use { controller ->
            val activity = controller.get()
            val voucher = activity.findViewById<View>(R.id.instructorCouponContainer)
            // The voucher container and its notice text are waited for together, since they load
            // separately.
            waitFor("the reply voucher's notice") { voucher.isShown && activity.findViewById<TextView>(R.id.noticeTextView).text.toString() == "프로가 하루 안에 답변합니다." }
            voucher.performClick()
            // Spending the voucher must both show the chat-open line and hide the voucher.
            waitFor("the reply paid") { activity.shows("지금부터 채팅 가능해요!") && !voucher.isShown }
            // The server's count drops from 1 to 0 after the voucher is used.
            assertEquals(0, instructor().get("inquiry_reply_coupon_count").asInt)

            val coming = activity.findViewById<View>(R.id.topCreateAppointmentContainer)
            // The expected text is formatted from the same date string by
            // AppUtils.changeDateToAppointmentDate, so it tracks that format.
            waitFor("the coming lesson") { coming.isShown && activity.findViewById<TextView>(R.id.topCreateAppointmentTextView).text.toString() == AppUtils.changeDateToAppointmentDate(date) }
            coming.performClick()
            // The confirmation above made exactly one appointment; single asserts it.
            val appointmentId = server.collections.getValue("appointments").single().get("id").asInt
            // Clicking the coming lesson must open the appointment with that appointment's id.
            assertEquals(appointmentId, activity.started().getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0))
            activity.findViewById<View>(R.id.topCreateAppointmentImageView).performClick()
            waitFor("the cancel popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Confirming the popup cancels the appointment on the server.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButtonOnDeletePopup).performClick()
            waitFor("the lesson cancelled") { !coming.isShown }
            assertEquals(true, server.collections.getValue("appointments").single().get("canceled").asBoolean)

            activity.menu("자주쓰는문구")
            // The phrases panel opens with the no-item text shown, since the instructor has no
            // phrases yet.
            waitFor("the phrases, none yet") { activity.findViewById<View>(R.id.inquiryDetailFrequentlyUsedPhrasesLayout).isShown && activity.findViewById<View>(R.id.noItemTextView).isShown }
            activity.findViewById<EditText>(R.id.phrasesEditText).setText("See you at the range")
            activity.findViewById<View>(R.id.addFrequentlyUsedPhraseButton).performClick()
            val phrases = activity.findViewById<RecyclerView>(R.id.phrasesRecyclerView)
            waitFor("the phrase added") { phrases.texts().any { it.text.toString() == "See you at the range" } }
            // Tapping a phrase copies it into the question box and closes the panel.
            phrases.tap("See you at the range")
            assertEquals("See you at the range", activity.findViewById<EditText>(R.id.questionEditText).text.toString())
            waitFor("the phrases closed") { !activity.findViewById<View>(R.id.inquiryDetailFrequentlyUsedPhrasesLayout).isShown }
            // Reopened for the delete, since picking a phrase closed it.
            activity.menu("자주쓰는문구")
            waitFor("the phrases") { phrases.isShown }
            phrases.rowView<View>(0, R.id.deleteButton).performClick()
            waitFor("the phrase deleted") { phrases.adapter!!.itemCount == 0 }
            // The deletion is checked on the server's phrases record, not only in the list.
            assertEquals("", instructor().getAsJsonObject("phrases").get("common_use_text1").asString)

            val places = activity.startedFromMenu("장소")
            assertEquals(InquiryDetailAddressListActivity::class.java.name, places.component!!.className)
            assertEquals(inquiryId, places.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
            // The instructor's menu has the voucher list entry, which opens
            // InstructorPaymentListActivity.
            assertEquals(InstructorPaymentListActivity::class.java.name, activity.startedFromMenu("이용권 목록").component!!.className)
        }
    }

    @Test
    fun theInstructorSetsAnAppointmentAndWritesFeedbackAfterALesson() {
        // Confirmed at a time that is already past, so the appointment shows as a past lesson with
        // a feedback button.
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, "2026-01-05T14:30+09:00").blockingGet()
        // The one appointment the confirmation created; its id must reach the feedback form.
        val appointmentId = server.collections.getValue("appointments").single().get("id").asInt
        openAppointments(inquiryId).use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.inquiryAppointmentRecyclerView)
            // openAppointments opens on the appointment tab, so the list is visible without
            // switching tabs.
            waitFor("the past lesson") { list.adapter!!.itemCount == 1 }
            assertEquals(false, activity.findViewById<View>(R.id.noAppointmentTextView).isShown)
            // The appointment controls are visible only in the instructor's view.
            waitFor("the instructor's controls") { activity.findViewById<View>(R.id.createAppointmentContainer).visibility == View.VISIBLE }

            waitFor("the feedback button") { list.rowView<View>(0, R.id.createFeedbackContainer).isShown }
            list.rowView<View>(0, R.id.createFeedbackContainer).performClick()
            val feedback = shadowOf(activity).nextStartedActivity
            assertEquals(CreateInquiryAppointmentFeedbackActivity::class.java.name, feedback.component!!.className)
            assertEquals(appointmentId, feedback.getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0))
            // The feedback form also receives the instructor's id, 1.
            assertEquals(1, feedback.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))

            activity.findViewById<View>(R.id.createAppointmentButton).performClick()
            // Waited for, since the form is started after the click returns.
            waitFor("the appointment form") { shadowOf(activity).peekNextStartedActivity() != null }
            val form = shadowOf(activity).nextStartedActivity
            assertEquals(CreateInquiryAppointmentActivity::class.java.name, form.component!!.className)
            assertEquals(inquiryId, form.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun theGolferOpensTheInstructorAndThePlaceSharedInTheChat() {
        // Builds the chat history. The instructor sends a plain reply and a message with
        // coordinates, which shows as a place, and then the golfer replies.
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        val inquiries = GlobalContext.get().get<InquiryRepository>()
        inquiries.createInquiryChatSingle(inquiryId, "Saturday works").blockingGet()
        inquiries.createInquiryChatSingle(inquiryId, "Seoul Gangnam-gu Daechi-ro 100", 37.495, 127.06).blockingGet()
        signIn("test-user-7001")
        inquiries.createInquiryChatSingle(inquiryId, "See you then").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        InquiryDetailActivity.startActivity(app, inquiryId, "inquiry_list")
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            val chat = activity.findViewById<RecyclerView>(R.id.inquiryChatRecyclerView)
            // Waits until the chat has loaded with the instructor's replies.
            waitFor("the instructor's replies") { chat.texts().any { it.text.toString() == "Saturday works" } }
            // Each message shows as a message (the golfer's own on the golfer's side), and the golfer's form once.
            waitFor("the form") { chat.texts().count { it.text.toString() == "Golfer" } == 1 }
            // The golfer's own message uses commentTextView, the id of the golfer's side.
            assertEquals(R.id.commentTextView, chat.texts().single { it.text.toString() == "See you then" }.id)
            // Tapping the instructor's name must open that instructor's profile, id 1.
            chat.tap("Kim Pro")
            val profile = shadowOf(activity).nextStartedActivity
            assertEquals(InstructorDetailActivity::class.java.name, profile.component!!.className)
            assertEquals(1, profile.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))

            var row: View = chat.texts().first { it.text.toString() == "Seoul Gangnam-gu Daechi-ro 100" }
            // Climbs from the text view to the row that is a direct child of the RecyclerView.
            while (row.parent !== chat) row = row.parent as View
            // the place is the instructor's message, under the instructor's name
            assertEquals("Kim Pro", row.findViewById<TextView>(R.id.addressAnswerNameTextView).text.toString())
            row.findViewById<View>(R.id.addressAnswerContainer).performClick()
            val map = shadowOf(activity).nextStartedActivity
            assertEquals(MapDetailActivity::class.java.name, map.component!!.className)
            // The map screen receives the place's latitude, compared within 1e-6.
            assertEquals(37.495, map.getDoubleExtra(IntentExtras.EDATA_SHOP_LAT, 0.0), 1e-6)

            // While the screen is open, the instructor's next reply shows by itself.
            signIn("test-user-9001")
            inquiries.createInquiryChatSingle(inquiryId, "Bring your driver").blockingGet()
            // No reload is triggered here, so the reply must appear while the screen is open.
            waitFor("the new reply") { chat.texts().any { it.text.toString() == "Bring your driver" } }
        }
    }

    @Test
    fun theGolferOpensTheComingLessonInTheAppointmentForm() {
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        // Confirmed seven days ahead, so the golfer's screen shows it as the coming lesson.
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, "${LocalDate.now().plusDays(7)}T14:30+09:00").blockingGet()
        signIn("test-user-7001")
        open(inquiryId).use { controller ->
            val activity = controller.get()
            val coming = activity.findViewById<View>(R.id.topCreateAppointmentContainer)
            waitFor("the coming lesson") { coming.isShown }
            coming.performClick()
            val form = activity.started()
            assertEquals(CreateInquiryAppointmentActivity::class.java.name, form.component!!.className)
            // The started form carries the one appointment's id.
            assertEquals(server.collections.getValue("appointments").single().get("id").asInt, form.getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0))
        }
    }

    @Test
    fun theImageButtonsReadDifferently() {
        // For each button, the check reads the sibling just before it in the same parent. If that
        // sibling is not a shown TextView, the entry becomes the string "null" and the comparison
        // fails at that position.
        open(lessonInquiry()).use { controller ->
            val activity = controller.get()
            // the word shown just before each image button
            val words = listOf(R.id.backButton, R.id.callButton, R.id.inquiryMoreButton, R.id.addQuestionTextView).map { id ->
                val button = activity.findViewById<View>(id)
                val row = button.parent as ViewGroup
                (row.getChildAt(row.indexOfChild(button) - 1) as? TextView)?.takeIf { it.isShown }?.text.toString()
            }
            assertEquals(listOf("뒤로", "통화", "더보기", "전송"), words)
        }
    }

    @Test
    fun theGolferSwitchesTabsAndCannotSetAppointments() {
        val inquiryId = lessonInquiry()
        val app = RuntimeEnvironment.getApplication()
        // Opened as the golfer, from the inquiry list.
        InquiryDetailActivity.startActivity(app, inquiryId, "inquiry_list")
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.inquiryAppointmentTextView).performClick()
            waitFor("the appointment tab") { activity.findViewById<View>(R.id.inquiryAppointmentContainer).visibility == View.VISIBLE }
            waitFor("the golfer's view") { activity.findViewById<View>(R.id.createAppointmentContainer).visibility == View.GONE }
            // The wait ends only once the count has loaded and shows 0.
            waitFor("no appointments") { activity.findViewById<android.widget.TextView>(R.id.appointmentCountTextView).text.toString() == "0" }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inquiryNoAppointmentContainer).visibility)
            activity.findViewById<View>(R.id.inquiryChatTextView).performClick()
            waitFor("the chat tab") { activity.findViewById<View>(R.id.inquiryChatContainer).visibility == View.VISIBLE }
            // After switching back, the appointment tab's empty notice must no longer be shown.
            assertEquals(false, activity.findViewById<View>(R.id.noAppointmentTextView).isShown)
        }
    }
}
