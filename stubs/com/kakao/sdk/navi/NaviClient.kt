// Stand-in for the Kakao SDK v2 navi (not served): builds the Kakao Navi intent for a destination
// (the screens start it only when Kakao Navi is installed); this stand-in starts nothing itself.
package com.kakao.sdk.navi

import android.content.Intent
import android.net.Uri
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption

class NaviClient {
    fun navigateIntent(destination: Location, option: NaviOption? = null, viaList: List<Location>? = null): Intent {
        val uri = Uri.Builder().scheme("kakaonavi-sdk").authority("navigate")
            .appendQueryParameter("name", destination.name)
            .appendQueryParameter("x", destination.x)
            .appendQueryParameter("y", destination.y)
            .apply { option?.coordType?.let { appendQueryParameter("coord_type", it.name.lowercase()) } }
            .build()
        return Intent(Intent.ACTION_VIEW, uri)
    }

    companion object {
        @JvmStatic
        val instance: NaviClient by lazy { NaviClient() }
    }
}
