/*
 * Declares an API request whose only added member is a non-null OkHttp body.
 */
package app.command

import okhttp3.RequestBody

internal interface BodyOnlyRequest : ApiRequest {
    override val url: String

    val requestBody: RequestBody
}
