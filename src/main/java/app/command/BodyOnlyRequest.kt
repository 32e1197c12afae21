package app.command

import http.RequestBody2

/**
 * Same members as ApiBodyRequest, but not a subtype of it.
 */
internal interface BodyOnlyRequest : ApiRequest {
    override val url: String

    val requestBody: RequestBody2
}
