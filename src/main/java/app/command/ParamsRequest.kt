/*
 * Declares an API request with single-value and multi-value parameters, defaulting to null and
 * empty.
 */
package app.command

internal interface ParamsRequest : ApiRequest {
    val paramsWithListValue: Map<String, Collection<String>?>
        get() = emptyMap()

    val params: Map<String, String?>?
        get() = null
}
