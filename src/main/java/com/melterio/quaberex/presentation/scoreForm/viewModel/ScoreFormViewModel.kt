/*
 * Collects a score typed digit by digit on a keypad and holds it as a string in LiveData. Each
 * handler updates that string, emits a vibration length and reports whether the last entry was
 * refused.
 */
package com.melterio.quaberex.presentation.scoreForm.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.subjects.PublishSubject

class ScoreFormViewModel : BaseViewModel() {

    internal val scoreLiveData = MutableLiveData<String>()
    internal val vibrateSubject = PublishSubject.create<Long>()
    internal val incorrectSubject = PublishSubject.create<Boolean>()

    init {
        // Starting empty is what the leading-zero check compares against.
        scoreLiveData.value = ""
    }

    fun onButtonClicked(value: Int) {

        // A leading zero is rejected
        if (value == 0 && scoreLiveData.value == "") {
            vibrateSubject.onNext(100)
            return
        }

        // Scores above 144 are rejected
        if ((("" + scoreLiveData.value + value).toIntOrNull() ?: 0) > 144 || ((scoreLiveData.value
                ?: "").toIntOrNull()
                ?: 0) > 144) {
            // For example, "14" followed by 5 gives 145, so the digit is dropped, while "14"
            // followed by 4 gives 144 and is kept.
            vibrateSubject.onNext(100)
            incorrectSubject.onNext(true)
        } else {
            scoreLiveData.value = "" + scoreLiveData.value + value

            incorrectSubject.onNext(false)
            vibrateSubject.onNext(100)
        }
    }

    fun onClearAllButtonClicked() {
        scoreLiveData.value = ""
        vibrateSubject.onNext(100)
        incorrectSubject.onNext(false)
    }

    fun onDeleteButtonClicked() {
        var score = scoreLiveData.value ?: ""

        // On an empty score nothing is removed, but the vibration and the incorrect reset still
        // fire.
        if (score.length > 0) {
            score = score.substring(0, score.length - 1)
            scoreLiveData.value = score
        }
        vibrateSubject.onNext(100)
        incorrectSubject.onNext(false)
    }


}
