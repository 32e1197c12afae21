// Stand-in for the Kakao SDK v2 (not served): what a share gives to start.
package com.kakao.sdk.link.model

import android.content.Intent

data class LinkResult(val intent: Intent, val warningMsg: Map<String, String>? = null, val argumentMsg: Map<String, String>? = null)
