/*
 * Parses the cached JSON into subscribe info. An empty string yields a default object, and so does
 * malformed JSON, which is also printed and logged. Exceptions other than JsonSyntaxException
 * propagate to the caller.
 */
package app.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData

internal val subscribeInfoParser = { stringJson: String ->
    if(stringJson.isEmpty()) {
        QuaberexPassSubscribeInfoData()
    } else {
        try {
            Gson().fromJson(stringJson, QuaberexPassSubscribeInfoData::class.java)
        }catch (e: JsonSyntaxException) {
            e.printStackTrace()
            Log.d("CURRENT_PASS_DEBUG", e.toString())
            QuaberexPassSubscribeInfoData()
        }
    }
}
