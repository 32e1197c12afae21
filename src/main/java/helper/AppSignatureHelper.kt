/*
 * Builds one hash string for each signing certificate of the running package. Each read of
 * appSignatures repeats the package lookup and the hashing.
 */
package helper

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The app's hash strings for the SMS Retriever API: the first 11 base64 characters of
 * SHA-256("<package> <signature>") for each signing certificate.
 */
class AppSignatureHelper(private val context: Context) {
    val appSignatures: ArrayList<String>
        get() {
            val packageName = context.packageName
            @Suppress("DEPRECATION")
            val signatures = runCatching {
                // If the package lookup throws, or gives null signatures, the result is an empty
                // list.
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }.getOrNull() ?: return arrayListOf()
            return signatures.mapTo(ArrayList()) { hash(packageName, it.toCharsString()) }
        }

    private fun hash(packageName: String, signature: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$packageName $signature".toByteArray(StandardCharsets.UTF_8))
        // Nine bytes are 72 bits, which base64 writes as exactly 12 characters with no padding.
        // The substring keeps the first 11 of them.
        return Base64.encodeToString(digest.copyOfRange(0, 9), Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
