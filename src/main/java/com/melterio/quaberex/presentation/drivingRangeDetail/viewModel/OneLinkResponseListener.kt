/*
 * Pushes each successful OneLink response string into a BehaviorSubject, so subscribers, including
 * late ones, receive the latest link.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import com.appsflyer.CreateOneLinkHttpTask
import io.reactivex.subjects.BehaviorSubject

class OneLinkResponseListener internal constructor(private val subject: BehaviorSubject<String>) : CreateOneLinkHttpTask.ResponseListener {

    override fun onResponse(s: String) {
        subject.onNext(s)
    }

    override fun onResponseError(s: String?) { }
}
