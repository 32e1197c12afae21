/*
 * Loads one content post and its comment list through the repository on IO threads and publishes
 * both through LiveData, while Boolean subjects carry progress and skeleton signals to the view.
 * The post is fetched first, and its idx then drives the comment request. The progress flag is
 * cleared only when a comment response arrives.
 */
package com.melterio.quaberex.presentation.contentWebView.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.ContentsPostsComment
import app.repository.ContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers

class ContentWebViewViewModel(
    private val context: Context,
    private val contentUseCase: ContentRepository
) : BaseViewModel() {

    /**
     * Holds the last post delivered; refreshContent and fetchComments read its idx, so initContent
     * must have filled it first.
     */
    internal val contentLiveData: MutableLiveData<ContentsPost> = MutableLiveData()
    internal val commentListLiveData: MutableLiveData<List<ContentsPostsComment>> = MutableLiveData()

    /**
     * Emits true when a load starts and false only after a comment list is posted; a content
     * response alone never clears it.
     */
    internal val progressSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val resultSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val skeletonSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun initContent(contentIdxOrSlug: String) {
        progressSubject.onNext(true)
        // An empty idx or slug makes no request.
        if (contentIdxOrSlug.isEmpty()) return
        compositeDisposable += contentUseCase.getContentPostByIdxOrSlugSingle(contentIdxOrSlug)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                response.data?.let {
                    contentLiveData.postValue(it)
                    // The comment call always follows a successful content call here, because it
                    // needs the post's idx.
                    fetchComments(it.idx)
                }
            }, Throwable::printStackTrace)
    }

    /**
     * 컨텐츠 로딩 완료
     */
    fun onContentLoaded() {
        skeletonSubject.onNext(false)
    }

    // 현재 Article 새로고침
    fun refreshContent() {
        progressSubject.onNext(true)

        // Without a loaded post there is no idx to refresh, so nothing is fetched.
        val contentIdx = contentLiveData.value?.idx ?: return

        compositeDisposable += contentUseCase.getContentPostByIdxOrSlugSingle(contentIdx.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.let { content ->
                    contentLiveData.postValue(content)
                }
            }, Throwable::printStackTrace)

        // Comments are requested at once with the known idx, in parallel with the post request
        // rather than after it.
        fetchComments(contentIdx)
    }

    // 댓글 목록 가져오는 API
    private fun fetchComments(contentIdx: Int?){
        // A null argument falls back to the idx of the post already held; if both are null, no
        // request is made.
        val idx = contentIdx ?: contentLiveData.value?.idx

        idx?.let {
            compositeDisposable += contentUseCase.getContentCommentListSingle(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response ->
                    commentListLiveData.postValue(response.data ?: listOf())
                    // Progress ends with the comment response; a null data list has already been
                    // posted as an empty list.
                    progressSubject.onNext(false)
                }, Throwable::printStackTrace)
        }
    }
}
