// Stand-in for Sendbird UIKit's ContextUtils (com.sendbird:uikit, not served): shows the error and
// success toasts.
package com.sendbird.uikit.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ContextUtils {
    @JvmStatic
    fun toastError(context: Context, @StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toastError(context: Context, message: String, useOverlay: Boolean) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toastSuccess(context: Context, @StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}
