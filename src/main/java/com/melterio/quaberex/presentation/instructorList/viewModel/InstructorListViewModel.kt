package com.melterio.quaberex.presentation.instructorList.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.MemberRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Instructor
import io.reactivex.schedulers.Schedulers

/**
 * Instructors near the user, paged by [PAGE_SIZE]; a reset starts again from the first page.
 */
class InstructorListViewModel(
    private val locationRepository: LocationRepository,
    private val lessonUseCase: LessonUseCase,
    private val appConfigRepository: AppConfigRepository,
    private val memberRepository: MemberRepository,
) : BaseViewModel() {

    private val instructorListLiveData = MutableLiveData<List<Instructor>>()
    private var offset = 0
    private var hasNext = true

    fun getInstructorListLiveData(): LiveData<List<Instructor>> = instructorListLiveData

    fun loadInstructorList(reset: Boolean = false) {
        if (reset) {
            offset = 0
            hasNext = true
        }
        if (!hasNext) return
        val start = offset
        compositeDisposable += locationRepository.rxLocation
            .subscribeOn(Schedulers.io())
            .flatMap { lessonUseCase.getInstructorListV3Single(it.first, it.second, RADIUS_KM, page = start, size = PAGE_SIZE) }
            .subscribe({ res ->
                val list = res.results.orEmpty()
                hasNext = res.next != null
                offset = start + list.size
                instructorListLiveData.postValue(if (start == 0) list else instructorListLiveData.value.orEmpty() + list)
            }, { it.printStackTrace() })
    }

    /** Refreshes the member, whose unread inquiry count is stored locally with it. */
    fun updateUnreadInquiryCount() {
        compositeDisposable += memberRepository.getMemberInfo()
            .subscribe({ memberRepository.setMemberInfoToLocal(it) }, { it.printStackTrace() })
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val RADIUS_KM = 30.0
    }
}
