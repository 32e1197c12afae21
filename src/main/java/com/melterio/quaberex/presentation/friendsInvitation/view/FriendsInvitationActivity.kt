/*
 * Shows the user's invitation code, the invited friends and their earned points, and lets the user
 * copy or share an invitation message or send a push nudge to an invited friend. onCreate inflates
 * the binding, wires throttled clicks, then subscribes to view-model LiveData and Rx subjects, all
 * held in one CompositeDisposable that onDestroy disposes. Sharing and pushing both take a round
 * trip: a bottom sheet passes the user's choice to the view model and closes. When the view model
 * later emits, the subscriptions in observeViewModel run the share or disable the pushed friend's
 * button.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.friendsInvitation.view

import app.chat.channel.InvitedFriendAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.friendsInvitation.viewModel.FriendsInvitationViewModel
import app.binding.FriendsInvitationBinding
import app.binding.FriendsInvitationShareBottomSheetBinding
import app.binding.PushFriendNoticeBinding
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import java.text.NumberFormat
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FriendsInvitationActivity : BaseActivity() {
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets the activity start from a caller's Context that is not
         * itself an activity, which Android otherwise rejects.
         */
        fun startActivity(context: Context) {
            val intent = AnkoInternals.createIntent(context, FriendsInvitationActivity::class.java, emptyArray())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: FriendsInvitationBinding

    /**
     * Resolved lazily from the Koin scope on first use; clipboard access and the bold typeface go
     * through this Context rather than through the activity itself.
     */
    val context: Context by lazy { getKoinScope().get<Context>() }

    val viewModel: FriendsInvitationViewModel by viewModel()

    /**
     * The row callback hands over position, user name and user id. The position goes to the view
     * model and comes back through pushFriendResultSubject to pick the row whose button gets
     * disabled.
     */
    private val friendsAdapter =
        InvitedFriendAdapter(context) { position, userName, userId -> showPushFriendDialog(position, userName, userId) }

    /**
     * One container for every click and data subscription, so a single dispose call in onDestroy
     * ends them all.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FriendsInvitationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding must already be assigned here, because every subscriber in observeViewModel
        // writes into binding views and reading an unassigned lateinit throws.
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // Disposing before super stops all callbacks, so none of them writes to views of a
        // destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    private fun setupViews() {
        binding.friendsListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.friendsListRecyclerView.adapter = friendsAdapter

        // Each subscription is added to disposables, so it is released when this activity is
        // destroyed. Clicks are throttled to drop rapid repeats.
        disposables += RxUtils.throttleClick(binding.copyMyCodeTextView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ copyMyCodeAndTrack() }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.shareMyCodeLinkButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openInviteSheetAndTrack() }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finishOnBackClick() }, { it.printStackTrace() })
    }

    private fun finishOnBackClick() {
        finish()
    }

    /**
     * Copies before logging, while openInviteSheetAndTrack logs before opening the sheet; both log
     * the same event name with a different action type.
     */
    private fun copyMyCodeAndTrack() {
        copyInvitationCode()
        AnalyticsTracker.logEvent(this, "profile_click_invite", "action type" to "copy_middle")
    }

    private fun openInviteSheetAndTrack() {
        AnalyticsTracker.logEvent(this, "profile_click_invite", "action type" to "invite_bottom")
        showShareDialog()
    }

    /**
     * Sends the invitation text as plain text to one app package, showing a toast instead when
     * that package is not installed. The next three share methods follow the same pattern with
     * other packages.
     */
    private fun shareToKakao() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildInvitationText())
        // setPackage restricts delivery to that single app, so no system chooser appears.
        sendIntent.setPackage("com.kakao.talk")
        sendIntent.type = "text/plain"
        Log.d("LINK_DEBUG", viewModel.invitationLink)
        if (!AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
            toast("카카오톡을 설치 후 이용 해주세요.")
        } else startActivity(sendIntent)
    }

    private fun shareToBand() {
        if (!AppUtils.isPackageInstalled(this, "com.nhn.android.band")) {
            toast("밴드를 설치 후 이용 해주세요.")
        } else {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildInvitationText())
            sendIntent.setPackage("com.nhn.android.band")
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
    }

    private fun shareToInstagram() {
        if (!AppUtils.isPackageInstalled(this, "com.instagram.android")) {
            toast("인스타그램을 설치 후 이용 해주세요.")
        } else {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildInvitationText())
            sendIntent.setPackage("com.instagram.android")
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
    }

    private fun shareToFacebook() {
        if (!AppUtils.isPackageInstalled(this, "com.facebook.katana")) {
            toast("페이스북을 설치 후 이용 해주세요.")
        } else {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildInvitationText())
            sendIntent.setPackage("com.facebook.katana")
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
    }

    /**
     * With no package set, the system resolves any app that accepts ACTION_SEND with text/plain;
     * this is the fallback for every channel key not matched in observeViewModel.
     */
    private fun shareToOthers() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildInvitationText())
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    /**
     * Copies only the bare code, or empty text when the LiveData holds no value yet;
     * copyInvitationLink copies the full message from buildInvitationText instead.
     */
    private fun copyInvitationCode() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("친구 초대 코드 복사", viewModel.invitationCodeLiveData.value
                ?: "")
        clipboardManager.setPrimaryClip(clip)
        toast("초대 코드가 복사 되었습니다.")
    }

    private fun copyInvitationLink() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("친구 초대 링크 복사", buildInvitationText())
        clipboardManager.setPrimaryClip(clip)
        toast("링크가 복사 되었습니다.")
    }

    /**
     * Joins three lines: a fixed header, the view model's link, and a label followed by the code.
     * With link L and code C the result is header, newline, L, newline, label then C; a missing
     * code leaves the label with nothing after it.
     */
    private fun buildInvitationText(): String {
        val invitationLink = viewModel.invitationLink
        val invitationCode = viewModel.invitationCodeLiveData.value ?: ""
        return "[버디골프] 초대한 친구, 초대받은 친구 모두 3,000포인트 지급!" + "\n" + invitationLink + "\n" +
                "친구 초대 코드 : " + invitationCode
    }

    /**
     * Fills the nudge sheet from two view-model templates: {host_name} in the title becomes the
     * name from AgmGlobal.getName, and {friend_name} in the body becomes the tapped row's name.
     * For body template "Hi {friend_name}" and name "A", the text reads "Hi A". A missing title
     * template yields empty text.
     */
    private fun showPushFriendDialog(position: Int, name: String, userId: String) {
        val dialog = BottomSheetDialog(this)
        val binding = PushFriendNoticeBinding.inflate(layoutInflater)
        binding.exitButtonOnShare.setOnClickListener { dismissPushFriendDialog(dialog) }
        val face = AppUtils.getSpoqaBoldTypeFace(context)
        binding.pushFriendTextView.typeface = face
        binding.pushFriendNotificationTitleTextView.typeface = face
        binding.pushFriendNotificationTitleTextView.text = viewModel.pushFriendNotificationTitleLiveData.value?.replace("{host_name}", AgmGlobal.getName(this)) ?: ""
        binding.pushFriendNotificationTextView.text = viewModel.pushFriendNotificationContentLiveData.value?.replace("{friend_name}", name)
        binding.pushFriendButton.setOnClickListener { pushFriendAndDismiss(position, userId, dialog) }
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun dismissPushFriendDialog(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }

    /**
     * The row's button is not disabled here; that happens only when pushFriendResultSubject emits
     * this position back.
     */
    private fun pushFriendAndDismiss(position: Int, userId: String, dialog: BottomSheetDialog) {
        viewModel.onPushFriendClicked(position, userId)
        dialog.dismiss()
    }

    /**
     * Each channel handler only reports the choice to the view model and closes the sheet; the
     * share itself runs from the channelShareSubject subscription in observeViewModel.
     */
    private fun showShareDialog() {
        val dialog = BottomSheetDialog(this)
        val binding = FriendsInvitationShareBottomSheetBinding.inflate(LayoutInflater.from(this))
        binding.shareTitleTextView.setText("친구 초대 링크 공유")
        binding.exitButtonOnShare.setOnClickListener { dismissShareDialog(dialog) }
        binding.shareToKakaoContainer.setOnClickListener { shareToKakaoAndDismiss(dialog) }
        binding.shareToBandContainer.setOnClickListener { shareToBandAndDismiss(dialog) }
        binding.shareToInstagramContainer.setOnClickListener { shareToInstagramAndDismiss(dialog) }
        binding.shareToFacebookContainer.setOnClickListener { shareToFacebookAndDismiss(dialog) }
        binding.shareToOthersContainer.setOnClickListener { shareToEtcAndDismiss(dialog) }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun dismissShareDialog(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }

    private fun shareToKakaoAndDismiss(dialog: BottomSheetDialog) {
        viewModel.onShareToKakaoClicked()
        dialog.dismiss()
    }

    private fun shareToBandAndDismiss(dialog: BottomSheetDialog) {
        viewModel.onShareToBandClicked()
        dialog.dismiss()
    }

    private fun shareToInstagramAndDismiss(dialog: BottomSheetDialog) {
        viewModel.onShareToInstagramClicked()
        dialog.dismiss()
    }

    private fun shareToFacebookAndDismiss(dialog: BottomSheetDialog) {
        viewModel.onShareToFaceBookClicked()
        dialog.dismiss()
    }

    private fun shareToEtcAndDismiss(dialog: BottomSheetDialog) {
        viewModel.onShareToEtcClicked()
        dialog.dismiss()
    }

    /**
     * Each LiveData is turned into an Rx stream bound to this activity, and every stream is
     * observed on the main thread before it touches views.
     */
    private fun observeViewModel() {
        disposables += RxUtils.toObservable(this, viewModel.invitationCodeLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.myCodeTextView.text = it },
                        { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.noticeLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.noticeTextView.text = it },
                        { it.printStackTrace() })

        // Routes the share channel picked in the view model to its share action
        disposables += viewModel.channelShareSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The copy key copies the full message instead of opening another app, and any
                    // unknown key, such as a new channel, falls through to the system share.
                    when (it) {
                        "aos_friend_invite_kakao" -> shareToKakao()
                        "aos_friend_invite_instagram" -> shareToInstagram()
                        "aos_friend_invite_band" -> shareToBand()
                        "aos_friend_invite_facebook" -> shareToFacebook()
                        "aos_friend_invite_copy" -> copyInvitationLink()
                        else -> shareToOthers()
                    }
                }, { it.printStackTrace() })

        // Each emitted list replaces the adapter's rows as a whole.
        disposables += viewModel.invitedFriendsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ friendsAdapter.setItems(it) }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.invitedFriendsListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For a list of two friends the count reads "2 명" and the push area is shown;
                    // an empty list shows "0 명" and hides the area.
                    binding.invitedFriendsCountTextView.text = "${it.size} 명"
                    binding.pushContainer.setVisibility(if (it.isEmpty()) View.GONE else View.VISIBLE)
                }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.invitedFriendsMissionedPointLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.pointTextView.text = NumberFormat.getInstance(Locale.KOREA).format(it).toString() + " P" }, { it.printStackTrace() })

        // Each emission is a row position, as first passed to onPushFriendClicked, and the adapter
        // disables the push button in that row.
        disposables += viewModel.pushFriendResultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ friendsAdapter.disablePushButtonAt(it) }, { it.printStackTrace() })
    }
}
