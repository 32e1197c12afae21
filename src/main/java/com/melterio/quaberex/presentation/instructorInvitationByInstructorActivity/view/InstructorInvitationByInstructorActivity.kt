/*
 * Shows an instructor their own invitation code and lets them copy it or send an invite message
 * through a bottom sheet of share targets. onCreate inflates the layout, then setupViews fills the
 * notice list, sets the highlighted guide text and wires throttled buttons, and
 * subscribeInvitationCode keeps the code text in step with the view model. Every Rx subscription
 * goes into one CompositeDisposable that onDestroy clears. The copy action and every share action
 * read the view model's current code at click time, so each uses whatever the LiveData holds then,
 * or an empty string before it holds a value.
 */
package com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.InstructorInvitationByInstructorBinding
import app.binding.InstructorInvitationShareBottomSheetBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.notice.NoticeAdapter
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.viewModel.InstructorInvitationByInstructorViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.jetbrains.anko.sendSMS
import org.jetbrains.anko.toast
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorInvitationByInstructorActivity : BaseActivity() {

    /**
     * Resolved through Koin's viewModel delegate; only invitationCodeLiveData is used here, both
     * as a stream and as a current value.
     */
    val viewModel: InstructorInvitationByInstructorViewModel by viewModel()
    /**
     * Must be assigned in onCreate before setupViews or subscribeInvitationCode run, since both
     * reach views through it.
     */
    private lateinit var binding: InstructorInvitationByInstructorBinding
    /**
     * Holds the code subscription and the three click subscriptions; clear() disposes them but
     * leaves the container usable.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstructorInvitationByInstructorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both calls dereference binding, so they must stay after the inflate and setContentView
        // above.
        setupViews()
        subscribeInvitationCode()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops click and code callbacks from touching the views
        // of a finishing activity.
        viewDisposables.clear()
        super.onDestroy()
    }

    private fun subscribeInvitationCode() {
        // The subscription is added to this activity's disposables, so it is released in
        // onDestroy. Each new code value replaces the shown text.
        RxUtils.toObservable(this, viewModel.invitationCodeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invitationCode ->
                binding.myCodeTextView.text = invitationCode
            }, { it.printStackTrace() })
            .also { viewDisposables.add(it) }
    }

    private fun setupViews() {
        // A fixed list of six notice strings, shown vertically with no overscroll glow and no item
        // animations.
        binding.instructorInvitationNoticeRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@InstructorInvitationByInstructorActivity)
            adapter = NoticeAdapter().apply {
                submitList(
                    listOf(
                        "나의 초대코드로 프로님이 가입을 해야 초대가 인정돼요.",
                        "프로님은 그린필드 내부 검수 후 등록됩니다.",
                        "해당 이벤트는 무제한으로 중복 참여가 가능합니다.",
                        "나의 프로필 상위 노출 기간은 추후 변경될 수 있습니다.",
                        "노출 순위에 대한 문의사항은 고객센터로 문의 바랍니다.",
                        "개인정보 도용 및 부정한 방법으로 초대 이벤트에 참여한 경우, 이벤트 참여가 영구적으로 제한됩니다."
                    )
                )
            }
        }

        // The phrase given as target is passed with a single color span from R.color.color415fce
        // for AppUtils to apply within the multi-line text.
        binding.invitationNoticeTextView.text = AppUtils.setSpanText(
            text = "동료 프로님에게 초대 링크를 공유하면\n나의 초대 코드가 자동 입력돼요.\n자동으로 입력되지 않는다면,\n나의 초대 코드를 프로님께 알려주세요.",
            target = "자동 입력",
            colors = arrayOf(AppUtils.getColorSpan(this, R.color.color415fce))
        )


        // 뒤로가기 버튼 클릭 이벤트
        RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { it.printStackTrace() })
            .also { viewDisposables.add(it) }

        // 초대 링크 공유 버튼 클릭 이벤트
        RxUtils.throttleClick(binding.shareMyCodeLinkButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The literal "invite_bottom" is carried through the sheet into every share method
                // and logged as the "action type" analytics value.
                showShareSheet("invite_bottom")
            }, { it.printStackTrace() })
            .also { viewDisposables.add(it) }

        // 초대 링크 복사 버튼 클릭 이벤트
        RxUtils.throttleClick(binding.copyMyCodeLinkButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ copyInviteCode() }, { it.printStackTrace() })
            .also { viewDisposables.add(it) }
    }

    // 초대 메시지 생성
    private fun buildInviteMessage(): String {
        // The value is read once, not observed; before the first code arrives it is null, and
        // orEmpty then yields a message whose link ends in "inviteCode=" with nothing after it.
        val inviteCode = viewModel.invitationCodeLiveData.value.orEmpty()
        // trimIndent removes the common leading indent and the blank first and last lines; the
        // code appears twice, after the label and as the link's query parameter.
        return """
            [그린필드 골프 레슨]
            그린필드 초대장이 도착했어요!💌
            초대코드가 있으면 그린필드 레슨 프로에 무료로 등록할 수 있대요.
            프로님을 우리 동네 골퍼들에게 소개해주고 싶어요.
                        
            나의 초대코드 : $inviteCode
            👇아래 링크를 누르면 초대코드가 자동으로 입력됩니다!
            https://owner.greenfield.example/lessonpro?inviteCode=${inviteCode}
        """.trimIndent()
    }

    private fun copyInviteCode() {
        // Only the bare code is copied, not the message or the link.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = android.content.ClipData.newPlainText(
            "친구 초대 코드 복사",
            viewModel.invitationCodeLiveData.value.orEmpty()
        )
        clipboard.setPrimaryClip(clip)
        // The toast is shown right after setPrimaryClip returns.
        toast("초대 코드가 복사 되었습니다.")
    }

    private fun shareToKakaoTalk(inputType: String) {
        // When the package is missing, the method toasts and returns before logging, so analytics
        // counts only attempted sends.
        if (!AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
            toast("카카오톡을 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(
            this@InstructorInvitationByInstructorActivity, "profile_click_invite_instructor",
            "action type" to inputType,
            "type" to "kakaotalk"
        )

        // setPackage limits ACTION_SEND to that one app, so no chooser is shown and the plain-text
        // message goes straight to it.
        Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, buildInviteMessage())
            setPackage("com.kakao.talk")
            type = "text/plain"
        }.run {
            startActivity(this)
        }
    }

    /**
     *  인스타그램 공유
     */
    private fun shareToInstagram(inputType: String) {
        // Same flow as shareToKakaoTalk, with its own package name, missing-app toast and "type"
        // value.
        if (!AppUtils.isPackageInstalled(this, "com.instagram.android")) {
            toast("인스타그램을 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(
            this@InstructorInvitationByInstructorActivity, "profile_click_invite_instructor",
            "action type" to inputType,
            "type" to "instagram"
        )

        Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, buildInviteMessage())
            setPackage("com.instagram.android")
            type = "text/plain"
        }.run {
            startActivity(this)
        }
    }

    /**
     *   밴드 공유
     */
    private fun shareToBand(inputType: String) {
        // Same flow as shareToKakaoTalk, with its own package name, missing-app toast and "type"
        // value.
        if (!AppUtils.isPackageInstalled(this, "com.nhn.android.band")) {
            toast("밴드를 설치 후 이용 해주세요.")
            return
        }

        AnalyticsTracker.logEvent(
            this@InstructorInvitationByInstructorActivity, "profile_click_invite_instructor",
            "action type" to inputType,
            "type" to "band"
        )

        Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, buildInviteMessage())
            setPackage("com.nhn.android.band")
            type = "text/plain"

        }.run {
            startActivity(this)
        }
    }

    /**
     *    기타 공유
     */
    private fun shareToOtherApps(inputType: String) {
        // No install check and no setPackage here, so the system resolves or offers handlers for
        // the plain-text message.
        AnalyticsTracker.logEvent(
            this@InstructorInvitationByInstructorActivity, "profile_click_invite_instructor",
            "action type" to inputType,
            "type" to "etc"
        )

        Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, buildInviteMessage())
            type = "text/plain"
        }.run {
            startActivity(this)
        }
    }

    /**
     *  문자로 공유
     */
    private fun shareBySms(inputType: String) {
        AnalyticsTracker.logEvent(
            this@InstructorInvitationByInstructorActivity, "profile_click_invite_instructor",
            "action type" to inputType,
            "type" to "sms"
        )
        // Anko's sendSMS is given an empty number, so no recipient is prefilled and the message
        // becomes the SMS body.
        this@InstructorInvitationByInstructorActivity.sendSMS("", buildInviteMessage())
    }


    private fun showShareSheet(inputType: String) {

        // A new dialog and binding are built on every call, so nothing is kept between taps of the
        // share button.
        val sheetDialog = BottomSheetDialog(this)
        val sheetBinding = InstructorInvitationShareBottomSheetBinding.inflate(layoutInflater)

        sheetBinding.exitButtonOnShare.setOnClickListener {
            sheetDialog.dismiss()
        }

        // Each target runs its share action and then dismisses, so the sheet closes even when the
        // app is missing and only a toast appeared.
        sheetBinding.shareToKakaoContainer.setOnClickListener {
            shareToKakaoTalk(inputType)
            sheetDialog.dismiss()
        }

        sheetBinding.shareToBandContainer.setOnClickListener {
            shareToBand(inputType)
            sheetDialog.dismiss()
        }

        sheetBinding.shareToInstagramContainer.setOnClickListener {
            shareToInstagram(inputType)
            sheetDialog.dismiss()
        }

        sheetBinding.shareToSMSContainer.setOnClickListener {
            shareBySms(inputType)
            sheetDialog.dismiss()
        }

        sheetBinding.shareToOthersContainer.setOnClickListener {
            shareToOtherApps(inputType)
            sheetDialog.dismiss()
        }

        // The window is nullable, hence the safe call; a transparent background lets the sheet
        // layout's own background show.
        sheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The content must be set before show() so the sheet opens with its layout.
        sheetDialog.setContentView(sheetBinding.root)
        sheetDialog.show()
    }
}
