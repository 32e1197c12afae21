// Stand-in for Anko commons (org.jetbrains.anko, not served): toasts. Shows real Android Toasts.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
