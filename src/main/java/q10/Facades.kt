// Anko's ToastsKt (i_2) and IntentsKt (e_2) as the code calls them from Kotlin: forward to org.jetbrains.anko.toast/browse.
package q10

import android.content.Context
import android.widget.Toast
import org.jetbrains.anko.browse
import org.jetbrains.anko.toast

object i_2 {
    fun toast(context: Context, message: CharSequence): Toast = context.toast(message)
}

object e_2 {
    fun browse(context: Context, url: String, newTask: Boolean): Boolean = context.browse(url, newTask)
}
