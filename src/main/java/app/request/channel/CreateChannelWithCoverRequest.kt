package app.request.channel

import app.command.ApiBodyRequest
import app.connection.OkHttpType
import app.member2.User
import app.query.GroupChannelCreateParams
import app.util.toRequestBody
import com.google.gson.JsonArray
import okhttp3.RequestBody
import network.api.ApiEndpoint
import java.io.File

/**
 * Creates a group channel from [param] with [coverImage] uploaded as its cover: the same fields as
 * [CreateChannelRequest], sent as a multipart form with the file under "cover_file".
 */
internal class CreateChannelWithCoverRequest(
    private val param: GroupChannelCreateParams,
    private val coverImage: File,
    override val currentUser: User?,
) : ApiBodyRequest {
    override val url: String = ApiEndpoint.GROUPCHANNELS.publicUrl()

    /** The upload takes longer than a plain request. */
    override val okHttpType: OkHttpType get() = OkHttpType.LONG

    override val requestBody: RequestBody
        get() {
            // Form fields are strings: lists go comma-joined, the rest as their JSON text.
            val form = createChannelJson(param, currentUser).entrySet().associate { (key, value) ->
                key to if (value is JsonArray) value.joinToString(",") { it.asString } else value.asString
            }
            return coverImage.toRequestBody(form, "cover_file")
        }
}
