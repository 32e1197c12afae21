/*
 * Backs a member profile screen: it loads one member's info, average and best scores, and a paged
 * list of posts from the repositories, and handles follow, block, like, delete and chat actions on
 * that member. Every request runs on the io scheduler, so results reach the UI through
 * LiveData.postValue or BehaviorSubjects, which replay their latest value to late subscribers.
 * loadMember must run first, because it sets userId, and loadPost and most action handlers send
 * that id. Most actions end by calling loadMember again to refresh the screen, and each
 * subscription except the one returned by onChannelCreated goes into the inherited
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.member.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import app.channel.GroupChannel
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.ChatRepository
import app.repository.QuaberexRepository
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.PostInviteChatResponse
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class MemberViewModel(
  private val context: Context,
  private val memberUseCase: MemberRepository,
  private val shopUseCase: QuaberexRepository,
  private val chatUseCase: ChatRepository,
  private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {
  /**
   * Set to true when loadMember starts and to false only when the member request succeeds or
   * fails; the score and post requests never change it.
   */
  internal val progressSubject = BehaviorSubject.create<Boolean>()

  // Profile params
  internal val memberLiveData = MutableLiveData<OtherMember>()
  internal val memberSubject = BehaviorSubject.create<OtherMember>()
  internal val averageScoreSubject = BehaviorSubject.create<Double>() // 친구에 평균 스코어 통보
  internal val bestScoreSubject = BehaviorSubject.create<Double>()    // 친구에 베스트 스코어 통보

  // Post params
  internal val postLiveData = MutableLiveData<List<Review>>()
  /**
   * Chooses the query that loadPost sends; it holds REVIEW from init until onTabClicked changes
   * it.
   */
  internal val postTypeLiveData = MutableLiveData<PostType>()
  @Volatile internal var offset = IntentExtras.INIT_ITEMS
  /**
   * Keeps page requests from overlapping, so repeated scroll-triggered calls during a load do
   * nothing.
   */
  @Volatile private var loadingPost = false
  /**
   * Holds the latest page request so that a reset can cancel it before its result overwrites the
   * new list.
   */
  private var postDisposable: Disposable? = null
  /**
   * Stays empty until loadMember runs, so calling an action before that sends an empty id.
   */
  var userId = ""
    private set

  // Event params
  internal val friendSubject = BehaviorSubject.create<Boolean>()
  /**
   * Receives true after a block succeeds and false after an unblock succeeds.
   */
  internal val sneakerSubject = BehaviorSubject.create<Boolean>()
  internal val toastSubject = BehaviorSubject.create<String>()
  /**
   * Receives true together with a toast after a delegate or kick-out succeeds.
   */
  internal val resultSubject = BehaviorSubject.create<Boolean>()
  internal val profileImageLiveData = MutableLiveData<String>()

  enum class PostType {
    REVIEW, SCORE
  }

  init {
    compositeDisposable += memberUseCase.getProfileImageObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          profileImageLiveData.postValue(it)
        }, {
          it.printStackTrace()
        })

    // setValue requires the main thread, so the view model must be constructed on it.
    postTypeLiveData.value = PostType.REVIEW
  }

  /**
   * Returns false only when the stored score, birthday and trimmed statement are all present and
   * the birthday is not "00000000". For example, score "90", birthday "19900101" and statement "
   * " trim to an empty statement, so the result is true.
   */
  fun checkNeedOpenProfileSetting(): Boolean {
    val score = rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_SCORE, "").get()
    if (!score.isNullOrEmpty()) {
      val birthDay =
        rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_BIRTH_DAY, "").get()
      if (!birthDay.isNullOrEmpty() && birthDay != "00000000") {
        val statement =
          rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT, "").get()
            .trim()
        if (statement.isNotEmpty()) {
          return false
        }
      }

    }
    return true
  }

  /**
   * Progress is cleared when the member request finishes.
   */
  fun loadMember(userId: String, isLoadPost: Boolean = true, isFriendChanged: Boolean = false) {
    progressSubject.onNext(true)
    // Stored before any request starts, because loadPost reads userId.
    this.userId = userId

    //친구의 Info
    compositeDisposable += memberUseCase.getMemberByUserIdSingle(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({ otherMember ->
          memberLiveData.postValue(otherMember)
          memberSubject.onNext(otherMember)

          // Only the follow flow passes true, which stores the member in the local friend list.
          if (isFriendChanged) {
            memberUseCase.insertFriendMember(otherMember)
          }

          progressSubject.onNext(false)
        },
            {
              it.printStackTrace()
              progressSubject.onNext(false)
            })

    //친구의 Avergae, Best
    compositeDisposable += shopUseCase.getUserScore(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          averageScoreSubject.onNext(it.AVG)
          // BEST is converted to Double, while AVG is passed through as it is.
          bestScoreSubject.onNext(it.BEST.toDouble())
        }, {
          it.printStackTrace()
        })

    //친구의 Post and Score
    if (isLoadPost) {
      loadPost(true)
    }
  }

  fun loadPost(isInit: Boolean) {

    // A reset cancels any running page request and clears the guard, so the first page always
    // loads.
    if (isInit) {
      offset = IntentExtras.INIT_ITEMS
      // A page request still running for the previous list is dropped.
      postDisposable?.dispose()
      loadingPost = false
    }

    if (!loadingPost && offset != IntentExtras.NO_MORE_ITEMS) {
      loadingPost = true

      //친구의 게시물 & 스코어
      val observable = when {
        // Both tabs ask for pages of 20; only the last filter argument differs.
        postTypeLiveData.value == PostType.REVIEW -> shopUseCase.getPost(
            20, offset, userId, "R", "RR")
        else -> shopUseCase.getPost(20, offset, userId, "R", "RS")
      }
      val disposable = observable
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe({
            // A next value such as "…/posts?offset=40" yields 40. A null or empty next, or one
            // with no offset parameter, yields NO_MORE_ITEMS, which ends paging.
            offset = if (it.next.isNullOrEmpty()) {
              IntentExtras.NO_MORE_ITEMS
            } else {
              it.next!!.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
            }

            postLiveData.postValue(
                if (!isInit) {
                  // Later pages are appended to a copy of the current list; the first page
                  // replaces it. With no list yet, the page received is the list.
                  postLiveData.value?.toMutableList()?.apply {
                    addAll(it.results)
                  } ?: it.results
                } else it.results)
            loadingPost = false
          }, {
            it.printStackTrace()
            loadingPost = false
          })
      // Kept separately so a later reset can dispose it; the composite still disposes it when the
      // view model is cleared.
      postDisposable = disposable
      compositeDisposable += disposable
    }
  }

  /**
   * 친구 차단.
   */
  fun onBlockMemberClicked() {
    // The flag is set before the request starts, so it stays set even if the block fails.
    rxSharedPreferences.getBoolean(IntentExtras.PREF_NEED_UPDATE_FRIEND_LIST_BY_BLOCK).set(true)

    compositeDisposable += memberUseCase.postBlockMember(AgmGlobal.getKakaoId(context), userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          sneakerSubject.onNext(true)
          // DB에서 친구 삭제
          clearFriendMembers()
          // Refreshes the profile without reloading posts.
          loadMember(userId, isLoadPost = false, isFriendChanged = false)
        }, {
          it.printStackTrace()
        })
  }

  /**
   * Blocks the given user without touching any subject or reloading anything.
   */
  fun onBlockUserClicked(userId: String) {
    compositeDisposable += memberUseCase.postBlockMember(AgmGlobal.getKakaoId(context), userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
        }, {
          it.printStackTrace()
        })
  }

  /**
   * Creates a one-to-one chat record for the channel URL and invites userId into it. An empty idx
   * leaves the Maybe empty, so flatMapSingle signals NoSuchElementException. The caller subscribes
   * to the returned Single and owns its disposal.
   */
  fun onChannelCreated(channel: GroupChannel, userId: String): Single<PostInviteChatResponse> {
    return chatUseCase
        .createPrivateOneToOneChatSingle(channel.url)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .filter { it.data?.idx?.isNotEmpty() == true }
        .flatMapSingle {
          chatUseCase.postInviteChatSingle(it.data?.idx ?: "", listOf(userId))
        }
  }

  fun onDelegateClicked(chatIdx: String) {
    compositeDisposable += chatUseCase
        .postDelegateChatSingle(chatIdx, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          toastSubject.onNext("방장이 위임되었습니다!")
          resultSubject.onNext(true)
        }, {
          it.printStackTrace()
        })
  }

  fun onDeleteButtonClicked(postId: Int) {
    compositeDisposable += shopUseCase.deletePost(postId, AgmGlobal.getKakaoId(context))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          // Called with the default isLoadPost, so it reloads the posts and also replaces userId
          // with the current user's own id.
          loadMember(AgmGlobal.getKakaoId(context))
        }, {
          // Shows the Message field parsed from the HTTP error body; if nothing can be parsed, the
          // fixed Korean text is shown instead.
          toastSubject.onNext(HttpErrorParser.toHttpErrorModel(it, ErrorMessageBody::class.java)?.Message
              ?: "삭제에 실패하였습니다. 잠시 후 다시 이용해 주세요.")
        })
  }

  fun onFollowButtonClicked() {
    compositeDisposable += memberUseCase.postMemberFollow(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          // isFriendChanged is true here, so the refreshed member is inserted into the local
          // friend list.
          loadMember(userId, isLoadPost = false, isFriendChanged = true)
        }, {
          it.printStackTrace()
        })
  }

  fun onKickOutClicked(chatIdx: String) {
    compositeDisposable += chatUseCase
        .postKikOutChatSingle(chatIdx, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          toastSubject.onNext("해당 골퍼는 강제 퇴장되었습니다!")
          resultSubject.onNext(true)
        }, {
          it.printStackTrace()
        })
  }

  fun onLikeUnlikeButtonClicked(postId: Int) {
    // The request's result is not applied to postLiveData, so the shown list only changes on the
    // next load.
    compositeDisposable += shopUseCase.postLike(postId, AgmGlobal.getKakaoId(context))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
        }, {
          it.printStackTrace()
        })
  }

  fun onTabClicked(type: MemberViewModel.PostType) {
    // Tapping the current tab does nothing; switching tabs restarts paging from the first page.
    // Callers must be on the main thread because setValue is used.
    if (postTypeLiveData.value != type) {
      postTypeLiveData.value = type
      loadPost(true)
    }
  }

  fun onUnblockMemberClicked() {
    rxSharedPreferences.getBoolean(IntentExtras.PREF_NEED_UPDATE_FRIEND_LIST_BY_BLOCK).set(true)

    // Mirrors onBlockMemberClicked, but posts an unblock and sends false to sneakerSubject.
    compositeDisposable += memberUseCase.postUnblockMember(AgmGlobal.getKakaoId(context), userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          sneakerSubject.onNext(false)
          // DB에서 친구 삭제
          clearFriendMembers()
          loadMember(userId, isLoadPost = false, isFriendChanged = false)
        }, {
          it.printStackTrace()
        })
  }

  fun onUnfollowButtonClicked() {
    compositeDisposable += memberUseCase.postMemberUnfollow(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          // The local friend row is removed before the reload, and the reload leaves
          // isFriendChanged false so the row is not inserted again.
          memberUseCase.deleteFriendByMemberId(userId)
          loadMember(userId, isLoadPost = false)
        }, {
          it.printStackTrace()
        })
  }

  private fun clearFriendMembers() {
    compositeDisposable += memberUseCase.deleteFriendMember()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          // The stored last-update time for the member list is removed only after the local friend
          // rows have been deleted.
          rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST).delete()
        }, {
          it.printStackTrace()
        })
  }
}
