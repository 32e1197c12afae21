/*
 * Holds the state of one chat screen and turns user actions into repository calls. The chat is
 * found either from a channel url or from a chat index. onChannelUpdate stores the channel, works
 * out the push state, and loads the chat record and its books. Most actions read chatLiveData or
 * channelLiveData, so they do nothing until those are filled. Every request runs and is observed
 * on the io scheduler, so results reach LiveData through postValue and one-time outcomes go out
 * through the subjects. Methods that assign .value directly must be called on the main thread.
 */
package com.melterio.quaberex.presentation.chat.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.UserArea
import app.channel.GroupChannel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ChatRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers

class FriendsChatViewModel(
    private val context: Context,
    private val settingUseCase: AppConfigRepository,
    private val chatUseCase: ChatRepository,
    private val bookUseCase: BookRepository,
) : BaseViewModel() {

    internal val channelLiveData = MutableLiveData<GroupChannel>()
    /**
     * A BehaviorSubject, so a subscriber that arrives after initByChannelUrl or initByChatIdx
     * still gets the latest url.
     */
    internal val channelUrlSubject = BehaviorSubject.create<String>()
    /**
     * Holds "all" or "off". onChannelUpdate sets it from the channel, and onPushSettingClicked
     * replaces it with the option the server returns.
     */
    internal val pushLiveData = MutableLiveData<String>()
    internal val chatLiveData = MutableLiveData<Chat>()
    /**
     * Emits the index of a room that was newly created for a one-to-one chat, once its invitations
     * have succeeded.
     */
    internal val newJoinRoomSubject = PublishSubject.create<String>()
    /**
     * Emits true after the room is deleted or left successfully.
     */
    internal val resultSubject = PublishSubject.create<Boolean>()
    internal val viewTypeLiveData = MutableLiveData<ChatTab>()
    internal val bookListLiveData = MutableLiveData<List<Book>?>()
    internal val pushSettingLiveData = MutableLiveData<String>()
    private var pushSettingInProgress: Boolean = false // 푸시 설정 요청 중 중복 호출 방지 플래그
    /**
     * Filled by the subscription in init. onMemberJoined reads it for the coordinates and name of
     * a new room.
     */
    private val userAreaLiveData = MutableLiveData<UserArea>()
    internal val errorSubject = PublishSubject.create<String>()
    internal val moreVisibleLiveData = MutableLiveData<Boolean>()
    internal val todayCalendarDayLiveData = MutableLiveData<Any>()
    internal val selectedCalendarDayLiveData = MutableLiveData<Any>()
    internal val useCalendarDayLiveData = MutableLiveData<Any>()

    // 공개 설정 변경 요청 중에는 채팅 정보 갱신 결과를 무시함
    private var joining = false

    init {
        moreVisibleLiveData.apply {
            value = false
        }

        viewTypeLiveData.apply {
            value = ChatTab.CHAT
        }

        // Errors are only printed, so userAreaLiveData stays empty and onMemberJoined falls back
        // to the default coordinates.
        compositeDisposable += settingUseCase.getUserAreaObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ data ->
                userAreaLiveData.postValue(data)
            }, {
                it.printStackTrace()
            })

    }

    fun initByChannelUrl(channelUrl: String) {
        channelUrlSubject.onNext(channelUrl)
    }

    fun initByChatIdx(chatIdx: String) {
        compositeDisposable += chatUseCase.getChatByIdxSingle(chatIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ data ->
                data.data?.let {
                    // The chat is posted before its url is emitted, so subscribers to the url can
                    // already read the chat.
                    chatLiveData.postValue(it)
                    channelUrlSubject.onNext(it.chatUrl ?: "")
                }
            }, {
                it.printStackTrace()
            })
    }

    fun closeMoreButtonIfOpened() {
        // A null value also counts as open here, so null becomes false.
        if (moreVisibleLiveData.value != false) {
            moreVisibleLiveData.value = false
        }
    }

    fun onLeaveChannel() {
        AnalyticsTracker.logEvent(
            context,
            "join_chat_detail_leave",
            "type" to if (chatLiveData.value?.isPublic == true) "public" else "private",
            "join_id" to chatLiveData.value?.idx.toString(),
            "join_title" to chatLiveData.value?.title.toString()
        )
        // The creator deletes the whole chat and anyone else only leaves it. If the chat has no
        // idx, neither branch sends a request.
        if (chatLiveData.value?.creator?.memId == AgmGlobal.getKakaoId(context)) { // 방 장이면 해체
            chatLiveData.value?.idx?.let { chatIdx ->
                compositeDisposable += chatUseCase.deleteChatSingle(chatIdx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        resultSubject.onNext(true)
                    }, {
                        it.printStackTrace()
                        errorSubject.onNext("일시적으로 오류가 발생했습니다!")
                    })
            }
            // 방 장이 아니면 나가기
        } else {
            chatLiveData.value?.idx?.let { chatIdx ->
                compositeDisposable += chatUseCase.deleteLeaveChatSingle(chatIdx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        resultSubject.onNext(true)
                    }, {
                        it.printStackTrace()
                        errorSubject.onNext("일시적으로 오류가 발생했습니다!")
                    })
            }
        }
    }

    fun onMemberJoined(userIds: Array<out String>?) {
        AnalyticsTracker.logEvent(
            context,
            "join_chat_detail_invite",
            *AnalyticsTracker.makeChatProperty(chatLiveData.value)
        )
        // With null ids only the analytics event is logged.
        userIds?.let { roomIds ->
            val currentJoinedRoomIds =
                channelLiveData.value?.members?.map { it.userId }
            // This filter is only a gate. If the channel is unknown, or every id is already a
            // member, the method returns. For example, members [a, b] and ids [b, c] give [c], so
            // the method continues.
            val selectedIds =
                roomIds.filter { currentJoinedRoomIds != null && !currentJoinedRoomIds.contains(it) }.takeIf { it.isNotEmpty() }
                    ?: return

            // 1:1채팅방일 경우 새로운 방 생성
            if (chatLiveData.value?.roomType == Chat.CHAT_TYPE.ONE_TO_ONE) {
                // Without a stored user area, the default latitude and longitude from AgmGlobal
                // are used.
                val area = userAreaLiveData.value
                val (lat, lng, location) = Triple(
                    area?.lat ?: AgmGlobal.defaultLat,
                    area?.lng ?: AgmGlobal.defaultLng,
                    area?.name ?: ""
                )

                compositeDisposable += chatUseCase.createGroupChatSingle(
                    20, "", "", false, true,
                    lat, lng, location, true
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        // The invitations go out only after the new room exists and returns an
                        // idx. The whole list passed in is forwarded.
                        it.data?.idx?.let { newRoomId ->
                            inviteMembers(newRoomId, roomIds.toList())
                        }
                    }, { it.printStackTrace() })
            } else { //기존 방에 초대
                chatLiveData.value?.idx?.let { chatIdx ->
                    channelLiveData.value?.let { groupChannel ->
                        val currentMemberIds = groupChannel.members.map { it.userId }
                        // Ids that are already members are dropped before inviting. On success,
                        // updateJoin reloads the chat record.
                        val filteredIds = roomIds.filter { !currentMemberIds.contains(it) }

                        compositeDisposable += chatUseCase.postInviteChatSingle(chatIdx, filteredIds)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                {
                                    updateJoin()
                                },
                                {
                                    it.printStackTrace()
                                }
                            )
                    }
                }
            }
        }
    }

    fun onOpenChanged(isOpen: Boolean) {
        // Only the chat creator can change whether the chat is public. Other callers are ignored.
        if (AgmGlobal.getKakaoId(context) == chatLiveData.value?.creator?.memId) {
            chatLiveData.value?.idx?.let { chatIdx ->
                joining = true
                compositeDisposable += chatUseCase.postChatSingle(chatIdx, isOpen = isOpen)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        Log.d("JOIN_DEBUG", it.toString())
                        // The flag is cleared and the chat reloaded on both success and failure,
                        // so the screen shows the server's state either way.
                        joining = false
                        updateJoin()
                    }, {
                        Log.d("JOIN_DEBUG", it.stackTraceToString())
                        joining = false
                        updateJoin()
                    })
            }
        }
    }

    private fun inviteMembers(newRoomId: String, roomIds: List<String>) {
        compositeDisposable += chatUseCase.postInviteChatSingle(newRoomId, roomIds)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    newJoinRoomSubject.onNext(newRoomId)
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Reloads the chat record by its idx. Nothing happens before chatLiveData holds a chat with an
     * idx.
     */
    fun updateJoin() {
        chatLiveData.value?.idx?.let { chatIdx ->
            compositeDisposable += chatUseCase.getChatByIdxSingle(chatIdx)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { !joining }
                .subscribe({
                    Log.d("JOIN_DEBUG_DETAIL :", it.toString() )
                    it.data?.let { chatLiveData.postValue(it) }
                }, {
                    it.printStackTrace()
                })
        }
    }

    fun onChannelUpdate(channel: GroupChannel) {
        channelLiveData.value = channel
        // Both ALL and DEFAULT show as "all". Every other option shows as "off".
        pushLiveData.value = if (channel.myPushTriggerOption == GroupChannel.PushTriggerOption.ALL || channel.myPushTriggerOption == GroupChannel.PushTriggerOption.DEFAULT) "all" else "off"
        compositeDisposable += chatUseCase.getChatByChannelUrlSingle(channel.url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ data ->
                data.data?.let { chatData ->
                    chatLiveData.postValue(chatData)
                    // A chat whose bookIds is null leaves bookListLiveData unchanged. An empty
                    // list clears it through loadBooks.
                    chatData.bookIds?.let {
                        loadBooks(it)
                    }
                }
            }, { error ->
                error.printStackTrace()
                // Failures of the chat lookup by channel url and of deleting or leaving the room
                // show this message. Other failures are only printed.
                errorSubject.onNext("일시적으로 오류가 발생했습니다!")
            })
    }

    private fun loadBooks(bookIds: List<Int>) {
        // An empty id list posts an empty list without a request. Otherwise the posted results may
        // be null.
        if (bookIds.isNotEmpty()) {
            compositeDisposable += bookUseCase.getBookListSingle(bookIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ data ->
                    bookListLiveData.postValue(data.results)
                }, {
                    it.printStackTrace()
                })
        } else {
            bookListLiveData.postValue(listOf<Book>())
        }
    }

    fun onTabClicked(type: ChatTab) {
        // Assigns only on a real change, so observers are not notified again for the tab already
        // shown.
        if (viewTypeLiveData.value != type) {
            viewTypeLiveData.value = type
        }
    }


    //채팅방 알림 설정(버튼 클릭시 채팅방 알림을 On, Off 결정 )
    fun onPushSettingClicked() {
        // Requests the opposite of the channel's current option. DEFAULT or ALL becomes "off", and
        // anything else becomes "all".
        val pushTrigger = if (channelLiveData.value?.myPushTriggerOption == GroupChannel.PushTriggerOption.DEFAULT || channelLiveData.value?.myPushTriggerOption == GroupChannel.PushTriggerOption.ALL) "off" else "all"
        // Returns before the flag is set, so a missing channel never leaves the flag stuck.
        val url = channelLiveData.value?.url ?: return

        // A second click while a request is pending sends nothing. The flag is cleared in the
        // success and error handlers.
        if (pushSettingInProgress) return
        pushSettingInProgress = true

        compositeDisposable += chatUseCase.putJoinRoomPushSettingSingle(
            AgmGlobal.getKakaoId(context), url, pushTrigger
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { settings ->
                    val currentSetting = settings.push_trigger_option ?: "all"
                     pushLiveData.postValue(currentSetting)
                     pushSettingInProgress = false
                },
                { error ->
                    error.printStackTrace()
                    pushSettingInProgress = false
                }
            )
    }

    // UI 플래그 변수에 따라 visibility 변경
    fun onMoreButtonClicked() {
        // A null value is treated as visible, so the first toggle from null gives false. From
        // false it gives true.
        moreVisibleLiveData.value = !(moreVisibleLiveData.value ?: true)
    }

    fun updateBook() {
        // Returns without loading when there is no chat or the chat has no bookIds.
        loadBooks(chatLiveData.value?.bookIds ?: return)
    }

    /**
     * viewTypeLiveData starts at CHAT and changes only through onTabClicked.
     */
    enum class ChatTab {
        CHAT, INFO, BOOK
    }
}
