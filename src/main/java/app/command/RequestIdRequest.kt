/*
 * Extends a body request with a request id string alongside its URL and body.
 */
package app.command

import okhttp3.RequestBody

internal interface RequestIdRequest : ApiBodyRequest {
    override val url: String

    val requestId: String

    override val requestBody: RequestBody
}
