/*
 * Handles keypad entry of a score. Each accepted digit is appended to the string in scoreLiveData.
 * Every key press emits 100 on vibrateSubject, and incorrectSubject tells whether the last digit
 * was rejected. initScore may prefill the field after it starts out empty.
 */
package com.melterio.quaberex.presentation.profileScoreForm.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.subjects.BehaviorSubject

class ProfileScoreFormViewModel : BaseViewModel() {

    internal val scoreLiveData = MutableLiveData<String>()

    internal val vibrateSubject = BehaviorSubject.create<Long>()

    internal val incorrectSubject = BehaviorSubject.create<Boolean>()


    init {
        scoreLiveData.value = ""
    }

    fun initScore(score: Int) {
        // Scores under 50 leave the field empty, so initScore(42) keeps "".
        if (score >= 50)
            scoreLiveData.value = score.toString()
    }

    fun onButtonClicked(text: Int) {

        // A leading zero is refused: pressing 0 on an empty field only emits the vibration.
        if (text == 0 && scoreLiveData.value == "") {
            vibrateSubject.onNext(100)
            return
        }
        // Scores above 144 are rejected
        if (scoreLiveData.value.plus(text).toIntOrNull()?.let { it > 144 } == true || scoreLiveData.value?.toIntOrNull()
                ?.let { it > 144 } == true
        ) {
            // Both the new value and the current value are checked. For example, "14" with 5
            // pressed would make 145, so the digit is refused and the field stays "14".
            vibrateSubject.onNext(100)
            incorrectSubject.onNext(true)
            return
        }

        scoreLiveData.value += text

        incorrectSubject.onNext(false)
        vibrateSubject.onNext(100)
    }

    fun onClearAllButtonClicked() {
        scoreLiveData.value = ""
        vibrateSubject.onNext(100)
        incorrectSubject.onNext(false)
    }

    fun onDeleteButtonClicked() {
        val currentScore = scoreLiveData.value ?: ""
        if (currentScore.isNotEmpty()) {
            // Drops the last digit. On an empty field the text stays the same, but the vibration
            // and the cleared error flag are still emitted.
            scoreLiveData.value = currentScore.substring(0, currentScore.length - 1)
        }
        vibrateSubject.onNext(100)
        incorrectSubject.onNext(false)
    }
}
