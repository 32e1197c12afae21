package com.melterio.quaberex.presentation.inquiryDetail.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.InquiryDetailBinding
import app.inquiry.AppointmentAdapter
import app.inquiry.InquiryChatAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.createInquiryAppointment.view.CreateInquiryAppointmentActivity
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view.CreateInquiryAppointmentFeedbackActivity
import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
import com.melterio.quaberex.presentation.inquiryDetailInfo.view.InquiryDetailInfoActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lesson-inquiry chat over the REST API: the message list of one inquiry, a text input that sends
 * a message, and the appointment tab (the instructor sets or changes appointments from it).
 */
class InquiryDetailActivity : BaseActivity() {

    val viewModel: InquiryDetailViewModel by viewModel()
    private lateinit var binding: InquiryDetailBinding

    /** Appointments and feedback come back here; the inquiry and its appointments are reloaded. */
    private val appointmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.loadInquiry(true)
    }

    /** Links open in the browser; a long press copies the text; names open the profile; a shared place opens its map; a tip opens its page. */
    private val chatAdapter = InquiryChatAdapter(
        { browse(it) },
        {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("채팅 복사", it))
            toast("클립보드에 복사되었습니다.")
        },
        { InstructorDetailActivity.startActivity(this, it, "", "", "inquiry_detail") },
        { MemberActivity.startActivity(this, it, "inquiry_detail") },
        { name, chat -> MapDetailActivity.startActivity(this, name, chat.latitude ?: 0.0, chat.longitude ?: 0.0, chat.content ?: "", "inquiry_detail") },
        { title, link -> startActivity(intentFor<WebViewActivity>("EDATA_WEB_URL" to link, "URL_TYPE" to "internal", "EDATA_TITLE" to title)) }
    )

    private val appointmentAdapter = AppointmentAdapter(
        { appointment -> openAppointment(appointment.id, appointment.date) },
        { appointment ->
            val instructorId = viewModel.inquiryLiveData.value?.instructor?.id ?: 0
            CreateInquiryAppointmentFeedbackActivity.startActivityForResult(this, appointmentLauncher, appointment.id ?: 0, instructorId)
        },
        { toast(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InquiryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()

        val inquiryId = intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0)
        if (inquiryId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        viewModel.setInquiryId(inquiryId)
        viewModel.loadInquiry(true)
        if (intent.getBooleanExtra(EDATA_OPEN_APPOINTMENT, false)) {
            viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.APPOINTMENT)
        } else {
            viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.CHAT)
        }
    }

    private fun setupViews() {
        binding.inquiryChatRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.inquiryChatRecyclerView.adapter = chatAdapter
        binding.inquiryAppointmentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.inquiryAppointmentRecyclerView.adapter = appointmentAdapter

        viewModel += ClickThrottle.throttleClick(binding.backButton)
            .subscribe({ finish() }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.addQuestionTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val text = binding.questionEditText.text.toString().trim()
                if (text.isNotEmpty()) {
                    viewModel.onAddInquiryClicked(text)
                    binding.questionEditText.setText("")
                }
            }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.inquiryChatTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.CHAT) }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.inquiryAppointmentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onViewTypeClicked(InquiryDetailViewModel.ViewType.APPOINTMENT) }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.createAppointmentButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openAppointment(null, null) }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.moreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.inquiryIdLiveData.value?.let { InquiryDetailInfoActivity.startActivity(this, it) }
            }, Throwable::printStackTrace)
    }

    private fun observeViewModel() {
        viewModel += viewModel.inquiryChatListSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chatAdapter.submitList(it) }, Throwable::printStackTrace)
        viewModel += ClickThrottle.toObservable(this, viewModel.inquiryLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.titleTextView.text = it.instructor?.name ?: ""
                chatAdapter.setInquiryInfo(it.info, it.user, it.instructor)
            }, Throwable::printStackTrace)
        viewModel += ClickThrottle.toObservable(this, viewModel.myInstructorIdLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                chatAdapter.setMyInstructorId(it)
                appointmentAdapter.setMyInstructorId(it)
                // Only the instructor of the inquiry sets appointments.
                binding.createAppointmentContainer.visibility = if (it != 0) View.VISIBLE else View.GONE
            }, Throwable::printStackTrace)
        viewModel += ClickThrottle.toObservable(this, viewModel.inquiryAppointmentListLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                appointmentAdapter.submitList(it)
                binding.appointmentCountTextView.text = "${it.size}"
                binding.inquiryNoAppointmentContainer.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }, Throwable::printStackTrace)
        viewModel += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val chat = it == InquiryDetailViewModel.ViewType.CHAT
                binding.inquiryChatContainer.visibility = if (chat) View.VISIBLE else View.GONE
                binding.inquiryAppointmentContainer.visibility = if (chat) View.GONE else View.VISIBLE
                binding.inquiryChatTextView.isSelected = chat
                binding.inquiryAppointmentTextView.isSelected = !chat
                if (!chat) viewModel.loadInquiryAppointmentList()
            }, Throwable::printStackTrace)
        viewModel += viewModel.toastSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, Throwable::printStackTrace)
        viewModel += viewModel.progressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressContainer.visibility = if (it) View.VISIBLE else View.GONE }, Throwable::printStackTrace)
    }

    private fun openAppointment(appointmentId: Int?, date: String?) {
        val inquiryId = viewModel.inquiryIdLiveData.value ?: return
        if ((viewModel.myInstructorIdLiveData.value ?: 0) == 0) return
        CreateInquiryAppointmentActivity.startActivity(this, appointmentLauncher, inquiryId, appointmentId, date)
    }

    companion object {
        private const val EDATA_OPEN_APPOINTMENT = "EDATA_OPEN_APPOINTMENT"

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
}
