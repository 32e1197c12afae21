/*
 * Shows the user's invitation code for instructors and lets them copy it or share a ready-made
 * message through a bottom sheet of share targets. onCreate inflates the binding, then wires the
 * views, then starts observing the code. The code lives only in the view model's
 * invitationCodeLiveData. A stream shows it in the text view, and the copy and share actions read
 * its current value when clicked. Every Rx subscription, including the throttled click streams
 * from ClickThrottle, goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.instructorInvitation.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.binding.InstructorInvitationBinding
import app.binding.InstructorInvitationShareBottomSheetBinding
import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorInvitation.viewModel.InstructorInvitationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.notice.NoticeAdapter
import org.jetbrains.anko.sendSMS
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle

class InstructorInvitationActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin on first access. Its invitationCodeLiveData is the only source
     * of the code that this screen displays, copies and shares.
     */
    val viewModel: InstructorInvitationViewModel by viewModel()
    /**
     * Collects the invitation-code stream and all five click subscriptions so onDestroy can drop
     * them together.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: InstructorInvitationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setupViews and bindInvitationCode run, because both
        // read it. Calling either one earlier would throw UninitializedPropertyAccessException.
        binding = InstructorInvitationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        bindInvitationCode()
    }

    /**
     * Turns the LiveData into an Observable via ClickThrottle.toObservable, with this activity
     * passed in. Each emitted code replaces the text view's content.
     */
    private fun bindInvitationCode() {
        // Results are switched to the main thread because the text view may only be touched there.
        // The subscription is handed to disposables with +=.
        disposables += ClickThrottle.toObservable(this, viewModel.invitationCodeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.invitationCodeTextView.text = it
                },
                {
                    // After onError the Rx stream terminates, so the text view stops following
                    // later code changes. The error is only printed.
                    it.printStackTrace()
                }
            )
    }

    /**
     * The apply block resolves view names against the binding, so backButton, shareButton and the
     * others are binding properties.
     */
    private fun setupViews() = binding.apply {

        // The second argument is a substring of the first. It marks the part that receives the
        // bold span, and the next line also adds a colour span.
        firstTextView.text = AppUtils.setSpanText("지도 - 레슨 - 검색으로 나의 프로님이\n등록되어 있는지 확인", "지도 - 레슨 - 검색", bold = AppUtils.getBoldSpan(this@InstructorInvitationActivity))
        jotformNoticeTextView.text = AppUtils.setSpanText("프로님이 공유 받은 링크를 열면\n초대 코드가 자동 입력돼요.", "자동 입력", colors = AppUtils.getColorSpan(this@InstructorInvitationActivity, R.color.color415fce), bold = AppUtils.getBoldSpan(this@InstructorInvitationActivity))

        instructorInvitationNoticeRecyclerView.apply {
            // The notice list is static, so overscroll effects and item animations are turned off.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@InstructorInvitationActivity)
            adapter = NoticeAdapter().apply {
                // The notice texts are fixed in code and submitted once. Nothing updates the list
                // later.
                submitList(
                    listOf(
                        "나의 초대코드로 프로님이 가입을 해야 나에게 3천 포인트가 지급됩니다.",
                        "포인트는 월말에 일괄 지급됩니다.",
                        "프로님은 그린버디 내부 검수 후 등록됩니다.",
                        "프로님이 정상 등록 되어야 혜택을 받을 수 있습니다.",
                        "해당 이벤트는 중복 참여가 가능합니다. ",
                        "나의 초대 코드로 1명의 프로님이 등록할때마다 3천 포인트를 드립니다.",
                        "포인트는 그린버디 앱 내에서 결제 시 사용 가능하며, 현금화는 불가능합니다.",
                        "개인정보 도용 및 부정한 방법으로 포인트가 지급된 경우 포인트 환수 및 이벤트 참여가 영구적으로 제한됩니다."
                    )
                )
            }
        }

        // Clicks pass through ClickThrottle before reaching finish(), so rapid repeated taps are
        // throttled.
        disposables += ClickThrottle.throttleClick(backButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                finish()
            },
            {
                it.printStackTrace()
            }
        )

        // Both share buttons open the same sheet. Only the source tag differs ("invite_top" here,
        // "invite_bottom" below), and every share method logs that tag as "action type".
        disposables += ClickThrottle.throttleClick(shareButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                showShareSheet("invite_top")
            },
            {
                it.printStackTrace()
            }
        )

        disposables += ClickThrottle.throttleClick(shareMyCodeLinkButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                showShareSheet("invite_bottom")
            },
            {
                it.printStackTrace()
            }
        )

        // Both copy controls run the same copy routine.
        disposables += ClickThrottle.throttleClick(copyCodeTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                copyInvitationCode()
            },
            {
                it.printStackTrace()
            }
        )

        disposables += ClickThrottle.throttleClick(copyMyCodeLinkButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                copyInvitationCode()
            },
            {
                it.printStackTrace()
            }
        )
    }

    /**
     * Reads the code at call time. If the LiveData has no value yet, both the code line and the
     * link query parameter are empty. trimIndent drops the leading and trailing blank lines. The
     * body starts at column zero, so no indentation is removed.
     */
    private fun buildShareMessage(): String = """
[그린버디 골프 레슨]
그린버디 초대장이 도착했어요!💌
초대코드가 있으면 그린버디 레슨 프로에 무료로 등록할 수 있대요.
프로님을 우리 동네 골퍼들에게 소개해주고 싶어요.
            
나의 초대코드 : ${viewModel.invitationCodeLiveData.value ?: ""}
👇아래 링크를 누르면 초대코드가 자동으로 입력됩니다!
https://owner.lessonshare.example/lessonpro?inviteCode=${viewModel.invitationCodeLiveData.value ?: ""}
""".trimIndent()

    private fun shareToKakaoTalk(source: String) {
        // The install check runs before logging, so a missing app produces only the toast and no
        // analytics event.
        if (AppUtils.isPackageInstalled(this@InstructorInvitationActivity, "com.kakao.talk") == false) {
            toast("카카오톡을 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(this@InstructorInvitationActivity,
            "profile_click_invite_instructor",
            "action type" to source,
            "type" to "kakaotalk",
        )
        // setPackage sends ACTION_SEND straight to that one app instead of through a chooser.
        // FLAG_ACTIVITY_NEW_TASK launches it in a new task.
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage())
        intent.setPackage("com.kakao.talk")
        intent.type = "text/plain"
        startActivity(intent)
    }

    private fun shareToInstagram(source: String) {
        // This uses the same pattern as the method above: check the package, log with "type" set
        // to "instagram", then send plain text to that package.
        if (AppUtils.isPackageInstalled(this@InstructorInvitationActivity, "com.instagram.android") == false) {
            toast("인스타그램을 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(this@InstructorInvitationActivity,
            "profile_click_invite_instructor",
            "action type" to source,
            "type" to "instagram"
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage())
        intent.setPackage("com.instagram.android")
        intent.type = "text/plain"
        startActivity(intent)
    }

    private fun shareToBand(source: String) {
        // This uses the same pattern again, with "band" as the analytics type.
        if (AppUtils.isPackageInstalled(this@InstructorInvitationActivity, "com.nhn.android.band") == false) {
            toast("밴드를 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(this@InstructorInvitationActivity,
            "profile_click_invite_instructor",
            "action type" to source,
            "type" to "band",
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage())
        intent.setPackage("com.nhn.android.band")
        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * No install check is done here. Anko's sendSMS is called with an empty number, so the
     * recipient is left for the user to pick in the messaging app.
     */
    private fun shareBySms(source: String) {
        AnalyticsTracker.logEvent(this@InstructorInvitationActivity,
            "profile_click_invite_instructor",
            "action type" to source,
            "type" to "sms",
        )
        sendSMS("", buildShareMessage())
    }

    /**
     * No package is set, so the system resolves whichever app handles text/plain. The analytics
     * type is "etc".
     */
    private fun shareToOther(source: String) {
        AnalyticsTracker.logEvent(this@InstructorInvitationActivity, "profile_click_invite_instructor",
            "action type" to source,
            "type" to "etc",
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage())

        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * Copies the current code, or an empty string when none has arrived. The Korean string is only
     * the clip's label. The toast shows in either case.
     */
    private fun copyInvitationCode() {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "친구 초대 코드 복사",
                viewModel.invitationCodeLiveData.value ?: ""
            )
        )
        toast("초대 코드가 복사 되었습니다.")
    }

    /**
     * Each call builds a fresh dialog and binding. source is captured by every option's listener.
     * Each option runs its share action first and then dismisses the sheet, even when the share
     * returned early.
     */
    private fun showShareSheet(source: String) {

        val sheet = BottomSheetDialog(this@InstructorInvitationActivity)

        val binder =
            InstructorInvitationShareBottomSheetBinding.inflate(layoutInflater)

        binder.apply {
            exitButtonOnShare.setOnClickListener {
                sheet.dismiss()
            }
            shareToKakaoContainer.setOnClickListener {
                shareToKakaoTalk(source)
                sheet.dismiss()
            }
            shareToBandContainer.setOnClickListener {
                shareToBand(source)
                sheet.dismiss()
            }
            shareToInstagramContainer.setOnClickListener {
                shareToInstagram(source)
                sheet.dismiss()
            }
            shareToSMSContainer.setOnClickListener {
                shareBySms(source)
                sheet.dismiss()
            }
            shareToOthersContainer.setOnClickListener {
                shareToOther(source)
                sheet.dismiss()
            }
        }

        // Gives the dialog window a transparent background so only the inflated layout's own
        // background is visible.
        sheet.window?.setBackgroundDrawableResource(R.color.transparent)
        // The content is attached before show() so the sheet appears with its layout already in
        // place.
        sheet.setContentView(binder.root)
        sheet.show()
    }

    override fun onDestroy() {
        // clear() disposes every collected subscription before the superclass tears down the
        // activity. This stops the callbacks from touching the binding afterwards.
        disposables.clear()
        super.onDestroy()
    }
}
