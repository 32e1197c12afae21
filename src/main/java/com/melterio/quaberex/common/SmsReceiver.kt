package com.melterio.quaberex.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's broadcast and hands the message text to the callback; a timeout
 * or another status hands over nothing.
 */
class SmsReceiver : BroadcastReceiver() {

    private var callBack: ((String) -> Unit)? = null

    fun setCallBack(callBack: (String) -> Unit): SmsReceiver {
        this.callBack = callBack
        return this
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { callBack?.invoke(it) }
        }
    }
}
