/*
 * Shows a list of nearby join rooms and the banners mixed into it, and lets the member pick an
 * area, a sort order and a filter, and enter or create rooms. onCreateView inflates the binding,
 * wires view listeners in setupViews and then subscribes to the view model in observeViewModel;
 * all of those subscriptions go into viewDisposables, which onDestroyView clears. Room taps open a
 * bottom sheet whose join button either opens the member's chat, asks for a real name, or passes
 * the room index to the view model, which later emits a channel URL that this fragment opens. The
 * area popup and the order sheet both send the member's choices back to the view model, and the
 * resulting live data changes trigger reloads of the list.
 */
package com.melterio.quaberex.presentation.main.community.nearJoin.view

import app.join.ChatMemberAdapter
import app.join.JoinAdapter
import app.join.OrderAdapter
import app.join.UserAreaAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.JoinItem
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.createNearJoin.view.CreateNearJoinActivity
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.main.community.nearJoin.viewModel.NearJoinViewModel
import com.melterio.quaberex.presentation.main.community.view.CommunityFragment
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import app.binding.JoinListFilterBinding
import app.binding.JoinRealnameNoticeBinding
import app.binding.LayoutConfirmJoinRoomBinding
import app.binding.NearJoinAreaListBinding
import app.binding.NearJoinBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.BaseFragment
import app.quaberex.util.ClickThrottle
import util.DisplayUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.RoomSortType
import app.quaberex.util.dayOfMonth
import app.quaberex.util.dayOfWeek
import app.quaberex.util.month
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable
import app.quaberex.util.year
import java.util.concurrent.TimeUnit

class NearJoinFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = NearJoinFragment()
    }

    /**
     * Set in onCreateView, so any method that touches it, including the public scrollToTop, must
     * only run after the view has been created.
     */
    private lateinit var binding: NearJoinBinding

    /**
     * Holds every view-bound subscription; it is cleared rather than disposed so it can take new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Registered as a field initializer so the registration happens while the fragment is being
     * constructed, before it is created, which the Activity Result API requires.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResultReceived(it)
    }

    /**
     * The three callbacks handle, in order, a room tap, a member tap and a banner tap; the room
     * callback ignores any item that is not a Chat.
     */
    private val joinAdapter = JoinAdapter(
        { join ->
            activity?.let { context ->
                if (join is Chat) {
                    // A member of the room with a chat URL sees the dialog. A member with an empty
                    // URL falls through: the private-room test below needs zero matches, so it
                    // also ends in the dialog. Only a non-member of a room whose isActive is not
                    // true gets the toast.
                    if (join.roundMembers?.map { it.memId }
                            ?.contains(AgmGlobal.getKakaoId(context)) == true && (join.chatUrl ?: "").isNotEmpty()) {
                        showJoinRoomDialog(join)
                    }
                    //Private Room
                    else if (join.isActive != true && (join.roundMembers?.map { it.memId }
                            ?.filter { it == AgmGlobal.getKakaoId(context) }?.size ?: 0) <= 0) {
                        context.toast("비공개방입니다!")
                    }
                    //Public Room
                    else {
                        showJoinRoomDialog(join)
                    }
                }
            }
        },
        { memberId ->
            (activity as? AppCompatActivity)?.let { context -> MemberActivity.startActivity(context, memberId, "near_join_list") }
        },
        { joinBanner ->
            activity?.let { context ->
                AnalyticsTracker.logEvent(context, "banner_click", "name" to joinBanner.name.toString(), "type" to "join-list")
                BannerWebViewActivity.startActivity(context, joinBanner.name, joinBanner.link)
            }
        }
    )

    /**
     * Resolved through Koin's viewModel delegate, so it is created lazily on first use and tied to
     * this fragment.
     */
    val viewModel: NearJoinViewModel by viewModel()

    /**
     * The two settings entries appended in observeViewModel open the area list screen; every other
     * entry, including the leading current-location entry, is passed to the view model as the
     * chosen area.
     */
    private val areaAdapter = UserAreaAdapter { userArea ->
        when (userArea.name) {
            "우리 동네 설정", "자주 가는 동네" -> {
                activity?.let { JoinAreaListActivity.startActivity(it, "join") }
            }
            else -> {
                viewModel.onJoinAreaClicked(userArea)
            }
        }
    }

    /**
     * Called once per view creation from onCreateView, before observeViewModel, since both need
     * the binding.
     */
    private fun setupViews() {
        binding.joinRecyclerView.apply {
            // The animator is disabled so items updated by submitList are redrawn without change
            // animations.
            layoutManager = LinearLayoutManager(activity)
            adapter = joinAdapter
            itemAnimator = null
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Pull to refresh passes true, the same value the location and area observer uses; the
            // paging listener below passes false.
            viewModel.loadNearJoin(true)
        }

        viewDisposables += ClickThrottle.throttleClick(binding.nearJoinAreaMoreContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showNearJoinAreaPopup()
            }, ::errorHandler)

        // Load the next page once the list is scrolled close to its end
        viewDisposables += binding.joinRecyclerView.scrollEvents()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe({
                val manager = binding.joinRecyclerView.layoutManager as? LinearLayoutManager
                // Example: with 20 items, reaching position 15 (20 minus 5) requests the next
                // page. With 5 or fewer items the threshold is zero or below, so any scroll
                // requests one; a missing layout manager counts as position 0.
                if ((manager?.findLastCompletelyVisibleItemPosition() ?: 0) >= joinAdapter.itemCount - 5) {
                    viewModel.loadNearJoin(false)
                }
            }, ::errorHandler)

        viewDisposables += ClickThrottle.throttleClick(binding.nearJonOrderContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showOrderDialog()
            }, ::errorHandler)

        viewDisposables += ClickThrottle.throttleClick(binding.createNearJoinButtonOnNoJoinRoomContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The create screen is started through the launcher so its result reaches
                // onActivityResultReceived.
                activity?.let { launcher.launch(it.intentFor<CreateNearJoinActivity>()) }
            }, ::errorHandler)

        viewDisposables += ClickThrottle.throttleClick(binding.tooltip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AlphaAnimation(1.0f, 0.0f).apply {
                    duration = 1000L
                    binding.tooltip.animation = this
                }
                // The tooltip is hidden right after the fade is attached, and the click stream
                // keeps it hidden until the view is rebuilt.
                binding.tooltip.visibility = View.INVISIBLE
            }, ::errorHandler)

        viewDisposables += ClickThrottle.throttleClick(binding.notifyNearJoinOpenButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The analytics event is sent only when a location is known, but the toast and
                // notifyClicked run in every case.
                viewModel.locationLiveData.value?.let { location ->
                    activity?.let { context ->
                        AnalyticsTracker.logEvent(context, "join_notify_near_join",
                            "location" to location.locationName,
                            "lat" to location.lat.toString(),
                            "lng" to location.lng.toString()
                        )
                    }
                }

                activity?.let {
                    it.toast("알림 신청이 완료되었습니다!")
                }
                viewModel.notifyClicked()
            }, ::errorHandler)
    }

    /**
     * Builds and shows the room confirmation sheet; optional rows are hidden when their data is
     * missing, and the join button runs a fixed chain of checks in which the first match ends the
     * click.
     */
    private fun showJoinRoomDialog(join: Chat) {
        activity?.let { context ->
            AnalyticsTracker.logEvent(context, "join_near_click", *AnalyticsTracker.makeChatProperty(join))
            val bottomSheetDialog = BottomSheetDialog(context)
            val dialogBinding = LayoutConfirmJoinRoomBinding.inflate(layoutInflater)

            dialogBinding.joinRoomNameTextView.text = join.title ?: ""

            // A null or empty content hides the text view instead of leaving a blank row.
            if (join.content?.isNotEmpty() == true) {
                dialogBinding.joinRoomContentTextView.visibility = View.VISIBLE
                dialogBinding.joinRoomContentTextView.text = join.content
            } else {
                dialogBinding.joinRoomContentTextView.visibility = View.GONE
            }

            if (join.locationName.isNullOrEmpty().not()) {
                dialogBinding.joinRoomLocationTextView.text = join.locationName.toString()
                dialogBinding.joinRoomLocationImageView.visibility = View.VISIBLE
                dialogBinding.joinRoomLocationTextView.visibility = View.VISIBLE
            } else {
                dialogBinding.joinRoomLocationImageView.visibility = View.GONE
                dialogBinding.joinRoomLocationTextView.visibility = View.GONE
            }

            if (join.lastPromise?.lastPromiseDate != null) {
                join.lastPromise?.lastPromiseDate?.let { lastPromiseDate ->
                    dialogBinding.joinRoomAppointmentTextView.text =
                        "${lastPromiseDate.month()}/${lastPromiseDate.dayOfMonth()}(${lastPromiseDate.dayOfWeek()})"
                    dialogBinding.joinRoomAppointmentImageView.visibility = View.VISIBLE
                    dialogBinding.joinRoomAppointmentTextView.visibility = View.VISIBLE
                }
            } else {
                dialogBinding.joinRoomAppointmentImageView.visibility = View.GONE
                dialogBinding.joinRoomAppointmentTextView.visibility = View.GONE
            }

            // The info container is hidden only when both the location and the appointment are
            // missing; if either is present it stays visible.
            if (join.locationName.isNullOrEmpty() && join.lastPromise?.lastPromiseDate == null) {
                dialogBinding.joinRoomInfoContainer.visibility = View.GONE
            } else {
                dialogBinding.joinRoomInfoContainer.visibility = View.VISIBLE
            }

            if (join.realName == true) {
                dialogBinding.realNameInfoTextView.visibility = View.VISIBLE
            } else {
                dialogBinding.realNameInfoTextView.visibility = View.GONE
            }

            dialogBinding.roomCreatedTimeTextView.text =
                "방 생성일 : ${join.createdAt?.year()}.${join.createdAt?.month()}.${join.createdAt?.dayOfMonth()}"

            // Opens a report form in the browser, with the member's name and phone number and the
            // room title as URL-encoded query values, so spaces and symbols in them do not break
            // the link.
            dialogBinding.roomReportButton.setOnClickListener { view ->
                val url =
                    "https://form.jotform.com/YOUR_FORM_ID/?input3=${Uri.encode(AgmGlobal.getName(context))}&input31=${Uri.encode(AgmGlobal.getPhoneNumber(
                        context))}&input30=${Uri.encode(join.title.orEmpty())}"
                context.browse(url)
            }

            // Membership is tested by matching the stored kakao id against the room's member ids;
            // the button label and the participating badge follow from it.
            if (join.roundMembers?.map { it.memId }?.filter { it == AgmGlobal.getKakaoId(context) }
                    ?.isNotEmpty() == true) {
                dialogBinding.joinButton.text = "채팅방 열기"
                dialogBinding.participatingTextView.visibility = View.VISIBLE
            } else {
                dialogBinding.joinButton.text = "채팅방 입장하기"
                dialogBinding.participatingTextView.visibility = View.GONE
            }

            //Private Room
            if (join.isActive != true && (join.roundMembers?.map { it.memId }
                    ?.filter { it == AgmGlobal.getKakaoId(context) }?.size ?: 0) <= 0) {
                dialogBinding.joinButton.visibility = View.GONE
            } else {
                dialogBinding.joinButton.visibility = View.VISIBLE

                dialogBinding.joinButton.setOnClickListener { view ->
                    val communityFragment = parentFragment as? CommunityFragment
                    // The profile check runs first; when it reports that setup is needed the sheet
                    // closes and nothing else in the click runs.
                    if (communityFragment?.checkNeedOpenProfileSetting() == true) {
                        bottomSheetDialog.dismiss()
                        return@setOnClickListener
                    }

                    // Members go straight to their chat. A null chat URL skips starting the chat,
                    // but the sheet still closes.
                    if (join.roundMembers?.map { it.memId }?.contains(AgmGlobal.getKakaoId(context)) == true) {
                        join.chatUrl?.let { url ->
                            FriendsChatActivity.startActivity(context as AppCompatActivity, url, "join_list")
                        }
                        bottomSheetDialog.dismiss()
                        return@setOnClickListener
                    }

                    // Fullness is exact equality: 4 members with a limit of 4 shows the toast,
                    // while a null limit never equals a non-null size. The sheet stays open here.
                    if (join.roundMembers?.size == join.memberLimit) {
                        context.toast("방이 꽉찼어요!")
                        return@setOnClickListener
                    }

                    AnalyticsTracker.logEvent(context, "join_near_join", *AnalyticsTracker.makeChatProperty(join,
                        "location" to join.locationName.toString()))

                    // Rooms flagged realName require a stored name; without one the confirmation
                    // dialog is shown and the join request is not sent.
                    if (join.realName == true && AgmGlobal.getName(context).isNullOrEmpty()) {
                        showConfirmDialog()
                        return@setOnClickListener
                    }

                    // The join request goes to the view model; when it succeeds, channelUrlSubject
                    // in observeViewModel opens the chat. A null index sends nothing, but the
                    // sheet still closes.
                    join.idx?.let { viewModel.onNearJoinClicked(it) }
                    bottomSheetDialog.dismiss()
                }
            }

            dialogBinding.joinRoundingMemberRecyclerView.layoutManager = LinearLayoutManager(context)
            val chatMemberAdapter =
                ChatMemberAdapter(NearJoinChatMemberHandler(context))
            // The creator is passed to the adapter before the list is submitted, so the owner is
            // already set when the first rows bind.
            join.creator?.let { creator ->
                chatMemberAdapter.setOwnerMember(creator)
            }
            chatMemberAdapter.submitList(join.roundMembers.orEmpty())
            dialogBinding.joinRoundingMemberRecyclerView.adapter = chatMemberAdapter
            val memberCount: Int = join.roundMembers?.size ?: 0
            // Shows members over limit, for example "(3/6)"; a missing list counts as 0 and a
            // missing limit shows 0.
            dialogBinding.roomMemberCountTextView.text = "조인 멤버 ($memberCount/${join.memberLimit ?: 0})"

            dialogBinding.exitButton.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            // The sheet opens fully expanded, skips the collapsed state and cannot be dragged, so
            // it closes only through the exit button, an outside touch or the join paths above.
            bottomSheetDialog.apply {
                setCanceledOnTouchOutside(true)
                behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = false
                }
                // The transparent window background lets the layout's own background shape show.
                window?.setBackgroundDrawableResource(R.color.transparent)
            }.run {
                setContentView(dialogBinding.root)
                show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before setupViews and observeViewModel run, because both reach
        // into its views.
        binding = NearJoinBinding.inflate(inflater)
        setupViews()
        observeViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing here stops every stream before the binding's views go away, so no callback
        // writes to a dead view.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Public entry point for a parent to jump the list to its first item; it needs the view to
     * exist.
     */
    fun scrollToTop() {
        binding.joinRecyclerView.scrollToPosition(0)
    }

    /**
     * Only RESULT_OK is handled. The list jumps to the top at once, and the chat opens after a
     * 1000 ms delay; if the result carries no channel URL, nothing more happens.
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            binding.joinRecyclerView.scrollToPosition(0)

            Handler(Looper.getMainLooper()).postDelayed({
                val channelUrl = result.data?.getStringExtra(IntentExtras.EDATA_CHANNEL_URL)
                channelUrl?.let {
                    activity?.let { context ->
                        FriendsChatActivity.startActivity(context, channelUrl, "near_join")
                    }
                }
            }, 1000)
        }
    }

    /**
     * Rotates the arrow 0 to 180 degrees while the popup opens; the dismiss listener turns it back
     * through restoreAreaArrow.
     */
    private fun showNearJoinAreaPopup() {
        activity?.let { context ->
            ObjectAnimator.ofFloat(binding.nearJoinAreaMoreButton, View.ROTATION, 0f, 180f).setDuration(300).start()

            val dialogBinding = NearJoinAreaListBinding.inflate(layoutInflater)

            dialogBinding.nearJoinAreaRecyclerView.apply {
                activity?.let { layoutManager = NearJoinAreaLayoutManager(it) }
                adapter = areaAdapter
            }

            // The popup is 152 dp wide and wraps its height; being focusable lets an outside touch
            // dismiss it, which also fires the arrow reset.
            val popupWindow = PopupWindow(dialogBinding.root).apply {
                width = DisplayUtils.dpToPx(context, 152f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isFocusable = true
                setOnDismissListener {
                    restoreAreaArrow()
                }
            }.apply {
                // Shown below the location label, offset 10 pixels down. The dimming below must
                // come after this call, because the content's parent container only exists in the
                // window once the popup is showing.
                showAsDropDown(binding.locationTextView, 0, 10)

                // Dim the screen behind the popup
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // The parent of the popup's content is its window-level container, so its layout
                // params are WindowManager parameters that can carry the dim flag and a 0.3 dim
                // amount.
                val container = contentView.parent as View
                val params = container.layoutParams as WindowManager.LayoutParams
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params.dimAmount = 0.3f
                wm.updateViewLayout(container, params)
            }
        }
    }

    /**
     * Reverses the opening rotation, 180 back to 0 degrees over the same 300 ms.
     */
    private fun restoreAreaArrow() {
        ObjectAnimator.ofFloat(binding.nearJoinAreaMoreButton, View.ROTATION, 180f, 0f).setDuration(300).start()
    }

    /**
     * Builds the sort and filter sheet; picking an order reports it to the view model and closes
     * the sheet, while the filter row toggles without closing.
     */
    private fun showOrderDialog() {
        activity?.let { context ->
            val bottomSheetDialog = BottomSheetDialog(context)
            val dialogBinding = JoinListFilterBinding.inflate(layoutInflater)

            val orderAdapter = OrderAdapter { order ->
                viewModel.orderButtonClicked(order)
                bottomSheetDialog.dismiss()
            }
            // The three offered orders are fixed here; the current choice is looked up by name
            // with valueOf, so a stored value that is not a RoomSortType name throws.
            orderAdapter.submitList(listOf(RoomSortType.DEFAULT, RoomSortType.DISTANCE, RoomSortType.EMPTY_MEMBER_COUNT))
            viewModel.joinListOrderLiveData.value?.let {
                orderAdapter.setSelectedOrder(RoomSortType.valueOf(it))
            }

            dialogBinding.orderListRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = orderAdapter
            }
            dialogBinding.closeButton.setOnClickListener { view ->
                bottomSheetDialog.dismiss()
            }

            // Subscriptions that live only as long as this sheet are kept apart from
            // viewDisposables so the dismiss listener can dispose them without touching the
            // fragment's streams.
            val tempCompositeDisposable = CompositeDisposable()
            tempCompositeDisposable += ClickThrottle.throttleClick(dialogBinding.publicJoinFilterContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.filterButtonClicked()
                }, ::errorHandler)

            // Follows the filter live data, so the icon, label and colour update each time
            // filterButtonClicked changes it while the sheet is open.
            tempCompositeDisposable += ClickThrottle.toObservable(this, viewModel.publicJoinFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isFiltered ->
                    if (isFiltered) {
                        dialogBinding.publicFilterImageView.setImageResource(R.drawable.ic_filter_checked)
                        dialogBinding.publicFilterTextView.apply {
                            text = "비공개 모임 숨기기 적용 중"
                            setTextColor(ContextCompat.getColor(context, R.color.kim_green))
                        }
                    } else {
                        dialogBinding.publicFilterImageView.setImageResource(R.drawable.ic_filter_unchecked)
                        dialogBinding.publicFilterTextView.apply {
                            text = "비공개 모임 숨기기 미적용 중"
                            setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                        }
                    }
                }, ::errorHandler)

            bottomSheetDialog.apply {
                setOnDismissListener {
                    // Disposing on dismiss ends both sheet subscriptions; each opening of the
                    // sheet makes a new container.
                    tempCompositeDisposable.dispose()
                }
                setCanceledOnTouchOutside(true)
                behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = false
                }
                window?.setBackgroundDrawableResource(R.color.transparent)
            }.run {
                setContentView(dialogBinding.root)
                show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the chat, create and area screens, so
        // the list is updated after each of them.
        viewModel.updateNearJoin()
    }

    /**
     * Called once per view creation. Every stream ends on the main thread before touching views,
     * and an error in any of them goes to errorHandler, which ends that stream.
     */
    private fun observeViewModel() {
        viewDisposables += ClickThrottle.toObservable(this, viewModel.selectedAreaLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                areaAdapter.setSelectedUserArea(it)
            }, ::errorHandler)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userInfo ->
                val areaList = mutableListOf(UserArea(name = "현재위치"))
                userInfo.area?.let { areaList.addAll(it) }

                // Example: with one saved area the list is current location, the area, then the
                // frequent-area entry; with exactly two it ends with the neighbourhood-setting
                // entry. Both entries open the area list screen.
                if (userInfo.area?.size == 2) {
                    areaList.add(UserArea(name = "우리 동네 설정"))
                } else {
                    areaList.add(UserArea(name = "자주 가는 동네"))
                }
                areaAdapter.submitList(areaList)
            }, ::errorHandler)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.joinListOrderLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The stored order name is mapped back to its enum to show its label; an unknown
                // name throws and ends this stream.
                binding.nearJoinSelectedOrderTextView.text = RoomSortType.valueOf(it).text
            }, ::errorHandler)

        // The notify container shows when the location has no open join, because the flag is
        // inverted before toVisibleObservable converts it.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.openLocationJoinLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.not() }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.notifyNearJoinOpenContainer.visibility = it
            }, ::errorHandler)

        viewDisposables += ClickThrottle.toObservable(this, viewModel.notifyNearJoinOpenClickedLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isOpenNearJoinClicked ->
                if (isOpenNearJoinClicked) {
                    binding.notifyNearJoinOpenTitleTextView.text =
                        "알림 신청이 완료되었습니다.\n우리 동네에 조인이 열리면 알려드릴게요!"
                    binding.notifyNearJoinOpenButton.visibility = View.GONE
                } else {
                    binding.notifyNearJoinOpenTitleTextView.text =
                        "우리 동네는 아직 조인이 열리지 않았어요.\n조금만 더 기다려주세요!"
                    binding.notifyNearJoinOpenButton.visibility = View.VISIBLE
                }
            }, ::errorHandler)

        viewDisposables += viewModel.refreshSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.swipeRefreshLayout.isRefreshing = it
            }, ::errorHandler)

        // Emits once the view model accepts a join from the room sheet, and opens that room's
        // chat.
        viewDisposables += viewModel.channelUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channelUrl ->
                activity?.let {
                    FriendsChatActivity.startActivity(it as AppCompatActivity, channelUrl, "join_list")
                }
            }, ::errorHandler)

        // Only true values scroll; the 50 ms delay comes before the smooth scroll to the first
        // item.
        viewDisposables += viewModel.goToTopSubject
            .subscribeOn(Schedulers.io())
            .filter { it }
            .delay(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("CHAT_DEBUG", "scrolled")
                binding.joinRecyclerView.smoothScrollToPosition(0)
            }, ::errorHandler)

        // Visibility changes are delayed 200 ms, and this applies to hiding as well as showing.
        viewDisposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visibility ->
                binding.progressBar.visibility = visibility
            }, ::errorHandler)

        // combineLatest emits only after both rooms and banners have produced a value, then again
        // whenever either changes; rooms come first and banners are appended after them.
        viewDisposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.chatListLiveData),
            ClickThrottle.toObservable(this, viewModel.joinBannerLiveDouble))
            .subscribeOn(Schedulers.io())
            .map { (joins, banners) ->
                val list = mutableListOf<JoinItem>()
                list.addAll(joins)
                list.addAll(banners)
                list
            }
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("CHAT_DEBUG", "ITEM SIZE : ${it.size}")
                // An empty result hides the list and shows the empty-state container. The adapter
                // keeps its earlier items and is only updated when the next non-empty list
                // arrives.
                if (it.isEmpty()) {
                    binding.joinRecyclerView.visibility = View.GONE
                    binding.noJoinContainer.visibility = View.VISIBLE
                } else {
                    joinAdapter.submitList(it)
                    binding.noJoinContainer.visibility = View.GONE
                    binding.joinRecyclerView.visibility = View.VISIBLE
                }
            }, ::errorHandler)

        // Fires after both location and selected area have a value and again on every change of
        // either, and each emission reloads the list.
        viewDisposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.locationLiveData),
            ClickThrottle.toObservable(this, viewModel.selectedAreaLiveData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val area = it.second.name
                // An empty or null area name falls back to the current-location label.
                binding.locationTextView.text = if (area.isNullOrEmpty() || it.second.name == "현재위치") "현재위치" else it.second.name
                viewModel.loadNearJoin(true, true)
            }, ::errorHandler)
    }

    /**
     * Shown when a real-name room is joined without a stored name; the 195 height is handed to the
     * dialog builder as is.
     */
    private fun showConfirmDialog() {
        activity?.let { context ->
            val dialogBinding = JoinRealnameNoticeBinding.inflate(layoutInflater)

            val dialog = DialogSingle.Builder(context)
                .view(dialogBinding.root)
                .positiveButtonId(dialogBinding.yesButton.id)
                .negativeButtonId(dialogBinding.noButton.id)
                .height(195)
                .cancelable(false)
                .build()

            // The dialog cannot be cancelled, so the user must pick a button. Only the positive
            // choice opens the app's settings page. The subscription is held by viewDisposables,
            // cleared with the view.
            viewDisposables += dialog.filter { it }
                .subscribe({
                    // Opens the settings screen through the private extension below.
                    context.gotoAppDetailSettingsActivity()
                }, { it.printStackTrace() })
        }
    }

    /**
     * Only prints the stack trace. An Rx error still ends the stream it came from, so that stream
     * sends nothing more until the view is created again.
     */
    private fun errorHandler(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /** The app's settings screen, where the member's name is confirmed. */
    private fun Context.gotoAppDetailSettingsActivity() {
        startActivity(intentFor<SettingActivity>())
    }
}
