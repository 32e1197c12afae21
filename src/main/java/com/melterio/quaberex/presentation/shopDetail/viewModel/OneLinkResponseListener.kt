package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.appsflyer.CreateOneLinkHttpTask
import io.reactivex.subjects.PublishSubject

// Class for handling the OneLink creation response
class OneLinkResponseListener(private val subject: PublishSubject<String>) : CreateOneLinkHttpTask.ResponseListener {
    /**
     * Each created link is forwarded to subject.
     */
    override fun onResponse(link: String) {
        subject.onNext(link)
    }

    /**
     * Failures send nothing to subject, so listeners never receive a value.
     */
    override fun onResponseError(s: String?) {
        // Errors are ignored
    }
}
