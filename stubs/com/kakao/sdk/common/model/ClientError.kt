// Stand-in for the Kakao SDK v2's client-side error (not served): the stand-in's login fails with
// it, as a cancelled login, when no test user is set.
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled }

class ClientError(val reason: ClientErrorCause, message: String) : RuntimeException(message)
