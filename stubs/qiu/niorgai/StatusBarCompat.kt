// Stand-in for StatusBarCompat (qiu.niorgai, not served): status bar colour, translucency and
// light/dark icons, set on the activity's own Window.
@file:Suppress("DEPRECATION")

package qiu.niorgai

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarCompat {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, statusColor: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusColor
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility and
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
    }

    /** Lays the content under the status bar; the bar is fully transparent when asked, else dimmed. */
    @JvmStatic
    fun translucentStatusBar(activity: Activity, hideStatusBarBackground: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (hideStatusBarBackground) Color.TRANSPARENT else Color.argb(0x40, 0, 0, 0)
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status bar icons, for a light bar. */
    @JvmStatic
    fun changeToLightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun cancelLightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
