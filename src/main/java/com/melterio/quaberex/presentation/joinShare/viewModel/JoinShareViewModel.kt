/*
 * Backs a screen for sharing a shop into a chat, either an existing group channel or a new private
 * channel with one chosen friend. On creation it loads the friend list, minus the user's own id,
 * and the group channel list into LiveData. Typed text filters friends on an io thread into
 * filteredRoundingMemberListSubject. Member and channel selections exclude each other, so
 * onShareClicked finds at most one kind of target and runs the matching chain of chat calls. It
 * reports through resultSubject a chat or channel URL, or an empty string on failure, and
 * shareInProgress blocks further shares until then.
 */
package com.melterio.quaberex.presentation.joinShare.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.response.ChatFacade
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CreatePrivateChatResponse
import com.melterio.quaberex.data.entity.FriendMember
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.PostInviteChatResponse
import com.melterio.quaberex.data.entity.PostShareShopChatResponse
import com.melterio.quaberex.data.entity.SendBirdGroupChannel
import com.melterio.quaberex.data.entity.SendBirdGroupChannelResponse
import app.channel.GroupChannel
import io.reactivex.Single
import io.reactivex.SingleSource
import error.SendbirdException
import app.query.GroupChannelCreateParams
import app.repository.ChatRepository
import app.repository.MemberRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class JoinShareViewModel(
    private val context: Context,
    private val memberUseCase: MemberRepository,
    internal val chatUseCase: ChatRepository
) : BaseViewModel() {
    internal val viewTypeLiveData = MutableLiveData<ViewType>()
    internal val shopIdLiveData = MutableLiveData<String>()
    private val memberListLiveData = MutableLiveData<List<Member>>()
    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the last filtered list;
     * only applyFilter feeds it, from an io thread.
     */
    internal val filteredRoundingMemberListSubject = BehaviorSubject.create<List<Member>>()
    internal val selectedMemberListLiveData = MutableLiveData<List<Member>>()
    internal val filterTextLiveData = MutableLiveData<String>()
    internal val groupChannelListLiveData = MutableLiveData<List<SendBirdGroupChannel>>()
    internal val selectedGroupChannelListLiveData = MutableLiveData<List<SendBirdGroupChannel>>()

    /**
     * Emits one string per finished share attempt: the chat or channel URL on success, an empty
     * string on failure; being a PublishSubject, only current subscribers receive it.
     */
    internal val resultSubject = PublishSubject.create<String>()

    /**
     * Set when a share starts and cleared by every handler that ends it, so taps during a running
     * share are ignored; it is written from both the main thread and io or chat callbacks.
     */
    internal var shareInProgress = false

    // Counts filter runs; only the newest run may emit its result.
    private var filterGeneration = 0

    init {
        // Initialize LiveData.
        viewTypeLiveData.value = ViewType.FRIENDS
        // Empty filter text makes filterMembersByText keep every member.
        filterTextLiveData.value = ""

        // Mapping runs on io, but results come back on the main thread because acceptMemberList
        // uses setValue on LiveData.
        compositeDisposable += memberUseCase.getFriendMemberFlowable()
            .subscribeOn(Schedulers.io())
            .map { mapFriendMembers(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ acceptMemberList(it) },
                { acceptMemberListError(it) })

        // Observed on io, so the handlers must use postValue rather than setValue.
        compositeDisposable += chatUseCase.getSendBirdGroupChannelListFromSendBird(AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ acceptGroupChannelResponse(it) },
                { acceptGroupChannelError(it) })

        // Loads the same channel list a second time into the same LiveData; whichever response
        // posts last is the value kept.
        compositeDisposable += chatUseCase.getSendBirdGroupChannelListFromSendBird(AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ acceptChannelListResponse(it) },
                { acceptChannelListError(it) })
    }

    private fun mapFriendMembers(list: List<FriendMember>): List<Member> {
        // Removes the user's own entry so they cannot pick themselves; the own id is looked up
        // again for each element.
        return list.filter { it.memId != AgmGlobal.getKakaoId(context) }
            .map { it.toMember() }
    }

    private fun acceptMemberList(list: List<Member>) {
        memberListLiveData.value = list
        // Re-runs the filter so the subject reflects the new list with the current text.
        applyFilter();
    }

    private fun acceptMemberListError(e: Throwable) {
        e.printStackTrace()
    }

    fun initShopId(shopId: String) {
        shopIdLiveData.value = shopId
    }

    enum class ViewType {
        FRIENDS,
        JOIN
    }

    fun onMemberSelected(member: Member) {
        // Matches the exclusion in mapFriendMembers, in case the user's own member reaches this
        // call anyway.
        if (member.mem_id == AgmGlobal.getKakaoId(context)) {
            return
        }

        val list = selectedMemberListLiveData.value
        // Tapping a selected member removes it, and tapping any other member replaces the
        // selection with that member alone, so at most one member is ever selected; e.g. [A] then
        // B gives [B], [B] then B gives [].
        if (list != null && list.contains(member)) {
            selectedMemberListLiveData.value = list.filter { it != member }.toMutableList()
        } else {
            selectedMemberListLiveData.value = mutableListOf(member)
        }

        // Clearing the channel selection keeps onShareClicked from seeing two kinds of target.
        selectedGroupChannelListLiveData.value = ArrayList()
    }

    fun onSendBirdGroupChannelSelected(sendBirdGroupChannel: SendBirdGroupChannel) {
        val list = selectedGroupChannelListLiveData.value
        // Same toggle rule as for members: at most one channel is selected.
        if (list != null && list.contains(sendBirdGroupChannel)) {
            selectedGroupChannelListLiveData.value =
                list.filter { it != sendBirdGroupChannel }.toMutableList()
        } else {
            selectedGroupChannelListLiveData.value = mutableListOf(sendBirdGroupChannel)
        }

        // Clearing the member selection keeps the two selections exclusive.
        selectedMemberListLiveData.value = ArrayList()
    }

    fun onShareClicked() {
        if (shareInProgress) {
            return
        }

        shareInProgress = true;
        // A selected channel is checked before selected members.
        if (selectedGroupChannelListLiveData.value != null && selectedGroupChannelListLiveData.value!!.size > 0) {
            // Share the shop into the first selected existing group channel.
            val channelUrl = selectedGroupChannelListLiveData.value?.getOrNull(0)?.channel_url
            if (channelUrl != null) {
                // Written inside flatMap so the success handler can report the chat URL instead of
                // the share response.
                var chatUrl = ""

                val disposable = chatUseCase.getChatByChannelUrlSingle(channelUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap {
                        chatUrl = it.data?.chatUrl ?: ""
                        // A missing chat idx or shop id is sent as an empty string.
                        chatUseCase.postShareShopChatSingle(it.data?.idx ?: "", shopIdLiveData.value ?: "")
                    }
                    .subscribe({ acceptShareChatResponse(chatUrl) }, { acceptShareChatError(it) })
                compositeDisposable += disposable
            } else {
                // A selected channel without a URL ends the attempt without emitting any result.
                shareInProgress = false
            }

        } else if (selectedMemberListLiveData.value != null && selectedMemberListLiveData.value!!.size > 0) {
            // Create a distinct private channel with the selected members, then share into it.
            val params = GroupChannelCreateParams()
            params.isPublic = false
            params.isEphemeral = false
            // Distinct with the same users lets the chat service return an existing channel rather
            // than a duplicate one.
            params.isDistinct = true
            params.userIds = selectedMemberListLiveData.value?.map({it.mem_id }) ?: listOf()
            // The user becomes the channel's operator; the selected member ids go in userIds.
            params.operatorUserIds = listOf(AgmGlobal.getKakaoId(context))

            // Channel creation is attempted only after connect reports no error; a connect error
            // emits an empty result and frees the share.
            ChatFacade.connect(AgmGlobal.getKakaoId(context), null) { _, e ->
                if (e == null) {
                    GroupChannel.createChannel(params, { channel, e ->
                        onChannelCreated(channel, e)
                    })
                } else {
                    resultSubject.onNext("")
                    shareInProgress = false
                }
            }
        } else {
            shareInProgress = false
        }
    }

    fun onTabClicked(viewType: ViewType) {
        if (viewTypeLiveData.value != viewType) {
            viewTypeLiveData.value = viewType
        }
    }

    private fun acceptGroupChannelResponse(response: SendBirdGroupChannelResponse) {
        groupChannelListLiveData.postValue(response.channels?: emptyList())
    }

    private fun acceptGroupChannelError(e: Throwable) {
        e.printStackTrace()
    }

    private fun acceptChannelListResponse(response: SendBirdGroupChannelResponse) {
        groupChannelListLiveData.postValue(response.channels ?: emptyList())
    }

    private fun acceptChannelListError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * On success, chains three calls on io: register a private chat for the channel URL, invite
     * the selected member, post the shop share. It then emits the channel URL, while any failure
     * in the chain goes to acceptShareError.
     */
    private fun onChannelCreated(channel: GroupChannel?, e: SendbirdException?) {
        if (channel != null && e == null) {
            val disposable = chatUseCase.createPrivateOneToOneChatSingle(channel.url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap{
                    toCreatePrivateChatSingle(it)
                }
                .flatMap{
                    toPostInviteChatSingle(it)
                }
                .subscribe(
                    {
                        acceptShareResult(channel.url)
                    },
                    {
                        acceptShareError(it)
                    })
            compositeDisposable += disposable
        } else {
            resultSubject.onNext("")
            shareInProgress = false
        }
    }

    private fun toCreatePrivateChatSingle(response: CreatePrivateChatResponse) : SingleSource<PostInviteChatResponse> {
        val chatId = response.data?.idx ?: ""
        // Only the first selected member is invited, which the selection rule limits to one
        // anyway.
        val toMemIds = listOf<String>(selectedMemberListLiveData.value?.getOrNull(0)?.mem_id?: "")
        return chatUseCase.postInviteChatSingle(chatId, toMemIds)
    }

    private fun toPostInviteChatSingle(response: PostInviteChatResponse) : SingleSource<PostShareShopChatResponse> {
        val chatId = response.data?.idx ?: ""
        // Reads the shop id at the time this step runs, after both earlier calls have finished.
        val shopId = shopIdLiveData.value ?: ""
        return chatUseCase.postShareShopChatSingle(chatId, shopId)
    }

    /**
     * Emits the new channel's URL; a null URL goes out as empty, read as "no share".
     */
    private fun acceptShareResult(url: String?) {
        resultSubject.onNext(url ?: "")
        shareInProgress = false
    }

    private fun acceptShareError(e: Throwable) {
        e.printStackTrace()
        // Logs the error, then reports failure the same way as every other path, with an empty
        // string.
        resultSubject.onNext("")
        shareInProgress = false
    }

    private fun acceptShareChatResponse(url: String) {
        resultSubject.onNext(url ?: "")
        shareInProgress = false
    }

    private fun acceptShareChatError(e: Throwable) {
        // Unlike acceptShareError, the throwable here is not logged.
        resultSubject.onNext("")
        shareInProgress = false
    }

    fun onTextFilterChanged(text: String) {
        filterTextLiveData.value = text
        // Each keystroke starts a new filter run; older runs are discarded by generation.
        applyFilter()
    }

    private fun applyFilter() {
        // Does nothing until the friend list has loaded; acceptMemberList calls this again once it
        // arrives.
        memberListLiveData.value?.run {
            // Each run takes the next generation, and a result is delivered only if no newer run
            // started. For example, typing "a" then "ab" gives runs 1 and 2; if run 1 finishes
            // last, its list is dropped.
            val generation = synchronized(this@JoinShareViewModel) { ++filterGeneration }
            Single.fromCallable {
                filterMembersByText(this)
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { synchronized(this@JoinShareViewModel) { if (generation == filterGeneration) acceptFilteredRoundingMembers(it) } },
                    {acceptFilteredMembers(it)}
                )
        }
    }

    private fun filterMembersByText(list: List<Member>): List<Member> {
        return list.filter {member ->
            if (filterTextLiveData.value.isNullOrEmpty()) {
                return@filter true
            } else {
                // Case-sensitive substring match on name, nickname or phone, and a null field
                // never matches; e.g. "ab" matches a nickname "Fab" but not "AB".
                return@filter listOf(member.mem_name, member.mem_nickname, member.mem_phone).any {
                    it?.contains(filterTextLiveData.value.orEmpty()) == true
                }
            }
        }
    }

    private fun acceptFilteredRoundingMembers(list: List<Member>) {
        // Called on an io thread while holding the view model's monitor, so subscribers receive
        // the list off the main thread.
        filteredRoundingMemberListSubject.onNext(list)
    }

    private fun acceptFilteredMembers(e: Throwable) {
        e.printStackTrace()
    }
}
