// Anko's IntentsKt as the code calls it from Kotlin (BrowserUtils.browse(context, url, newTask)): forwards to org.jetbrains.anko.browse. (and sendSMS)
package helper

import android.content.Context
import org.jetbrains.anko.browse
import org.jetbrains.anko.sendSMS

object BrowserUtils {
    fun browse(context: Context, url: String, newTask: Boolean): Boolean = context.browse(url, newTask)

    fun sendSMS(context: Context, number: String, text: String): Boolean = context.sendSMS(number, text)
}
