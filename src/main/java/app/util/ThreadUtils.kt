package app.util

import app.response.ChatFacade
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Thread helpers of the chat SDK: callbacks run on the thread the client options choose.
 */
object ThreadUtils {
    /**
     * The host of the chat API for an app id. The system property `chat.api.host`
     * (e.g. `http://127.0.0.1:8090`) points it at a server on this machine.
     */
    const val API_HOST_PROPERTY = "chat.api.host"

    private val requestCounter = AtomicLong()

    val isRunningOnTest: Boolean by lazy {
        runCatching { Class.forName("org.junit.Test") }.isSuccess
    }

    @JvmStatic
    fun <T> runOnThreadOption(handler: T?, block: (T) -> Unit) {
        if (handler == null) return
        val options = ChatFacade.sendbirdChatMainOrNull()?.context?.options
        if (options == null) {
            runOnUiThread(Runnable { block(handler) })
        } else {
            options.runOnThreadOption { block(handler) }
        }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        util.runOnUiThread(runnable) { run() }
    }

    fun <T : Any> runOnUiThread(handler: T?, block: (T) -> Unit) {
        util.runOnUiThread(handler) { block(this) }
    }

    /** A request id unique within this process. */
    @JvmStatic
    fun generateRequestId(): String =
        "rq-" + UUID.randomUUID().toString().substring(0, 8) + "-" + requestCounter.incrementAndGet()

    @JvmStatic
    fun getApiHostUrl(appId: String): String =
        System.getProperty(API_HOST_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')
            ?: "https://api-$appId.sendbird.com"

    /** The mime type guessed from the file's extension, or null. */
    @JvmStatic
    fun extension(file: File): String? =
        java.net.URLConnection.guessContentTypeFromName(file.name)
            ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    @JvmStatic
    fun size(file: File): Int = file.length().toInt()
}

fun <T> runOnThreadOption(handler: T?, block: (T) -> Unit) = ThreadUtils.runOnThreadOption(handler, block)

fun <T : Any> runOnUiThread(data: T?, block: (T) -> Unit) = ThreadUtils.runOnUiThread(data, block)

/** The web socket host: the one given, else the local host that `chat.api.host` names, else the app's. */
fun toWsHostUrl(customWsHostUrl: String?, appId: String): String =
    customWsHostUrl?.takeIf { it.isNotBlank() }
        ?: System.getProperty(ThreadUtils.API_HOST_PROPERTY)?.takeIf { it.isNotBlank() }
            ?.trimEnd('/')?.replaceFirst(Regex("^http"), "ws")
        ?: "wss://ws-$appId.sendbird.com"
