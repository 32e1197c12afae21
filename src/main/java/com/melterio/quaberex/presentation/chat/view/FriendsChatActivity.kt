/*
 * Runs one chat room screen, either group or one-to-one, with three tabs. The chat tab hosts a
 * message input fragment, the info tab shows room details and members in a right drawer, and the
 * third tab lists books. onCreate inflates the layout and subscribes observeViewModel to the view
 * model's LiveData and subjects. Once the shared chat connection is open (connecting first if
 * needed), setupListeners wires the clicks and starts the view model from the intent's chat idx or
 * channel URL. When the view model's channelUrlSubject emits, the channel is fetched and the
 * message adapter and input fragment are built. Until then inputFragment and chatAdapter stay
 * null, and calls made through them are skipped. Every Rx subscription goes into one
 * CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.chat.view

import app.chat.member.BookAdapter
import app.chat.member.ChatMessageAdapter
import app.chat.member.MemberAdapter
import app.chat.member.MemberListAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import app.talvalix.TalvaLixBottomSheet
import chatui.ChatInputFragment
import app.response.ConnectionState
import app.response.ChatFacade as SendbirdChat
import app.channel.GroupChannel
import com.sendbird.android.push.SendbirdPushHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.ChatDetailMenu
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.chat.viewModel.FriendsChatViewModel
import com.melterio.quaberex.presentation.chatMemberList.view.ChatMemberListActivity
import com.melterio.quaberex.presentation.editJoin.view.EditJoinActivity
import com.melterio.quaberex.presentation.friendsChatInvite.view.FriendsChatInviteActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.shareJoinLocation.view.ShareJoinLocationActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.FriendsChatBinding
import app.binding.JoinDeletePopupBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardVisibilityListener as KeyboardObservable
import ui.adapter2.ChatDetailMenuAdapter
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PushNotificationService
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.dayOfMonth
import app.quaberex.util.dayOfWeek
import app.quaberex.util.hideKeyboard
import app.quaberex.util.month
import app.quaberex.util.toVisibleObservable
import app.quaberex.util.year
import com.tedpark.tedpermission.rx2.TedRx2Permission

class FriendsChatActivity : BaseActivity() {

    /**
     * Not private because LeaveChannelHandler reads chatLiveData and calls onLeaveChannel through
     * it.
     */
    val viewModel by viewModel<FriendsChatViewModel>()
    /**
     * Holds every subscription this screen makes, including dialog, permission, keyboard and click
     * streams; cleared at the start of onDestroy.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: FriendsChatBinding

    /**
     * The first callback opens the member's profile; a null userId becomes an empty string. The
     * room idx is passed only when the current user owns the room, otherwise an empty string. The
     * second callback opens the invite screen and does nothing while chatUrl is unknown.
     */
    private val chatListAdapter = MemberListAdapter(
        { member ->
            val memberId = member.userId.orEmpty()
            val roomIdx =
                if (AppUtils.isRoomOwner(this, viewModel.chatLiveData.value)) viewModel.chatLiveData.value?.idx.orEmpty() else ""
            MemberActivity.startActivity(
                this,
                memberId,
                "chat_info",
                roomIdx
            )
            // Pairs the profile's slide-up entrance with this screen staying in place.
            overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
        },
        {
            viewModel.chatLiveData.value?.chatUrl?.let {
                FriendsChatInviteActivity.startActivity(this, it)
            }
        }
    )

    /**
     * Book rows open the book detail or the shop detail; each callback does nothing when its id is
     * null.
     */
    private val bookAdapter = BookAdapter(
        {
            it.book_id?.let {
                BookDetailActivity.startActivity(this, it, "chat_detail")
            }
        },
        {
            it.shop_id?.let {
                ShopDetailActivity.startActivity(this, it)
            }
        }
    )

    private val logResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.resultCode
    }
    /**
     * Receives the result of ChatMemberListActivity started from onInviteClicked. Only RESULT_OK
     * with data forwards the invite_user_id string array, which itself may be null, to the view
     * model.
     */
    private val memberJoinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                viewModel.onMemberJoined(data.getStringArrayExtra("invite_user_id"))
            }
        }
    }
    /**
     * Registered with the push helper only in the branch of onCreate where this screen opens the
     * connection itself.
     */
    private val pushHandler = PushNotificationService()

    /**
     * Every handled choice first closes the more panel. BOOK also logs an analytics event before
     * opening the sheet. LOCATION and DATE need the room idx and do nothing without it.
     */
    private val moreMenuAdapter = ChatDetailMenuAdapter {
        when (it) {
            ChatDetailMenu.BOOK -> {
                AnalyticsTracker.logEvent(
                    this,
                    "join_chat_detail_book_click",
                    *AnalyticsTracker.makeChatProperty(viewModel.chatLiveData.value)
                )
                viewModel.closeMoreButtonIfOpened()
                showTalvaLixSheet()
            }
            // Sending a photo goes through the media permission request first and ends in
            // inputFragment.takePhoto.
            ChatDetailMenu.PHOTO -> {
                viewModel.closeMoreButtonIfOpened()
                openAlbumPermission()
            }
            ChatDetailMenu.LOCATION -> {
                viewModel.closeMoreButtonIfOpened()
                viewModel.chatLiveData.value?.idx?.let { idx ->
                    ShareJoinLocationActivity.startActivity(this, idx)
                }
            }
            ChatDetailMenu.DATE -> {
                viewModel.closeMoreButtonIfOpened()
                viewModel.chatLiveData.value?.idx?.let { idx ->
                    EditJoinActivity.startActivity(
                        this,
                        idx,
                        showDateSetting = true,
                        source = "setting_button"
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Built in setupListeners after a successful channel fetch; null before that, so keyboard,
     * icon and photo calls through it are skipped.
     */
    private var inputFragment: ChatInputFragment? = null

    private var keyboardVisible = false

    /**
     * Created together with inputFragment from the fetched channel and the current user's id.
     */
    private var chatAdapter: ChatMessageAdapter? = null

    /**
     * Keeps the last sheet shown by showTalvaLixSheet; each call replaces it.
     */
    private var bookSheet: TalvaLixBottomSheet? = null

    /**
     * Each LiveData is turned into an observable bound to this activity by RxUtils.toObservable,
     * and every result is applied to views on the main thread.
     */
    private fun observeViewModel() {
        disposables += RxUtils.toObservable(this, viewModel.channelLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.members }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Members of the loaded channel feed chatListAdapter; the mapping step runs off
                // the main thread.
                chatListAdapter.submitList(it)
            }, {
            })

        // The bell is selected only when the push setting string is exactly "all"; any other value
        // clears it.
        disposables += RxUtils.toObservable(this, viewModel.pushLiveData)
            .subscribeOn(Schedulers.io())
            .map { it == "all" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.pushSettingImageView.isSelected = it
            }, {
            })

        // take(1) means only the first chat value decides the menu. The owner of a public room
        // gets four items, including DATE, and everyone else gets three. Later chat changes do not
        // rebuild it.
        disposables += RxUtils.toObservable(this, viewModel.chatLiveData)
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chat ->
                if (chat.isOwner(this) && chat.isPublicRoom()) {
                    moreMenuAdapter.submitList(
                        listOf(
                            ChatDetailMenu.BOOK,
                            ChatDetailMenu.PHOTO,
                            ChatDetailMenu.LOCATION,
                            ChatDetailMenu.DATE
                        )
                    )
                } else {
                    moreMenuAdapter.submitList(
                        listOf(
                            ChatDetailMenu.BOOK,
                            ChatDetailMenu.PHOTO,
                            ChatDetailMenu.LOCATION
                        )
                    )
                }
            }, {
            })

        // Redraws the drawer's room info on every chat value, then rebuilds the member list and
        // invite button through updateInviteAndMembers.
        disposables += RxUtils.toObservable(this, viewModel.chatLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chat ->
                binding.roomCreatedTimeTextView.text =
                    "방 생성일 : ${chat.createdAt?.year()}.${chat.createdAt?.month()}.${chat.createdAt?.dayOfMonth()}"

                // room types share the same drawer layout
                when (chat.roomType) {
                    Chat.CHAT_TYPE.ONE_TO_ONE -> {}
                    Chat.CHAT_TYPE.PRIVATE_GROUP -> {}
                    Chat.CHAT_TYPE.PUBLIC_GROUP -> {}
                    Chat.CHAT_TYPE.PUBLIC_GROUP_HIDDEN -> {}
                    Chat.CHAT_TYPE.NONE -> {}
                }

                // Location text and icon are shown together only for a non-empty locationName.
                if (!chat.locationName.isNullOrEmpty()) {
                    binding.joinRoomLocationTextView.text = chat.locationName
                    binding.joinRoomLocationTextView.isVisible = true
                    binding.joinRoomLocationImageView.isVisible = true
                } else {
                    binding.joinRoomLocationTextView.isVisible = false
                    binding.joinRoomLocationImageView.isVisible = false
                }

                // The appointment text and icon appear only when lastPromiseDate exists, written
                // as month/day followed by the weekday in brackets.
                if (chat.lastPromise?.lastPromiseDate != null) {
                    chat.lastPromise?.lastPromiseDate?.let { lastPromiseDate ->
                        binding.joinRoomAppointmentTextView.text =
                            "${lastPromiseDate.month()}/${lastPromiseDate.dayOfMonth()}(${lastPromiseDate.dayOfWeek()})"
                        binding.joinRoomAppointmentImageView.isVisible = true
                        binding.joinRoomAppointmentTextView.isVisible = true
                        binding.joinRoomInfoContainer.isVisible = true
                    }
                } else {
                    binding.joinRoomAppointmentImageView.isVisible = false
                    binding.joinRoomAppointmentTextView.isVisible = false
                    if (!chat.isPublicRoom()) {
                        binding.joinRoomInfoContainer.isVisible = false
                    }
                }

                // This check runs after the branches above and sets joinRoomInfoContainer again.
                // Its visibility therefore depends only on these two fields: shown when there is a
                // location or an appointment date, hidden when both are missing.
                if (chat.locationName.isNullOrEmpty() && chat.lastPromise?.lastPromiseDate == null) {
                    binding.joinRoomInfoContainer.isVisible = false
                } else {
                    binding.joinRoomInfoContainer.isVisible = true
                }

                // The setting icon needs both an active room and the current user as creator; a
                // null isActive counts as inactive here.
                if (chat.isActive == true && chat.creator?.memId == AgmGlobal.getKakaoId(this)) {
                    binding.joinRoomSettingImageView.isVisible = true
                } else {
                    binding.joinRoomSettingImageView.isVisible = false
                }

                // The same name fills the drawer header and the toolbar title. chatAdapter is null
                // until the channel loads, so nickname mode only reaches an adapter that already
                // exists.
                val roomName = chat.getRoomName(this)
                binding.joinNameTextView.text = roomName
                binding.titleTextView.text = roomName
                chatAdapter?.setUseNickName(chat, chat.isUseNickName())

                // Reporting is offered only to users who did not create the room, and only in
                // public rooms.
                if (chat.creator?.memId != AgmGlobal.getKakaoId(this) && chat.isPublicRoom()) {
                    binding.roomReportButton.isVisible = true
                } else {
                    binding.roomReportButton.isVisible = false
                }

                if (chat.creator?.memId == AgmGlobal.getKakaoId(this) &&
                    chat.isActive == false && chat.isPublic == false
                ) {
                    binding.openJoinForPrivateButton.isVisible = true
                    binding.openJoinForPrivateButton.setOnClickListener { }
                } else {
                    binding.openJoinForPrivateButton.isVisible = false
                }

                // For rooms that are not public, the content view is left as it was.
                if (chat.isPublicRoom()) {
                    if (!chat.content.isNullOrEmpty()) {
                        binding.joinContentTextView.text = chat.content
                        binding.joinContentTextView.isVisible = true
                    } else {
                        binding.joinContentTextView.isVisible = false
                    }
                }

                // Only the creator of a public room sees the open switch with its label and
                // divider.
                if (chat.creator?.memId == AgmGlobal.getKakaoId(this) && chat.isPublicRoom()) {
                    binding.openTextView.isVisible = true
                    binding.joinOpenSwitch.isVisible = true
                    binding.secondDivider.isVisible = true
                } else {
                    binding.openTextView.isVisible = false
                    binding.joinOpenSwitch.isVisible = false
                    binding.secondDivider.isVisible = false
                }

                // A null isPublic shows the switch off. When this changes the state, Android calls
                // the change listener set in setupListeners, which forwards the value to
                // viewModel.onOpenChanged.
                binding.joinOpenSwitch.isChecked = chat.isPublic ?: false

                // Logs a view event on every chat value. When the source extra is absent it is
                // sent as the text "null", because toString on a nullable String gives that.
                AnalyticsTracker.logEvent(
                    this,
                    "join_chat_detail_view",
                    *AnalyticsTracker.makeChatProperty(
                        chat,
                        "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString()
                    )
                )
                // Runs after the fields above are drawn, using the chat value now held by
                // chatLiveData.
                updateInviteAndMembers()
            }, {
            })

        // Opening the more panel hides the keyboard; the input's left icon rotates for both open
        // and closed states.
        disposables += RxUtils.toObservable(this, viewModel.moreVisibleLiveData)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    inputFragment?.hideKeyboard()
                }
                inputFragment?.rotateLeftAnimation(it)
            }, {
            })

        // toVisibleObservable turns the Boolean into the Int visibility applied to moreContainer.
        disposables += RxUtils.toObservable(this, viewModel.moreVisibleLiveData)
            .observeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.moreContainer.visibility = it
            }, {
            })

        // Any error message is shown as a toast and then the screen closes.
        disposables += viewModel.errorSubject
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
                finish()
            }, {
            })

        // A null or empty list swaps the recycler for the empty-state container; otherwise a fresh
        // copy of the list is submitted.
        disposables += RxUtils.toObservable(this, viewModel.bookListLiveData)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it.isNullOrEmpty()) {
                    bookAdapter.submitList(it.toMutableList())
                    binding.noBookContainer.isVisible = false
                    binding.bookRecyclerView.isVisible = true
                } else {
                    binding.bookRecyclerView.isVisible = false
                    binding.noBookContainer.isVisible = true
                }
            }, {
            })

        // Opens the room with the emitted idx, with an empty source, then closes this one.
        disposables += viewModel.newJoinRoomSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startActivityFromChatIdx(this, it, "")
                finish()
            }, {
            })

        // Any emitted result closes the screen.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
            })

        // resetTabs clears every tab first, so each branch only turns on its own views. Choosing
        // BOOK asks the view model to reload books each time it is selected.
        disposables += RxUtils.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resetTabs()
                when (it) {
                    FriendsChatViewModel.ChatTab.CHAT -> {
                        binding.chatTabTextView.isSelected = true
                        binding.chatTabTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this)
                        binding.chatTabUnderLine.isVisible = true
                        binding.frameLayout.isVisible = true
                    }
                    FriendsChatViewModel.ChatTab.INFO -> {
                        binding.chatInfoTabTextView.isSelected = true
                        binding.chatInfoTabTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this)
                        binding.infoTabUnderLine.isVisible = true
                    }
                    FriendsChatViewModel.ChatTab.BOOK -> {
                        viewModel.updateBook()
                        binding.bookTabTextView.isSelected = true
                        binding.bookTabTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this)
                        binding.friendTabUnderLine.isVisible = true
                        binding.talvaLixContainer.isVisible = true
                    }
                    else -> {}
                }
            }, {
            })
    }

    /**
     * Requests the app's media permissions with rationale and denied texts. Only a grant continues
     * to takePhoto; a denial or an error does nothing.
     */
    private fun openAlbumPermission() {
        disposables += TedRx2Permission.with(this)
            .setPermissions(*AppUtils.mediaPermission)
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("사진 혹은 동영상을 전송하기 위해선 권한이 필요해요!")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isGranted) {
                    takePhoto()
                }
            }, {
            })
    }

    /**
     * Falls back to an empty Chat and the app's default coordinates when the chat or its position
     * is unknown. The first callback refreshes the join data, and the trailing one switches back
     * to the chat tab.
     */
    private fun showTalvaLixSheet() {
        bookSheet = TalvaLixBottomSheet.newInstance(
            viewModel.chatLiveData.value ?: Chat(),
            viewModel.chatLiveData.value?.lat ?: AgmGlobal.DEFAULT_LAT,
            viewModel.chatLiveData.value?.lng ?: AgmGlobal.DEFAULT_LNG,
            "sgbook",
            {
                viewModel.updateJoin()
            }) {
            viewModel.onTabClicked(FriendsChatViewModel.ChatTab.CHAT)
        }
        bookSheet?.show(supportFragmentManager, "TalvaLixBottomSheet")
    }

    /**
     * Does nothing until inputFragment exists.
     */
    private fun takePhoto() {
        inputFragment?.takePhoto()
    }

    /**
     * Runs on every chat value. Each call makes a new MemberAdapter, marks the creator as owner,
     * submits the round members and sets both click listeners again.
     */
    private fun updateInviteAndMembers() {
        // One-to-one rooms always show the invite button and hide the count, but only once
        // channelLiveData has a value; the member list still comes from the chat.
        if (viewModel.chatLiveData.value?.roomType == Chat.CHAT_TYPE.ONE_TO_ONE) {
            viewModel.channelLiveData.value?.let {
                binding.inviteButton.isVisible = true
                binding.joinUserCountTextView.isGone = true
                binding.roomInfoMemberRecyclerView.layoutManager =
                    LinearLayoutManager(this)
                val memberListAdapter =
                    MemberAdapter(viewModel.chatLiveData.value?.isUseNickName() == true) {
                        startMemberInfo(it)
                    }
                viewModel.chatLiveData.value?.creator?.let { member ->
                    memberListAdapter.setOwner(
                        member.toMember()
                    )
                }
                memberListAdapter.submitList(
                    viewModel.chatLiveData.value?.roundMembers?.map { it.toMember() }.orEmpty())
                binding.roomInfoMemberRecyclerView.adapter = memberListAdapter
            }

        } else {
            viewModel.chatLiveData.value?.let {
                // Invite stays visible while there is room. A limit of 4 with 3 members shows it,
                // 4 of 4 hides it, and a null limit counts as 0 and hides it.
                binding.inviteButton.isVisible =
                    (it.memberLimit ?: 0) > (it.roundMembers?.size ?: 0)

                // The count reads as members over limit, with nulls as 0, for example (3/4명).
                binding.joinUserCountTextView.text =
                    "(${it.roundMembers?.size ?: 0}/${it.memberLimit ?: 0}명)"
                binding.joinUserCountTextView.isVisible = true

                binding.roomInfoMemberRecyclerView.layoutManager =
                    LinearLayoutManager(this)
                val memberListAdapter =
                    MemberAdapter(it.isUseNickName() == true) { member ->
                        startMemberInfo(member)
                    }
                it.creator?.let {
                    memberListAdapter.setOwner(
                        it.toMember()
                    )
                }
                memberListAdapter.submitList(it.roundMembers?.map { it.toMember() }.orEmpty())
                binding.roomInfoMemberRecyclerView.adapter = memberListAdapter
            }
        }

        binding.exitChatRoomContainer.setOnClickListener {
            showDeleteDialog()
        }
        binding.inviteButton.setOnClickListener {
            onInviteClicked()
        }
    }

    /**
     * Same owner rule as chatListAdapter: the room idx is passed only when the current user owns
     * the room, otherwise an empty string.
     */
    private fun startMemberInfo(nickId: String) {
        val memberId = nickId
        val roomIdx =
            if (AppUtils.isRoomOwner(this, viewModel.chatLiveData.value)) viewModel.chatLiveData.value?.idx.orEmpty() else ""

        MemberActivity.startActivity(
            this,
            memberId,
            "chat_info",
            roomIdx
        )

        overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
    }

    /**
     * Owners of any room other than one-to-one get a delegate checkbox and a warning about
     * deletion. Everyone else sees only the leave warning.
     */
    private fun showDeleteDialog() {

        val deleteBinding = JoinDeletePopupBinding.inflate(layoutInflater)
        val isChatOwner = viewModel.chatLiveData.value?.isOwner(this)

        if (isChatOwner == true && viewModel.chatLiveData.value?.roomType != Chat.CHAT_TYPE.ONE_TO_ONE) {
            deleteBinding.delegateContainer.isVisible = true
            deleteBinding.deleteSubTextView.text =
                "방장을 위임하지 않으면\n채팅방과 대화 내용이 삭제돼요"
            deleteBinding.delegateContainer.setOnClickListener {
                deleteBinding.delegateImageView.isSelected =
                    !deleteBinding.delegateImageView.isSelected
            }
            // Because the box starts ticked, the first Yes only shows the delegate-first toast
            // from LeaveChannelHandler; the owner must untick it to actually leave.
            deleteBinding.delegateImageView.isSelected = true
        } else {
            deleteBinding.delegateContainer.isGone = true
            deleteBinding.deleteSubTextView.text =
                "채팅방을 나가시면 대화 내용이 삭제되고\n나의 채팅 목록에서 사라져요"
        }

        val deleteView = deleteBinding.root

        // The dialog emits a Boolean for the pressed button, and filter passes only true, the
        // positive choice.
        val disposable = DialogSingle.Builder(this)
            .view(deleteView)
            .positiveButtonId(deleteBinding.yesButtonOnDeletePopup.id)
            .negativeButtonId(deleteBinding.noButtonOnDeletePopup.id)
            .cancelable(false)
            .height(320)
            .build()
            .filter { it == true }
            .subscribe({
                // The tick state is read when Yes is pressed, not when the dialog opens.
                LeaveChannelHandler(deleteBinding, this).invoke(deleteBinding.delegateImageView.isSelected)
            }, {
            })

        disposables += disposable
    }

    /**
     * Returns all three tab labels to regular, unselected type and hides every underline and tab
     * content, including the chat frame and the book container.
     */
    private fun resetTabs() {
        binding.apply {
            chatTabTextView.isSelected = false
            chatTabTextView.typeface = AppUtils.getSpoqaRegularTypeFace(this@FriendsChatActivity)
            chatInfoTabTextView.isSelected = false
            chatInfoTabTextView.typeface = AppUtils.getSpoqaRegularTypeFace(this@FriendsChatActivity)
            bookTabTextView.isSelected = false
            bookTabTextView.typeface = AppUtils.getSpoqaRegularTypeFace(this@FriendsChatActivity)

            chatTabUnderLine.isVisible = false
            frameLayout.isGone = true
            infoTabUnderLine.isGone = true
            friendTabUnderLine.isGone = true
            talvaLixContainer.isGone = true
        }
    }

    /**
     * Runs only once the chat connection is open. The keyboard and channel URL streams are
     * subscribed before initByChatIdx or initByChannelUrl is called.
     */
    private fun setupListeners() {

        // An opening keyboard closes the more panel. keyboardVisible only records the last state,
        // which is then logged.
        disposables += KeyboardObservable(this)
            .listen()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                keyboardVisible = it
                Log.d("KEYBOARD_CHANGE", keyboardVisible.toString())
                if (it) {
                    viewModel.closeMoreButtonIfOpened()
                }
            }, {})

        binding.apply {
            viewModel.run {
                // Shows the more menu as a grid of four items per row.
                moreMenuRecyclerView.layoutManager = GridLayoutManager(this@FriendsChatActivity, 4)
                moreMenuRecyclerView.adapter = moreMenuAdapter

                disposables += channelUrlSubject.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The channel is fetched again for each URL the subject emits. Only a
                        // successful fetch builds chatAdapter and inputFragment. On failure the
                        // screen shows a toast and closes.
                        GroupChannel.getChannel(it) { channel, exception ->
                            if (exception == null && channel != null) {
                                Log.d("SENDBIRD_DEBUG 정상", channel.toString())
                                viewModel.onChannelUpdate(channel)
                                chatAdapter =
                                    ChatMessageAdapter(
                                        AgmGlobal.getKakaoId(this@FriendsChatActivity),
                                        channel
                                    )
                                // Built with the emitted channel URL and the new chatAdapter; its
                                // left button toggles the more panel through the view model.
                                inputFragment =
                                    ChatInputFragment.Builder(
                                        it,
                                        R.style.SendBirdCustomStyle
                                    )
                                        .setInputLeftButtonIconResId(R.drawable.ic_more_category)
                                        .setMessageListAdapter(chatAdapter)
                                        .setUseHeader(false)
                                        .setInputHint("메세지를 입력하세요.")
                                        .setOnInputLeftButtonClickListener {
                                            viewModel.onMoreButtonClicked()
                                        }
                                        .build()
                                // commitAllowingStateLoss lets the add go through even if the
                                // fetch callback arrives after the activity has saved its state.
                                inputFragment?.let { fragment ->
                                    supportFragmentManager.beginTransaction()
                                        .add(R.id.frameLayout, fragment)
                                        .commitAllowingStateLoss()

                                    // fakeView stays over the chat area for 500 ms after the
                                    // fragment is added, then is hidden.
                                    fakeView.postDelayed({
                                        fakeView.isGone = true
                                    }, 500)
                                }
                            } else {
                                Log.d("SENDBIRD_DEBUG 에러", exception.toString())
                                toast("일시적 오류입니다!")
                                finish()
                            }
                        }
                    }, {

                    })
            }

            // A chat idx takes priority over a channel URL when both are present; with neither,
            // the screen shows a toast and closes.
            val chatIdx = intent.getStringExtra(IntentExtras.EDATA_CHAT_IDX).orEmpty()
            val channelUrl = intent.getStringExtra(IntentExtras.EDATA_CHANNEL_URL)

            if (AgmGlobal.getKakaoId(this@FriendsChatActivity).isNullOrEmpty()) {
                toast("잘못된 접근입니다!")
                finish()
            }
            if (chatIdx.isNotEmpty()) {
                viewModel.initByChatIdx(chatIdx)
            } else if (!channelUrl.isNullOrEmpty()) {
                viewModel.initByChannelUrl(channelUrl)
            } else {
                toast("잘못된 접근입니다!")
                finish()
            }

            bookRecyclerView.layoutManager = LinearLayoutManager(this@FriendsChatActivity)
            bookRecyclerView.adapter = bookAdapter

            // Every click stream here is throttled by RxUtils.throttleClick. The book entry logs
            // an event and closes the drawer before opening the sheet.
            disposables += RxUtils.throttleClick(bookContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnalyticsTracker.logEvent(
                        this@FriendsChatActivity,
                        "join_chat_detail_book_click",
                        *AnalyticsTracker.makeChatProperty(viewModel.chatLiveData.value)
                    )
                    drawerLayout.closeDrawer(Gravity.RIGHT)
                    showTalvaLixSheet()
                }, {

                })

            disposables += RxUtils.throttleClick(backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onBackClicked()
                }, {

                })

            disposables += RxUtils.throttleClick(roomReportButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onReportClicked()
                }, {

                })
            disposables += RxUtils.throttleClick(drawerButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    toggleDrawer()
                }, {

                })

            disposables += RxUtils.throttleClick(chatTabContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onChatTabClicked()
                }, {

                })

            disposables += RxUtils.throttleClick(chatInfoTabContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onInfoTabClicked()
                }, {

                })

            disposables += RxUtils.throttleClick(bookTabContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onBookTabClicked()
                }, {

                })

            joinOpenSwitch.setOnCheckedChangeListener { _, isOpen ->
                viewModel.onOpenChanged(isOpen)
            }

            disposables += RxUtils.throttleClick(joinRoomSettingImageView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onJoinSettingClicked()
                }, {

                })

            disposables += RxUtils.throttleClick(drawerContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // consumes clicks inside the drawer
                }, {

                })

            disposables += RxUtils.throttleClick(pushSettingImageView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPushSettingClicked()
                }, {

                })

        }
    }


    /**
     * Before opening the drawer, the more panel is closed and the keyboard hidden; a drawer that
     * is already open is simply closed.
     */
    private fun toggleDrawer() {

        binding.run {
            val drawerOpen = drawerLayout.isDrawerOpen(Gravity.RIGHT)
            if (!drawerOpen) {
                if (viewModel.moreVisibleLiveData.value == true) {
                    viewModel.closeMoreButtonIfOpened()
                }
                hideKeyboard()
                drawerLayout.openDrawer(Gravity.RIGHT)
            } else {
                drawerLayout.closeDrawer(Gravity.RIGHT)
            }
        }
    }

    private fun onChatTabClicked() {
        viewModel.onTabClicked(FriendsChatViewModel.ChatTab.CHAT)
    }

    /**
     * Switching away from the chat tab hides the keyboard first; switching to the chat tab does
     * not.
     */
    private fun onInfoTabClicked() {
        inputFragment?.hideKeyboard()
        viewModel.onTabClicked(FriendsChatViewModel.ChatTab.INFO)
    }

    private fun onBookTabClicked() {
        inputFragment?.hideKeyboard()
        viewModel.onTabClicked(FriendsChatViewModel.ChatTab.BOOK)
    }

    /**
     * Needs the room idx. It closes an open drawer, then opens EditJoinActivity with the add_date
     * source.
     */
    private fun onJoinSettingClicked() {
        val idx = viewModel.chatLiveData.value?.idx
        if (idx != null) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                binding.drawerLayout.closeDrawer(Gravity.RIGHT)
            }
            EditJoinActivity.startActivity(
                this,
                idx,
                source = "add_date"
            )
        }
    }

    private fun onPushSettingClicked() {
        viewModel.onPushSettingClicked()
    }

    /**
     * Nothing happens until the channel URL is known. The limit passed is 500 for a non-public
     * room with exactly 2 members; otherwise it is the room's memberLimit, or 500 when that is
     * null. For example, a public room with limit 6 passes 6.
     */
    private fun onInviteClicked() {
        viewModel.channelLiveData.value?.url?.let {
            ChatMemberListActivity.startActivity(
                this,
                memberJoinLauncher,
                it,
                if (viewModel.chatLiveData.value?.isPublic == false && viewModel.chatLiveData.value?.roundMembers?.size == 2) 500
                else viewModel.chatLiveData.value?.memberLimit ?: 500
            )
        }
    }

    private fun onBackClicked() {
        finish()
    }

    /**
     * Opens a web form prefilled with the user's name, phone number and room title, each passed
     * through Uri.encode; the title is empty when the chat is unknown.
     */
    private fun onReportClicked() {
        val name = AgmGlobal.getName(this)
        val phoneNumber = AgmGlobal.getPhoneNumber(this)
        val place = viewModel.chatLiveData.value?.title.orEmpty()
        browse(
            "https://form.jotform.com/FORM_ID/?input3=${Uri.encode(name)}&input31=${Uri.encode(phoneNumber)}&input30=${Uri.encode(place)}"
        )
    }

    /**
     * Back closes the drawer first, then the more panel, and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT)
        } else if (viewModel.moreVisibleLiveData.value == true) {
            viewModel.closeMoreButtonIfOpened()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openRooms++
        binding = FriendsChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // observeViewModel subscribes before setupListeners starts the view model.
        observeViewModel()

        val kakaoId = AgmGlobal.getKakaoId(this)
        if (!kakaoId.isNullOrEmpty()) {
            // An already open connection is reused. Otherwise the screen connects with the stored
            // id, registers pushHandler and then sets up listeners. A connection error shows a
            // toast and closes the screen.
            if (SendbirdChat.getConnectionState() == ConnectionState.OPEN) {
                setupListeners()
            } else {
                SendbirdChat.connect(kakaoId, null) { _, error ->
                    if (error == null) {
                        Log.d("SENDBIRD_DEBUG", "connected")
                        SendbirdPushHelper.registerPushHandler(pushHandler)
                        setupListeners()
                    } else {
                        toast("잘못된 접근입니다!")
                        finish()
                    }
                }
            }
        } else {
            toast("잘못된 접근입니다!")
            finish()
        }
    }

    override fun onDestroy() {
        // Clearing first stops every stream and click subscription before the connection may be
        // closed below.
        disposables.clear()
        super.onDestroy()
        // SendbirdChat holds a single shared connection. Leaving the last open room disconnects it
        // unless it is already CLOSED; a room opened from this one, or a rotation, keeps using it.
        if (--openRooms == 0 && !isChangingConfigurations && SendbirdChat.getConnectionState() != ConnectionState.CLOSED) {
            SendbirdChat.disconnect {
                Log.d("SENDBIRD_DEBUG", "disconnected")
            }
        }
    }

    /**
     * Only a channel URL re-initializes the view model; an intent carrying just a chat idx leaves
     * the screen unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val channelUrl = intent.getStringExtra(IntentExtras.EDATA_CHANNEL_URL).orEmpty()
        if (channelUrl.isNotEmpty()) {
            viewModel.initByChannelUrl(channelUrl)
        }
    }

    /**
     * Hides the keyboard when the drawer is still open. Refetches the channel when its URL is
     * known and passes it to the view model; a failed fetch shows a toast and closes the screen.
     */
    override fun onResume() {
        super.onResume()
        binding.run {
            val drawerOpen = drawerLayout.isDrawerOpen(Gravity.RIGHT)
            if (drawerOpen) {
                hideKeyboard()
            }
        }
        (viewModel.chatLiveData.value?.chatUrl)?.let {
            GroupChannel.getChannel(it) { channel, error ->
                if (error == null && channel != null) {
                    viewModel.onChannelUpdate(channel)
                    Log.d("SENDBIRD_DEBUG 정상", channel.toString())
                } else {
                    Log.d("SENDBIRD_DEBUG 에러", error.toString())
                    toast("일시적 오류입니다!")
                    finish()
                }
            }
        }
    }

    companion object {

        /** Rooms of this screen created and not yet destroyed; they share the one chat connection. */
        private var openRooms = 0

        /**
         * Entry by channel URL; setupListeners uses the URL only when no chat idx is present.
         */
        fun startActivity(activity: Activity, channelUrl: String, source: String) {
            activity.startActivity(
                activity.intentFor<FriendsChatActivity>(
                    IntentExtras.EDATA_CHANNEL_URL to channelUrl,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
        }

        /**
         * Entry by chat idx, which takes priority over a channel URL in setupListeners.
         */
        fun startActivityFromChatIdx(activity: Activity, chatIdx: String, source: String) {
            activity.startActivity(
                activity.intentFor<FriendsChatActivity>(
                    IntentExtras.EDATA_CHAT_IDX to chatIdx,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
        }
    }

}

/**
 * Runs when the leave dialog is confirmed. A ticked delegate box blocks leaving with a toast.
 * Otherwise it logs the leave event with the current chat, if there is one, and asks the view
 * model to leave the channel.
 */
private class LeaveChannelHandler(private val binding: JoinDeletePopupBinding, private val chatActivity: FriendsChatActivity) : (Boolean) -> Unit {
    override fun invoke(isAdmin: Boolean) {
        if (binding.delegateImageView.isSelected) {
            chatActivity.toast("다른 멤버의 프로필에서 방장을 먼저 위임해주세요!")
        } else {
            chatActivity.viewModel.chatLiveData.value?.let { sendbirdChat ->
                AnalyticsTracker.logEvent(chatActivity, "join_chat_detail_leave", *AnalyticsTracker.makeChatProperty(sendbirdChat))
            }
            chatActivity.viewModel.onLeaveChannel()
        }
    }
}
