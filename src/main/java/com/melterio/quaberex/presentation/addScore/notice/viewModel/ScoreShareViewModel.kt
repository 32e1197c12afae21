/*
 * Loads the current member once, when the view model is created. The repository call runs on the
 * io scheduler, and the result reaches memberLiveData on the main thread. Errors are only printed
 * and leave the live data empty.
 */
package com.melterio.quaberex.presentation.addScore.notice.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.repository.MemberRepository
import app.quaberex.util.plusAssign

class ScoreShareViewModel(
    private val memberUseCase: MemberRepository,
) : BaseViewModel() {

    val memberLiveData: MutableLiveData<Member> = MutableLiveData()

    init {
        val memberDisposable = memberUseCase.getMemberInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { member ->
                    memberLiveData.value = member
                },
                Throwable::printStackTrace
            )
        // The subscription is kept in the inherited compositeDisposable rather than dropped, so it
        // is disposed together with the others held there.
        compositeDisposable += memberDisposable

    }

}
