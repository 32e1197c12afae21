/*
 * Appends URL-encoded query parameters to a request's url for two request types, each following
 * the same steps. It encodes every key and value from params and paramsWithListValue into one map,
 * dropping pairs with a null part, then joins the map onto url after '?' or returns url unchanged
 * when the map is empty.
 */
package app.command

import app.util.UrlUtils

internal fun ParamsRequest.getQueryUrl(): String {
    val params = hashMapOf<String, String>().apply {
        // return@forEach only ends the current lambda call, so a pair whose key or value is null,
        // or encodes to null, is skipped and the loop continues.
        params?.forEach { item ->
            put(
                UrlUtils.urlEncodeUtf8(
                    item.key ?: return@forEach
                ) ?: return@forEach,
                UrlUtils.urlEncodeUtf8(
                    item.value ?: return@forEach
                ) ?: return@forEach
            )
        }

        // These are put after params, so an encoded key present in both keeps the value from here.
        paramsWithListValue.forEach { item ->
            put(
                UrlUtils.urlEncodeUtf8(
                    item.key ?: return@forEach
                ) ?: return@forEach,
                UrlUtils.urlEncodeUtf8(
                    item.value ?: return@forEach
                ) ?: return@forEach
            )
        }
    }

    // HashMap keeps no order, so parameter order in the query is not fixed; if every pair was
    // skipped, url comes back with no trailing '?'.
    return if (params.isNotEmpty()) {
        val query = UrlUtils.toQueryString(params)
        "$url?$query"
    } else {
        url
    }
}

/**
 * Same steps as ParamsRequest.getQueryUrl; edits to one are not shared with the other.
 */
internal fun BodyParamsRequest.getQueryUrl(): String {
    val params = hashMapOf<String, String>().apply {
        params?.forEach { item ->
            put(
                UrlUtils.urlEncodeUtf8(
                    item.key ?: return@forEach
                ) ?: return@forEach,
                UrlUtils.urlEncodeUtf8(
                    item.value ?: return@forEach
                ) ?: return@forEach
            )
        }

        paramsWithListValue.forEach { item ->
            put(
                UrlUtils.urlEncodeUtf8(
                    item.key ?: return@forEach
                ) ?: return@forEach,
                UrlUtils.urlEncodeUtf8(
                    item.value ?: return@forEach
                ) ?: return@forEach
            )
        }
    }

    return if (params.isNotEmpty()) {
        val query = UrlUtils.toQueryString(params)
        "$url?$query"
    } else {
        url
    }
}
