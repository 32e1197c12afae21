/*
 * Lets an API request supply an optional body, single-value parameters and multi-value parameters,
 * each null or empty by default.
 */
package app.command

import okhttp3.RequestBody

internal interface BodyParamsRequest : ApiRequest {
    open val requestBody: RequestBody?
        get() = null

    val paramsWithListValue: Map<String, Collection<String>>
        get() = emptyMap()

    open val params: MutableMap<String, String>?
        get() = null
}
