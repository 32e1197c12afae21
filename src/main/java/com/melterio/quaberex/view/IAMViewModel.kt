package com.melterio.quaberex.view

import android.content.Context
import androidx.lifecycle.ViewModel
import app.quaberex.util.AnalyticsTracker
import com.melterio.quaberex.data.entity.RatingModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * State of the in-app rating sheet (ReviewBottomSheet): the chosen star rating, whether the sheet
 * is closed, and whether a low-rating review says what was wrong.
 */
class IAMViewModel : ViewModel() {
    val rating = BehaviorSubject.create<RatingModel>()
    val cancel = PublishSubject.create<Boolean>()
    val validation = PublishSubject.create<Boolean>()
    private var source = ""

    fun setSource(source: String) {
        this.source = source
    }

    fun onRatingRated(rate: Float) {
        rating.onNext(RatingModel().apply { set(rate) })
    }

    fun close() {
        cancel.onNext(true)
    }

    /** A low rating counts only with a comment or at least one tag; otherwise the sheet stays open. */
    fun sendNagativeReview(context: Context, comments: String, tags: List<String>) {
        val isValid = comments.isNotBlank() || tags.isNotEmpty()
        if (isValid) {
            AnalyticsTracker.logEvent(context, "in_app_rating_negative",
                "rate" to (rating.value?.rate ?: 0), "comments" to comments,
                "tags" to tags.joinToString(","), "source" to source)
        }
        validation.onNext(isValid)
    }

    fun sendPositiveReview(context: Context) {
        AnalyticsTracker.logEvent(context, "in_app_rating_positive",
            "rate" to (rating.value?.rate ?: 0), "source" to source)
        validation.onNext(true)
    }
}
