package app.command

import http.RequestBody2

/**
 * Implementations must supply a url and a non-null requestBody.
 */
internal interface ApiBodyRequest : ApiRequest {
    override val url: String

    val requestBody: RequestBody2
}
