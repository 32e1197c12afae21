/*
 * Loads the instructor's comma-separated skills into a live tag list, lets the screen switch tags
 * on and off, and saves the choice back. The init subscription fills tagListLiveData from a
 * background thread. onTagClicked then reads and sets the value directly, so it belongs on the
 * main thread. onSaveClicked sends only known tags and answers through resultSubject on success or
 * toastSubject on failure, both emitted from an io thread.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.plusAssign


import app.repository.LessonUseCase

import com.melterio.quaberex.common.BaseViewModel

import io.reactivex.schedulers.Schedulers

import io.reactivex.subjects.BehaviorSubject

class EditInstructorTagViewModel(
    private val lessonUseCase: LessonUseCase
) : BaseViewModel() {

    internal val tagListLiveData = MutableLiveData<List<String>>()
    internal val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val newList = listOf(
        "드라이버",
        "퍼터",
        "어프로치",
        "스윙 교정",
        "구질 교정",
        "고질병 해결",
        "주니어 레슨",
        "초보 입문")

    init {
        compositeDisposable += lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ lessoninInstructor ->
                val tagList = lessoninInstructor.data?.skills?.split(",") ?: emptyList()
                // postValue is used because this callback runs on an io thread.
                tagListLiveData.postValue(tagList)
            }, Throwable::printStackTrace)
    }

    internal fun onTagClicked(tag: String) {

        // Toggles the tag: if it is present it is removed, otherwise it is appended to the end.
        if (tagListLiveData.value?.contains(tag) == true) {
            // filterNot drops every equal entry, so a tag listed twice by the server is removed in
            // one click.
            tagListLiveData.value = tagListLiveData.value?.filterNot {
                it == tag
            } ?: emptyList()
        } else {
            // Before the first load arrives the value is null, so the click starts a one-item
            // list.
            tagListLiveData.value = tagListLiveData.value?.plus(tag) ?: listOf(tag)
        }
    }

    fun onSaveClicked() {
        // Only tags from the predefined list are saved, joined with commas
        val tagList = tagListLiveData.value.orEmpty().filter {
            // Skills loaded from the server that are missing from newList are dropped here, so
            // ["A", "X"] with only "A" known saves as "A".
            newList.contains(it)
        }.joinToString(",")

        compositeDisposable += lessonUseCase.patchInstructorSkillsSingle(tagList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ res ->
                if (res.message == "ok" || res.message == "OK") {
                    resultSubject.onNext(true)
                } else {
                    toastSubject.onNext("저장에 실패했습니다.")
                }
            }, {
                it.printStackTrace()
                // A thrown error shows the same message as a non-ok reply.
                toastSubject.onNext("저장에 실패했습니다.")
            })

    }

}
