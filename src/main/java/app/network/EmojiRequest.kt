/*
 * Describes a request that needs no current user and fetches one emoji, whose key is formatted
 * into the public URL.
 */
package app.network

import app.command.ParamsRequest
import network.api.ApiEndpoint

class EmojiRequest(key: String) : ParamsRequest {
    override var isCurrentUserRequired: Boolean = false
        private set
    override val url: String = String.format(ApiEndpoint.EMOJI.publicUrl(), key)
}
