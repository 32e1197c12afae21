/*
 * Assembles the query for a user-list API call from the constructor arguments, putting single
 * values into params and list-valued filters into paramsWithListValue.
 */
package app.request2

import app.command.ParamsRequest
import app.util.MapUtils
import network.api.ApiEndpoint

class UserListRequest(private val token: String,
                      private val limit: Int,
                      private val userIds: List<String>?,
                      private val metadata: Pair<String, List<String>>?,
                      private val nicknameStartsWith: String?) : ParamsRequest {

    /**
     * Resolved once per instance.
     */
    override val url: String = ApiEndpoint.USERS.publicUrl()

    /**
     * This is a getter, so a new map is built from the constructor values on each read, unlike
     * url.
     */
    override val paramsWithListValue: Map<String, Collection<String>?>
        get() {
        val modifiableParams = HashMap<String, Collection<String>>()
        // An empty userIds list is left out, so it is sent the same way as null.
        userIds?.let {
            if (it.isNotEmpty()) {
                modifiableParams["user_ids"] = it
            }
        }

        // The metadata pair is split across both maps: its first part goes out as "metadatakey" in
        // params, its list as "metadatavalues_in" here.
        metadata?.let {
            MapUtils.putIfNonNull(modifiableParams, "metadatavalues_in", it.second)
        }

        return modifiableParams
    }

    override val isCurrentUserRequired = false

    override val params: Map<String, String?>
        get() {
        val modifiableParams = HashMap<String, String>()
        modifiableParams["token"] = token
        // The limit is sent as text with no range check; for example, 20 becomes "20".
        modifiableParams["limit"] = limit.toString()

        MapUtils.putIfNonNull(modifiableParams, "nickname_startswith", nicknameStartsWith)

        metadata?.let {
            MapUtils.putIfNonNull(modifiableParams, "metadatakey", it.first)
        }

        return modifiableParams
    }

}
