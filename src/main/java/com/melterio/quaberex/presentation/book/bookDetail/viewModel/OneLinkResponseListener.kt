package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import com.appsflyer.CreateOneLinkHttpTask
import io.reactivex.subjects.PublishSubject
import app.quaberex.util.UrlResolver

/**
 * Emits one URL into subject for each response: the returned URL if it is accepted,
 * otherwise (or on error) a built fallback.
 */
class OneLinkResponseListener internal constructor(
    private val subject: PublishSubject<String>,
    private val invitationCode: String,
    private val bookId: String
) : CreateOneLinkHttpTask.ResponseListener {
    override fun onResponse(url: String) {
        if (UrlResolver.isQuaberexBookingOnelinkUrl(url)) {
            subject.onNext(url)
        } else {
            // The invitation code and book id are appended exactly as given.
            subject.onNext(
                "https://share.example/ONELINK_TEMPLATE_ID/ONELINK_LINK_ID?invitationCode=" +
                    invitationCode + "&bookId=" + bookId
            )
        }
    }

    override fun onResponseError(message: String?) {
        // On error the built fallback is emitted, as for a URL that is not accepted.
        onResponse("")
    }
}
