/*
 * Describes a request that needs no current user and fetches one emoji category by id through a
 * formatted public URL.
 */
package app.network

import app.command.ParamsRequest
import network.api.ApiEndpoint

class EmojiCategoryRequest(categoryId: Long) : ParamsRequest {
    override var isCurrentUserRequired: Boolean = false
        private set
    override val url: String = String.format(ApiEndpoint.EMOJI_CATEGORY.publicUrl(), categoryId)
}
