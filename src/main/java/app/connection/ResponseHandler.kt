package app.connection

import app.util.ApiResult

/** Receives the result of a request sent through the request queue. */
interface ResponseHandler {
    fun onResult(response: ApiResult<*>)
}
