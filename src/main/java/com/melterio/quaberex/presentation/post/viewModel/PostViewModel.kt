/*
 * Loads one review post through ShopUseCase, drops it when its author is in the blocked-user
 * preference set, and exposes the result and every later action through BehaviorSubjects that a
 * view subscribes to. Each network call runs and delivers on the io scheduler, and its disposable
 * is added to compositeDisposable from BaseViewModel. loadItem must run first, because it records
 * postId and the media list that commenting, deleting, liking and photoClicked use. Successful
 * comment posts and deletions call loadItem again, so the post and its progress state come from a
 * fresh fetch. The three MutableLiveData fields hold the reply target, which
 * onNestedMentionClicked sets and postComment reads.
 */
package com.melterio.quaberex.presentation.post.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CommentResponse
import com.melterio.quaberex.data.entity.DeleteCommentResponse
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import usecase.ShopUseCase
import usecase.MemberUseCase
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.BehaviorSubject

/**
 * View model for a review post, its likes and its comments.
 */
public class PostViewModel(
  private val context: Context,
  private val rxSharedPreferences: RxSharedPreferences,
  private val shopUseCase: ShopUseCase,
  private val memberUseCase: MemberUseCase,
) : BaseViewModel() {

  /**
   * Stays 0 until loadItem runs; onAddButtonClicked treats 0 as no post loaded and only turns the
   * progress indicator off.
   */
  internal var postId: Int = 0

  /**
   * Each BehaviorSubject replays its latest value to a new subscriber, so a view that subscribes
   * after an emission still receives it.
   */
  internal val likeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  internal val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  internal val postSubject: BehaviorSubject<Review> = BehaviorSubject.create()
  internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
  internal val deleteResultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

  private var postImages: List<String> = listOf()

  /**
   * Rebuilt on each successful, unblocked load; it is empty until then, and photoClicked passes it
   * as it stands.
   */
  private var postMediaItems: List<RemotePostMediaItem> = listOf()
  /**
   * A value of 0 or null means the comment is not a reply; clearMention sets 0.
   */
  internal val selectedCommentId: MutableLiveData<Int> = MutableLiveData()
  internal val selectedMentionedUserId: MutableLiveData<String> = MutableLiveData()
  internal val selectedMentionedUserName: MutableLiveData<String> = MutableLiveData()

  internal val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  internal val blockSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

  fun loadItem(id: Int) {
    postId = id
    progressSubject.onNext(true)
    compositeDisposable +=
      shopUseCase
        .getPostDetailByPostId(id, AgmGlobal.getKakaoId(context))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
          {
            // The set is read on every result, so a user blocked after this view model was created
            // is still filtered out on the next reload.
            val blockedUsers =
              rxSharedPreferences.getStringSet(IntentExtras.PREF_BLOCKED_USER_LIST).get()
            // A post by a blocked author is never published to postSubject; only blockSubject
            // fires.
            if (blockedUsers.contains(it.userid)) {
              blockSubject.onNext(true)
            } else {
              postSubject.onNext(it)
              progressSubject.onNext(false)
              postImages = it.postimage_set.map { it.image ?: "" }
              postMediaItems =
                it.postimage_set.map {
                  // An entry counts as a video only when its video string is non-empty. For
                  // example, video "" with image set gives Type.IMAGE.
                  RemotePostMediaItem(
                    type = if (!it.video.isNullOrEmpty()) Type.VIDEO else Type.IMAGE,
                    thumbnail = it.thumbnail,
                    image = it.image,
                    video = it.video,
                  )
                }
            }
          },
          {
            progressSubject.onNext(false)
          },
        )
  }

  fun onAddButtonClicked(comment: String) {
    // A null or empty id sends the user to LoginActivity, and no request is made.
    if (AgmGlobal.getKakaoId(context).isNullOrEmpty()) {
      LoginActivity.startActivity(context, false)
    } else {
      progressSubject.onNext(true)
      if (postId != 0) {
        compositeDisposable += shopUseCase
          .postComment(AgmGlobal.getKakaoId(context), comment, postId)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(
            {
              // The server result is compared as a string. Any text other than "success" shows the
              // failure toast, but the post is still reloaded.
              if (it.Message == "success") {
                toastSubject.onNext("댓글을 성공적으로 등록하였습니다.")
              } else {
                toastSubject.onNext("댓글을 등록을 실패하였습니다.")
              }
              loadItem(postId)
            },
            {
              toastSubject.onNext("댓글을 등록을 실패하였습니다.")
              progressSubject.onNext(false)
            },
          )
      } else {
        progressSubject.onNext(false)
      }
    }
  }

  fun clearMention() {
    // Resets all three reply fields, so the next postComment sends neither a parent comment id nor
    // a mentioned user id.
    onNestedMentionClicked(0, "", "")
  }

  fun onBlockUserClicked(userId: String) {
    compositeDisposable +=
      memberUseCase
        .postBlockMember(AgmGlobal.getKakaoId(context), userId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({ blockSubject.onNext(true) }, Throwable::printStackTrace)
  }

  fun onDeleteButtonClicked() {
    compositeDisposable +=
      shopUseCase
        .deletePost(postId, AgmGlobal.getKakaoId(context))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
          {
            toastSubject.onNext("성공적으로 후기를 삭제하였습니다.")
            deleteResultSubject.onNext(true)
          },
          {
            // Uses the Message field from a parsed HTTP error body when one can be read, and
            // otherwise falls back to a fixed notice.
            val notice =
              HttpErrorParser.toHttpErrorModel(it, ErrorMessageBody::class.java)
                ?.Message
                ?: "삭제에 실패하였습니다. 잠시 후 다시 이용해 주세요."
            toastSubject.onNext(notice)
          },
        )
  }

  fun onDeleteCommentClicked(commentId: Int) {
    progressSubject.onNext(true)
    compositeDisposable +=
      shopUseCase.deleteComment(commentId).subscribeOn(Schedulers.io()).observeOn(
        Schedulers.io(),
      ).subscribe(
        {
          Log.d("COMMENT_DEBUG", "$it")
          resultSubject.onNext(true)
          progressSubject.onNext(false)
          // Refreshes the post so that the deleted comment no longer appears; loadItem turns
          // progress on again.
          loadItem(postId)
          resultSubject.onNext(true)
        },
        {
          resultSubject.onNext(false)
          progressSubject.onNext(false)
          Log.d("COMMENT_DEBUG", "$it")
          it.printStackTrace()
        },
      )
  }

  fun onLikeUnlikeButtonClicked() {
    compositeDisposable +=
      shopUseCase
        .postLike(postId, AgmGlobal.getKakaoId(context))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({ likeSubject.onNext(true) }, Throwable::printStackTrace)
  }

  fun onNestedMentionClicked(commentId: Int, mentionedUserId: String, mentionedUserName: String) {
    selectedCommentId.value = commentId
    selectedMentionedUserId.value = mentionedUserId
    selectedMentionedUserName.value = mentionedUserName
  }

  fun photoClicked(position: Int) {
    // position indexes postMediaItems in the order of postimage_set from the last load.
    MediaActivity.startActivity(context, postMediaItems, position)
  }


  fun postComment(contentText: String) {
    progressSubject.onNext(true)
    compositeDisposable += shopUseCase
        .postComment(
            AgmGlobal.getKakaoId(context),
            contentText,
            postId,
            // A comment id of 0 means no parent comment is selected
            if (selectedCommentId.value != null && selectedCommentId.value != 0) {
              selectedCommentId.value
            } else {
              null
            },
            if (!selectedMentionedUserId.value.isNullOrEmpty()) {
              selectedMentionedUserId.value
            } else {
              null
            },
        )
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            {
              if (it.Message == "success") {
                toastSubject.onNext("댓글을 성공적으로 등록하였습니다.")
              } else {
                toastSubject.onNext("댓글을 등록을 실패하였습니다.")
              }
              // The reload clears the progress indicator when the post is published, so the
              // success branch does not do it here.
              loadItem(postId)
              resultSubject.onNext(true)
            },
            {
              toastSubject.onNext("댓글을 등록을 실패하였습니다.")
              progressSubject.onNext(false)
            },
        )
  }
}
