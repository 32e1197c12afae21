package pe

import app.connection.ApiClient
import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector

/** Builds the HTTP client of a chat instance for its API host. */
internal class ApiClientProvider {
    fun provide(context: ChatSession, baseUrl: String, statCollector: StatCollector): ApiClient =
        ApiClient(context, baseUrl, statCollector)
}
