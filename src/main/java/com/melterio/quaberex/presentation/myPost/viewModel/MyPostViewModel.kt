package com.melterio.quaberex.presentation.myPost.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Review
import io.reactivex.subjects.BehaviorSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import usecase.ShopUseCase
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers

class MyPostViewModel(
    private val appContext: Context,
    private val shopUseCase: ShopUseCase
) : BaseViewModel() {

    // LiveData 및 상태 관리
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val reviewLiveData = MutableLiveData<Pair<Boolean, List<Review>>>()

    @Volatile private var isLoading = false
    @Volatile private var nextOffset: Int = IntentExtras.INIT_ITEMS

    fun loadItem(isReset: Boolean) {
        // The reset runs before the guard, so it reloads from the start even after the last page.
        if (isReset) nextOffset = IntentExtras.INIT_ITEMS
        // A call made while a request is in flight is dropped, not queued. Once NO_MORE_ITEMS is
        // stored, only a reset reopens paging.
        if (isLoading || nextOffset == IntentExtras.NO_MORE_ITEMS) return

        isLoading = true
        progressSubject.onNext(true)

        val kakaoId = AgmGlobal.getKakaoId(appContext)
        // The offset query parameter of res.next gives the next offset, e.g. ...?offset=40 gives
        // 40. A null or empty next stores NO_MORE_ITEMS.
        // getPost passes its first three arguments on as limit, offset and author.
        compositeDisposable += shopUseCase.getPost(
            20,
            nextOffset,
            kakaoId
        )
            .subscribeOn(Schedulers.io())        // RxJava용 io 스레드
            .observeOn(Schedulers.io())
            .subscribe(
                { res ->
                    // HttpUrl의 query 함수 사용
                    nextOffset = res.next?.takeIf { it.isNotEmpty() }
                        ?.let { it.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() }
                        ?: IntentExtras.NO_MORE_ITEMS

                    val result = if (!isReset) {
                        // 기존 목록이 없으면 받은 목록을 보낸다
                        val list = reviewLiveData.value?.second?.toMutableList()
                            ?.apply { addAll(res.results) }
                            ?: res.results.toMutableList()
                        Pair(isReset, list)
                    } else {
                        Pair(isReset, res.results.toMutableList())
                    }

                    // 결과 전송
                    reviewLiveData.postValue(result)
                    progressSubject.onNext(false)
                    isLoading = false
                },
                {
                    progressSubject.onNext(false)
                    // The flag is cleared on failure too, or no later load could run, and the list
                    // is posted again so the screen lets the next scroll request a page.
                    isLoading = false
                    reviewLiveData.value?.let(reviewLiveData::postValue)
                },
            )
    }
}
