/*
 * Declares an API request that sends a required OkHttp body.
 */
package app.command

import okhttp3.RequestBody

internal interface ApiBodyRequest : ApiRequest {
    override val url: String

    val requestBody: RequestBody
}
