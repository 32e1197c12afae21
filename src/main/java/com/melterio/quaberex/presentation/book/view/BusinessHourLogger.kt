/*
 * Logs each working-time value at debug level under the tag BUSINESS_HOUR_DEBUG.
 */
package com.melterio.quaberex.presentation.book.view

import android.util.Log

internal val BusinessHourLogger: (Boolean) -> Unit = { Log.d("BUSINESS_HOUR_DEBUG", it.toString()) }
