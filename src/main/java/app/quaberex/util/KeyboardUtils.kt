/*
 * Adds keyboard helpers to Activity, Context, Fragment and View. Showing and hiding go through a
 * WindowInsetsControllerCompat built on the activity window. The other receivers reach it only
 * through an Activity, and when there is none they do nothing and return null.
 */
package app.quaberex.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * True only when the configuration reports the hardware keyboard as hidden; the three overloads
 * below read the same flag from their own resources.
 */
internal val Activity.isKeyboardShowing: Boolean
    get() = resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES

internal val Context.isKeyboardShowing: Boolean
    get() = resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES

internal val Fragment.isKeyboardShowing: Boolean
    get() = resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES

internal val View.isKeyboardShowing: Boolean
    get() = resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES

fun Activity.showKeyboard() = WindowInsetsControllerCompat(window, window.decorView).show(
    WindowInsetsCompat.Type.ime()
)

fun Activity.hideKeyboard() = WindowInsetsControllerCompat(window, window.decorView).hide(
    WindowInsetsCompat.Type.ime()
)

/**
 * Works only when this Context is itself an Activity; with any other context, wrappers included,
 * the call does nothing.
 */
fun Context.showKeyboard() = (this as? Activity)?.showKeyboard()

fun Context.hideKeyboard() = (this as? Activity)?.hideKeyboard()

fun Fragment.showKeyboard() = activity?.showKeyboard()

fun Fragment.hideKeyboard() = activity?.hideKeyboard()

fun View.showKeyboard() = (context as? Activity)?.showKeyboard()

fun View.hideKeyboard() = (context as? Activity)?.hideKeyboard()
