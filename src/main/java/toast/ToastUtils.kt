// Anko's ToastsKt as the code calls it from Kotlin (ToastUtils.toast(context, message)): forwards to org.jetbrains.anko.toast.
package toast

import android.content.Context
import android.widget.Toast
import org.jetbrains.anko.toast

object ToastUtils {
    fun toast(context: Context, message: CharSequence): Toast = context.toast(message)
}
