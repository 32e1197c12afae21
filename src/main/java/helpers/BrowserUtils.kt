// Anko's IntentsKt as the code calls it from Kotlin (BrowserUtils.browse(context, url, newTask)): forwards to org.jetbrains.anko.browse.
package helpers

import android.content.Context
import org.jetbrains.anko.browse

object BrowserUtils {
    fun browse(context: Context, url: String, newTask: Boolean): Boolean = context.browse(url, newTask)
}
