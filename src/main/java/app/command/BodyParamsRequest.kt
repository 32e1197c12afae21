package app.command

import http.RequestBody2

/**
 * Body and params default to absent. Param values here are non-null, unlike ParamsRequest.
 */
internal interface BodyParamsRequest : ApiRequest {
    open val requestBody: RequestBody2?
        get() = null

    val paramsWithListValue: Map<String, Collection<String>>
        get() = emptyMap()

    open val params: MutableMap<String, String>?
        get() = null
}
