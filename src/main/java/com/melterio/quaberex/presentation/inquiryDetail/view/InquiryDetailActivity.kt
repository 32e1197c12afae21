/*
 * Shows one lesson inquiry, by the id in the intent, as a chat tab and an appointment tab,
 * switched through the view model's viewTypeLiveData. Separate adapters serve the messages, the
 * appointments, the saved phrases and the more-menu grid. onCreate builds the views and subscribes
 * to the view model before it reads the id. It then loads the inquiry, registers the view model as
 * a lifecycle observer and picks the starting tab. The activity keeps no data of its own: clicks
 * call view-model methods, while LiveData (bridged to Rx by ClickThrottle.toObservable) and
 * subjects drive every text, visibility and adapter list. Appointment and feedback screens report
 * back through appointmentLauncher, and all subscriptions live in one CompositeDisposable cleared
 * on destroy.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.InquiryCancelConfirmPopupBinding
import app.binding.InquiryDetailBinding
import app.binding.LayoutInquiryCancelConfirmPopupBinding
import app.dialog.DialogSingle
import app.inquiry.AppointmentAdapter
import app.inquiry.InquiryChatAdapter
import app.inquiry.PhraseAdapter
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.ChatDetailMenu
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.presentation.createInquiryAppointment.view.CreateInquiryAppointmentActivity
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view.CreateInquiryAppointmentFeedbackActivity
import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
import com.melterio.quaberex.presentation.inquiryDetailAddressList.view.InquiryDetailAddressListActivity
import com.melterio.quaberex.presentation.inquiryDetailInfo.view.InquiryDetailInfoActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.tedpark.tedpermission.rx2.TedRx2Permission
import gun0912.tedbottompicker.TedRxBottomPicker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter2.ChatDetailMenuAdapter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lesson-inquiry chat over the REST API: the message list of one inquiry, a text input that sends
 * a message, the more menu (vouchers, review, appointment, phrases, photos, places), the call to
 * the instructor, and the appointment tab (the instructor sets or changes appointments from it).
 */
class InquiryDetailActivity : BaseActivity() {

    /**
     * Obtained through Koin, so it survives recreation. Because it is also added as a lifecycle
     * observer, its polling follows this activity's lifecycle.
     */
    val viewModel: InquiryDetailViewModel by viewModel()
    /**
     * Collects every subscription made in setupViews, observeViewModel, pickMedia and
     * confirmDeleteAppointment.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: InquiryDetailBinding

    /** Appointments and feedback come back here; the inquiry and its appointments are reloaded. */
    private val appointmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK triggers the reload. A cancelled form leaves the screen as it was.
        if (it.resultCode == Activity.RESULT_OK) viewModel.loadInquiry(true)
    }

    /** Links open in the browser; a long press copies the text; names open the profile; a shared place opens its map; a tip opens its page. */
    private val chatAdapter = InquiryChatAdapter(
        { browse(it) },
        {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("채팅 복사", it))
            // Shown after the text has been put on the clipboard under the label passed to
            // ClipData.
            toast("클립보드에 복사되었습니다.")
        },
        { InstructorDetailActivity.startActivity(this, it, "", "", "inquiry_detail") },
        { MemberActivity.startActivity(this, it, "inquiry_detail") },
        { name, chat -> MapDetailActivity.startActivity(this, name, chat.latitude ?: 0.0, chat.longitude ?: 0.0, chat.content ?: "", "inquiry_detail") },
        { title, link -> startActivity(intentFor<WebViewActivity>("EDATA_WEB_URL" to link, "URL_TYPE" to "internal", "EDATA_TITLE" to title)) }
    )

    /**
     * A row tap opens the appointment form with that appointment's id and date, to edit it. The
     * feedback action passes the appointment id, or 0 when it is null, and the instructor id,
     * which is 0 until the inquiry has loaded.
     */
    private val appointmentAdapter = AppointmentAdapter(
        { appointment -> openAppointment(appointment.id, appointment.date) },
        { appointment ->
            val instructorId = viewModel.inquiryLiveData.value?.instructor?.id ?: 0
            // Started through appointmentLauncher, so saved feedback reloads the inquiry just as a
            // saved appointment does.
            CreateInquiryAppointmentFeedbackActivity.startActivityForResult(this, appointmentLauncher, appointment.id ?: 0, instructorId)
        },
        { toast(it) }
    )

    /** A tapped phrase goes into the message input; its delete button removes it from the instructor's phrases. */
    private val phraseAdapter = PhraseAdapter(
        {
            // Replaces whatever was typed with the phrase rather than appending to it.
            binding.questionEditText.setText(it)
            // The panel closes right after the pick, so one tap fills the input and returns to the
            // chat.
            viewModel.setShowPhrases(false)
        },
        { viewModel.deleteFrequentlyUsedPhrases(it) }
    )

    /** Each entry closes the menu, then opens what it names, as the sibling screens open it. */
    private val moreMenuAdapter = ChatDetailMenuAdapter {
        // The menu is closed before the entry's action runs, so screens opened from the menu do
        // not leave it open behind them.
        viewModel.onMoreButtonClicked()
        onMenuClicked(it)
    }

    /**
     * Views and subscriptions are set up first, so whatever the loads below produce already has
     * observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InquiryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()

        // A missing extra also yields 0, which closes the screen before anything is loaded.
        val inquiryId = intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0)
        if (inquiryId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        // The id must be set before loadInquiry, which is called here with no id argument.
        viewModel.setInquiryId(inquiryId)
        viewModel.loadInquiry(true)
        // The phrases panel always starts hidden, even on a screen recreated while it was open.
        viewModel.setShowPhrases(false)
        // The view model polls the chat while the screen is resumed.
        lifecycle.addObserver(viewModel)
        // Callers ask for the appointment tab with this extra. Selecting that tab also loads the
        // appointment list, through the viewType observer.
        if (intent.getBooleanExtra(EDATA_OPEN_APPOINTMENT, false)) {
            viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.APPOINTMENT)
        } else {
            viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.CHAT)
        }
    }

    /**
     * Binds the four lists to their adapters and throttled click handlers to every button. Each
     * handler forwards to the view model or opens another screen.
     */
    private fun setupViews() {
        binding.inquiryChatRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.inquiryChatRecyclerView.adapter = chatAdapter
        binding.inquiryAppointmentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.inquiryAppointmentRecyclerView.adapter = appointmentAdapter
        binding.inquiryDetailFrequentlyUsedPhrasesLayout.phrasesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.inquiryDetailFrequentlyUsedPhrasesLayout.phrasesRecyclerView.adapter = phraseAdapter
        // Four columns, as the chat room's menu.
        binding.moreMenuRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.moreMenuRecyclerView.adapter = moreMenuAdapter
        // Shown once the inquiry tells what it has: a custom lesson, an appointment to come, a reply to pay for.
        binding.customLessonTextView.isVisible = false
        binding.topCreateAppointmentContainer.isVisible = false
        binding.instructorCouponContainer.isVisible = false

        // The three views hidden above are shown later by the inquiry, fastest-appointment and
        // showCouponUse observers.
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .subscribe({ finish() }, Throwable::printStackTrace)
        // Blank input after trimming is ignored. The field is cleared only after the text has gone
        // to the view model.
        disposables += ClickThrottle.throttleClick(binding.addQuestionTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val text = binding.questionEditText.text.toString().trim()
                if (text.isNotEmpty()) {
                    viewModel.onAddInquiryClicked(text)
                    binding.questionEditText.setText("")
                }
            }, Throwable::printStackTrace)
        // Both tab buttons only set the view type. The viewTypeLiveData observer does the
        // visibility and selection work.
        disposables += ClickThrottle.throttleClick(binding.inquiryChatTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.CHAT) }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.inquiryAppointmentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.APPOINTMENT) }, Throwable::printStackTrace)
        // Null id and date open the form for a new appointment.
        disposables += ClickThrottle.throttleClick(binding.createAppointmentButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openAppointment(null, null) }, Throwable::printStackTrace)
        // Does nothing until the inquiry id is set, then opens the inquiry's info screen.
        disposables += ClickThrottle.throttleClick(binding.moreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.inquiryIdLiveData.value?.let { InquiryDetailInfoActivity.startActivity(this, it) }
            }, Throwable::printStackTrace)
        // The same call that menu entries use to close the menu, so this button switches the menu
        // open and shut.
        disposables += ClickThrottle.throttleClick(binding.inquiryMoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onMoreButtonClicked() }, Throwable::printStackTrace)
        // The view model decides whether a call is allowed now and answers on callSubject, which
        // is handled in observeViewModel.
        disposables += ClickThrottle.throttleClick(binding.callButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.checkCallTime() }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.instructorCouponContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onConfirmToUseCouponOrPay() }, Throwable::printStackTrace)
        // The custom-lesson request that the inquiry came from, looked up by the inquiry.
        disposables += ClickThrottle.throttleClick(binding.customLessonTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Passes 0 as the request id together with the inquiry id, which makes the
                // proposal screen look the request up by inquiry.
                viewModel.inquiryIdLiveData.value?.let { CustomLessonProposalDetailActivity.startActivity(this, 0, "inquiry_detail", it) }
            }, Throwable::printStackTrace)
        // The appointment to come opens in the appointment form, as its row does; its image cancels it.
        disposables += ClickThrottle.throttleClick(binding.topCreateAppointmentContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Nothing opens while fastestAppointmentLiveData has no value.
                viewModel.fastestAppointmentLiveData.value?.let { openAppointment(it.id, it.date) }
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.topCreateAppointmentImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ confirmDeleteAppointment() }, Throwable::printStackTrace)

        // The buttons of the saved-phrases panel: add a trimmed, non-blank phrase and clear its
        // field, or hide the panel.
        val phrases = binding.inquiryDetailFrequentlyUsedPhrasesLayout
        disposables += ClickThrottle.throttleClick(phrases.addFrequentlyUsedPhraseButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val text = phrases.phrasesEditText.text.toString().trim()
                if (text.isNotEmpty()) {
                    viewModel.addFrequentlyUsedPhrases(text)
                    phrases.phrasesEditText.setText("")
                }
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(phrases.hidePhrasesButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.setShowPhrases(false) }, Throwable::printStackTrace)
    }

    /**
     * Silently does nothing until the inquiry has loaded, since every entry needs the inquiry or
     * its instructor. Unlisted entries do nothing.
     */
    private fun onMenuClicked(menu: ChatDetailMenu) {
        val inquiry = viewModel.inquiryLiveData.value ?: return
        val instructor = inquiry.instructor
        when (menu) {
            // The instructor's lesson vouchers, bought on the web page that the instructor's profile opens.
            ChatDetailMenu.PAYMENT -> startActivity(intentFor<WebViewActivity>(
                "EDATA_WEB_URL" to "${AgmGlobal.serverUrl}/payment/lesson-coupon/?instructor_id=${instructor?.id}",
                "EDATA_TITLE" to "레슨 결제",
                "URL_TYPE" to "internal"
            ))
            // Golfers and instructors each reach their own payment history screen.
            ChatDetailMenu.PAYMENT_LIST_GOLFER -> PaymentListActivity.startActivity(this)
            ChatDetailMenu.PAYMENT_LIST_INSTRUCTOR -> startActivity<InstructorPaymentListActivity>()
            // A review follows a lesson: as on the instructor's profile, only a confirmed inquiry opens the form.
            ChatDetailMenu.REVIEW -> if (inquiry.is_confirmed == true) {
                // Without an instructor, the form gets id 0 and an empty name.
                PostCreateActivity.startActivityForInstructorWrite(this, instructor?.id ?: 0, instructor?.name ?: "", inquiry.id)
            } else {
                toast("채팅 상담에서 레슨 약속을 먼저 잡아주세요!")
            }
            // The form takes either side's appointment (its hints differ for the golfer and the instructor).
            ChatDetailMenu.APPOINTMENT -> CreateInquiryAppointmentActivity.startActivity(this, appointmentLauncher, inquiry.id)
            // Only shows the panel. Its phrases come from frequentlyUsedPhrasesLiveData.
            ChatDetailMenu.FREQUENTLY_USED_PHRASES -> viewModel.setShowPhrases(true)
            ChatDetailMenu.PHOTO -> pickMedia()
            // Opens the inquiry's place list, keyed by the inquiry id.
            ChatDetailMenu.LOCATION -> startActivity(intentFor<InquiryDetailAddressListActivity>(IntentExtras.EDATA_INQUIRY_ID to inquiry.id))
            else -> {}
        }
    }

    /** Photos and videos of the album, once media access is granted, are sent into the chat. */
    private fun pickMedia() {
        // A denied permission is filtered out, so nothing further happens. When access is granted,
        // the multi-select picker's URIs go unchanged to the view model.
        disposables += TedRx2Permission.with(this)
            .setPermissions(*AppUtils.mediaPermission)
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("사진 혹은 동영상을 전송하기 위해선 권한이 필요해요!")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request()
            .toObservable()
            .filter { it.isGranted }
            .flatMapSingle { TedRxBottomPicker.with(this).showImageAndVideoMedia().showMultiImage() }
            .subscribe({ uris: List<Uri> -> viewModel.onImageSelected(uris) }, Throwable::printStackTrace)
    }

    /** The cancel popup of the instructor or of the golfer, as the appointment form shows it. */
    private fun confirmDeleteAppointment() {
        // A nonzero instructor id picks the instructor's layout. Each branch yields the root view
        // and the ids of its yes and no buttons.
        val popup = if ((viewModel.myInstructorIdLiveData.value ?: 0) != 0) {
            InquiryCancelConfirmPopupBinding.inflate(layoutInflater).run { Triple(root, yesButtonOnDeletePopup.id, noButtonOnDeletePopup.id) }
        } else {
            LayoutInquiryCancelConfirmPopupBinding.inflate(layoutInflater).run { Triple(root, yesButtonOnDeletePopup.id, noButtonOnDeletePopup.id) }
        }
        // The dialog cannot be dismissed by tapping outside it. Only the positive button, which
        // emits true, asks the view model to delete the appointment.
        disposables += DialogSingle.Builder(this)
            .view(popup.first)
            .positiveButtonId(popup.second)
            .negativeButtonId(popup.third)
            .cancelable(false)
            .build()
            .filter { it == true }
            .subscribe({ viewModel.onDeleteAppointmentClicked() }, Throwable::printStackTrace)
    }

    /** Only the instructor's inquiries that are not paid for yet take a reply voucher (or a payment). */
    private fun showCouponUse() {
        // Called from both the inquiry observer and the instructor-id observer, because either
        // value may arrive first. A null is_purchased hides the container.
        binding.instructorCouponContainer.isVisible =
            (viewModel.myInstructorIdLiveData.value ?: 0) != 0 && viewModel.inquiryLiveData.value?.is_purchased == false
    }

    /**
     * Connects each view-model output to the views. Most go through ClickThrottle.toObservable
     * with this activity as the lifecycle owner, and one-shot events come from subjects.
     */
    private fun observeViewModel() {
        // Each emitted chat list replaces the adapter's list as a whole.
        disposables += viewModel.inquiryChatListSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chatAdapter.submitList(it) }, Throwable::printStackTrace)
        // Runs on every inquiry load, including the reloads after an appointment or feedback is
        // saved.
        disposables += ClickThrottle.toObservable(this, viewModel.inquiryLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.titleTextView.text = it.instructor?.name ?: ""
                chatAdapter.setInquiryInfo(it.info, it.user, it.instructor)
                // A null or zero customlesson_id hides the link to the request.
                binding.customLessonTextView.isVisible = (it.customlesson_id ?: 0) > 0
                showCouponUse()
                // The instructor is fetched only while instructorLiveData is empty, so later
                // reloads of the inquiry do not fetch it again.
                if (viewModel.instructorLiveData.value == null) it.instructor?.id?.let { id -> viewModel.loadInstructor(id) }
            }, Throwable::printStackTrace)
        // The rating bar shows half of avg_point. For example, 9.0 shows as 4.5 and a null point
        // as 0.
        disposables += ClickThrottle.toObservable(this, viewModel.instructorLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.ratingBar.rating = ((it.avg_point ?: 0.0) / 2).toFloat() }, Throwable::printStackTrace)
        // The notice text is replaced by each statement the view model emits.
        disposables += ClickThrottle.toObservable(this, viewModel.couponStatementLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.noticeTextView.text = it }, Throwable::printStackTrace)
        // A call goes to the instructor's safe number (else the phone), as from the profile; out of
        // the call hours it is refused.
        disposables += viewModel.callSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callable ->
                val instructor = viewModel.instructorLiveData.value
                // Read when the event arrives, so a call before the instructor has loaded finds no
                // number.
                val phone = instructor?.phone_safe ?: instructor?.phone
                if (!callable) {
                    // The call hours, joined with "~". For example, two times of 9:00 and 21:00
                    // read "09:00~21:00".
                    val hours = viewModel.callTimeLiveData.value?.toList()?.joinToString("~") { SimpleDateFormat("HH:mm", Locale.KOREA).format(it) }
                    toast("프로님과의 통화는 $hours 사이에 가능해요.")
                } else if (phone != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in. When neither
                    // number is known, nothing happens.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            }, Throwable::printStackTrace)
        // Short messages get the pair's first and second values. The long variant below uses only
        // the first.
        disposables += viewModel.sneakerSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AppUtils.showShortSneaker(binding.inquiryDetailBackground, it.first, it.second) }, Throwable::printStackTrace)
        disposables += viewModel.longSneakerSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AppUtils.showLongSneaker(binding.inquiryDetailBackground, it.first) }, Throwable::printStackTrace)
        // Shows or hides the more-menu container to match the view model's open flag.
        disposables += ClickThrottle.toObservable(this, viewModel.inquiryDetailMenuOpenLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.moreContainer.isVisible = it }, Throwable::printStackTrace)
        // The menu entries come from the view model, so the set of entries can change per inquiry.
        disposables += ClickThrottle.toObservable(this, viewModel.chatDetailMenuListLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ moreMenuAdapter.submitList(it) }, Throwable::printStackTrace)
        // The panel and its background dim show and hide together.
        disposables += ClickThrottle.toObservable(this, viewModel.showPhrasesLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.inquiryDetailFrequentlyUsedPhrasesLayout.root.isVisible = it
                binding.phrasesBackground.isVisible = it
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.toObservable(this, viewModel.frequentlyUsedPhrasesLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A mutable copy is submitted, so the adapter never shares the LiveData's list.
                phraseAdapter.submitList(it.toMutableList())
                // The empty-state text shows only when no phrase is saved.
                binding.inquiryDetailFrequentlyUsedPhrasesLayout.noItemTextView.isVisible = it.isEmpty()
            }, Throwable::printStackTrace)
        // The soonest appointment to come shows at the top; an empty Appointment() means none.
        disposables += ClickThrottle.toObservable(this, viewModel.fastestAppointmentLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or zero id hides the bar. The date text is still set in either case.
                binding.topCreateAppointmentContainer.isVisible = (it.id ?: 0) != 0
                binding.topCreateAppointmentTextView.text = AppUtils.changeDateToAppointmentDate(it.date)
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.toObservable(this, viewModel.myInstructorIdLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both adapters get the same id, so messages and appointment rows can tell which
                // side the viewer is on.
                chatAdapter.setMyInstructorId(it)
                appointmentAdapter.setMyInstructorId(it)
                // The new-appointment button is the instructor's; the golfer's is the 약속잡기 menu entry.
                binding.createAppointmentContainer.visibility = if (it != 0) View.VISIBLE else View.GONE
                showCouponUse()
            }, Throwable::printStackTrace)
        // Each list replaces the adapter's contents, updates the count and toggles the empty-state
        // view. An empty list shows 0 and the empty view.
        disposables += ClickThrottle.toObservable(this, viewModel.inquiryAppointmentListLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                appointmentAdapter.submitList(it)
                binding.appointmentCountTextView.text = "${it.size}"
                binding.inquiryNoAppointmentContainer.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Exactly one container is visible and exactly one tab is selected for either view
                // type.
                val chat = it == InquiryDetailViewModel.ViewType.CHAT
                binding.inquiryChatContainer.visibility = if (chat) View.VISIBLE else View.GONE
                binding.inquiryAppointmentContainer.visibility = if (chat) View.GONE else View.VISIBLE
                binding.inquiryChatTextView.isSelected = chat
                binding.inquiryAppointmentTextView.isSelected = !chat
                // Every switch to the appointment tab reloads the list, so it is current after
                // each visit.
                if (!chat) viewModel.loadInquiryAppointmentList()
            }, Throwable::printStackTrace)
        disposables += viewModel.toastSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, Throwable::printStackTrace)
        // Shows or hides the full-screen progress layer according to the view model.
        disposables += viewModel.progressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressContainer.visibility = if (it) View.VISIBLE else View.GONE }, Throwable::printStackTrace)
    }

    /**
     * Does nothing until the inquiry id is set. Null appointment id and date mean a new
     * appointment; non-null values edit an existing one.
     */
    private fun openAppointment(appointmentId: Int?, date: String?) {
        val inquiryId = viewModel.inquiryIdLiveData.value ?: return
        CreateInquiryAppointmentActivity.startActivity(this, appointmentLauncher, inquiryId, appointmentId, date)
    }

    companion object {
        /**
         * Private key, so only startActivity below can ask for the appointment tab.
         */
        private const val EDATA_OPEN_APPOINTMENT = "EDATA_OPEN_APPOINTMENT"

        /**
         * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, so the screen can also be
         * started from such contexts.
         */
        fun startActivity(context: Context, inquiryId: Int, source: String, openAppointment: Boolean = false) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context, InquiryDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_INQUIRY_ID to inquiryId,
                        IntentExtras.EDATA_SOURCE to source,
                        EDATA_OPEN_APPOINTMENT to openAppointment
                    )
                ).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }

    /**
     * Subscriptions are dropped before super.onDestroy, so no view-model event reaches the
     * destroyed views.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
