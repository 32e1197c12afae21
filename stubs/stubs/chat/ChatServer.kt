// Stand-in for the chat service that the chat SDK in the tree (ChatFacade, network.api.ApiEndpoint,
// app.command.CommandType) and the app's SendBirdService talk to: one port on 127.0.0.1 serves the
// REST API under /v3 (and /v3/sdk) and, on "/", the web socket with its four-letter commands
// (OkHttp's MockWebServer upgrades it). State lives in ChatState, in memory. Point the SDK at it with
// the system property chat.api.host = ChatServer.Addresses.http (the SDK derives ws:// from it) and
// the app's SendBirdService with its Sendbird base URL = http + "/".
package stubs.chat

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import stubs.api.ApiServer
import stubs.chat.ChatState.Companion.obj
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID

class ChatServer {

    /** Where the server listens: [http] for chat.api.host and the REST base, [ws] for the socket. */
    data class Addresses(val http: String, val ws: String)

    /** The channel event categories sent in SYEV commands ("cat"). */
    object Category {
        const val CHANNEL_INVITE = 10000
        const val CHANNEL_JOIN = 10100
        const val CHANNEL_LEAVE = 10101
        const val TYPING_START = 10900
        const val TYPING_END = 10901
        const val CHANNEL_PROP_CHANGED = 11000
        const val CHANNEL_DELETED = 12000
        const val CHANNEL_META_DATA_CHANGED = 11100
        const val CHANNEL_META_COUNTERS_CHANGED = 11200
        const val CHANNEL_OPERATOR_CHANGED = 10700
    }

    private class ChatError(val status: Int, val code: Int, message: String) : RuntimeException(message)

    private class Req(val method: String, val path: String, val query: Map<String, List<String>>, val body: JsonObject,
                      val parts: List<ApiServer.Part>, val sessionUser: String?) {
        val params = mutableMapOf<String, String>()
        fun p(name: String) = params.getValue(name)
        fun s(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            ?: query[name]?.firstOrNull()
        fun long(name: String) = s(name)?.toLongOrNull()
        fun int(name: String) = s(name)?.toIntOrNull()
        fun bool(name: String) = s(name)?.toBooleanStrictOrNull()
        /** A list given as a JSON array, repeated query values, or one comma-joined (possibly URL-encoded) string. */
        fun list(name: String): List<String> {
            body.get(name)?.takeIf { it.isJsonArray }?.let { a -> return a.asJsonArray.map { it.asString } }
            val raw = s(name) ?: return query[name] ?: emptyList()
            val text = if (raw.contains('%')) URLDecoder.decode(raw, "UTF-8") else raw
            return (query[name]?.takeIf { it.size > 1 } ?: text.split(',')).map { it.trim() }.filter { it.isNotEmpty() }
        }
        val user: String get() = sessionUser ?: s("user_id") ?: throw ChatError(401, 400108, "Not authorized: no session")
    }

    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Req) -> Any?)

    private val lock = Any()
    private val state = ChatState()
    private val routes = mutableListOf<Route>()
    private val sockets = mutableMapOf<String, MutableList<WebSocket>>()
    private var server: MockWebServer? = null

    var addresses: Addresses? = null
        private set

    /** Starts on a free port of 127.0.0.1 (or [port]) and returns the addresses. */
    fun start(port: Int = 0): Addresses {
        if (routes.isEmpty()) routes()
        val web = MockWebServer()
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        server = web
        return Addresses("http://127.0.0.1:${web.port}", "ws://127.0.0.1:${web.port}").also { addresses = it }
    }

    /** The server goes down: the shutdown drops its connections, with no close frame first. */
    fun stop() {
        synchronized(lock) { sockets.clear() }
        server?.shutdown()
        server = null
        addresses = null
    }

    // ---- HTTP ----------------------------------------------------------------------------------
    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        if (request.getHeader("Upgrade").equals("websocket", true)) {
            return MockResponse().withWebSocketUpgrade(Socket(url.queryParameter("user_id"), request.getHeader("SENDBIRD-WS-AUTH")))
        }
        val path = url.encodedPath.trim('/')
        return try {
            if (request.method == "GET" && path.startsWith("files/")) {
                val f = synchronized(lock) { state.files[path] } ?: throw ChatError(404, 400201, "File not found")
                return MockResponse().setHeader("Content-Type", f.first).setBody(Buffer().write(f.second))
            }
            val rest = Regex("^v3/(sdk/)?(.*)$").find(path)?.groupValues?.get(2)
                ?: throw ChatError(404, 400400, "No such path: /$path")
            val contentType = request.getHeader("Content-Type") ?: ""
            val bytes = request.body.readByteArray()
            val parts = if (contentType.startsWith("multipart/")) ApiServer.parseMultipart(bytes, contentType) else emptyList()
            val body = when {
                parts.isNotEmpty() -> JsonObject().apply { parts.filter { it.filename == null && it.name != null }.forEach { addProperty(it.name!!, String(it.data)) } }
                contentType.startsWith("application/x-www-form-urlencoded") ->
                    JsonObject().apply { ApiServer.parseQuery(String(bytes)).forEach { (k, v) -> addProperty(k, v.first()) } }
                else -> String(bytes).trim().takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
            }
            val query = url.queryParameterNames.associateWith { n -> url.queryParameterValues(n).filterNotNull() }
            val out = synchronized(lock) {
                val session = request.getHeader("Session-Key")?.let { state.sessions[it] }
                dispatch(Req(request.method ?: "GET", rest, query, body, parts, session))
            }
            reply(200, out ?: JsonObject())
        } catch (e: ChatError) {
            reply(e.status, obj("error" to true, "code" to e.code, "message" to e.message))
        } catch (e: Exception) {
            reply(400, obj("error" to true, "code" to 400100, "message" to e.toString()))
        }
    }

    private fun reply(status: Int, body: Any) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(ChatState.json(body).toString())

    private fun route(method: String, pattern: String, handler: (Req) -> Any?) {
        val names = mutableListOf<String>()
        val rx = pattern.split('/').joinToString("/") { seg ->
            if (seg.startsWith("{")) { names += seg.trim('{', '}'); "([^/]+)" } else Regex.escape(seg)
        }
        routes += Route(method, Regex("^$rx/?$"), names, handler)
    }

    private fun dispatch(r: Req): Any? {
        for (route in routes) {
            if (route.method != r.method) continue
            val m = route.regex.find(r.path) ?: continue
            route.names.forEachIndexed { i, n -> r.params[n] = URLDecoder.decode(m.groupValues[i + 1], "UTF-8") }
            return route.handler(r)
        }
        throw ChatError(404, 400400, "No route for ${r.method} /v3/${r.path}")
    }

    private fun online(id: String) = sockets[id]?.isNotEmpty() == true
    private fun channel(url: String) = state.channels[url] ?: throw ChatError(400, 400201, "Channel not found: $url")
    private fun channelJson(c: ChatChannel, viewer: String?) = state.channelJson(c, viewer, ::online)
    private fun joinedChannel(url: String, user: String) = channel(url).also {
        if (it.members[user]?.state != "joined") throw ChatError(403, 900020, "Not a member of the channel")
    }
    private fun message(c: ChatChannel, id: String) = c.messages.firstOrNull { it.id == id.toLongOrNull() } ?: throw ChatError(400, 400201, "Message not found: $id")
    private fun page(items: List<JsonObject>, r: Req, key: String): JsonObject {
        val from = r.s("token")?.toIntOrNull() ?: 0
        val limit = r.int("limit") ?: 20
        val slice = items.drop(from).take(limit)
        return obj(key to slice, "next" to if (from + limit < items.size) (from + limit).toString() else "", "ts" to state.now())
    }

    private fun routes() {
        // ---- users -------------------------------------------------------------------------------
        route("GET", "users") { r -> val ids = r.list("user_ids")
            page(state.users.values.filter { ids.isEmpty() || it.id in ids }.filter { u -> r.s("nickname")?.let { u.nickname == it } ?: true }
                .map { state.userJson(it, online(it.id)) }, r, "users") }
        route("GET", "users/{id}") { r -> state.userJson(state.user(r.p("id")), online(r.p("id"))) }
        route("PUT", "users/{id}") { r -> val u = state.user(r.p("id"))
            r.s("nickname")?.let { u.nickname = it }; r.s("profile_url")?.let { u.profileUrl = it }
            r.parts.firstOrNull { it.name == "profile_file" && it.filename != null }?.let { u.profileUrl = store(it) }
            state.userJson(u, online(u.id)) }
        route("POST", "users/{id}/session_key") { r -> val key = newSession(r.p("id")); obj("key" to key) }
        route("GET", "users/{id}/metadata") { r -> obj("metadata" to state.user(r.p("id")).metadata) }
        route("POST", "users/{id}/metadata") { r -> val u = state.user(r.p("id")); val m = r.body.getAsJsonObject("metadata") ?: JsonObject()
            m.entrySet().forEach { (k, v) -> if (k in u.metadata) throw ChatError(400, 400201, "Metadata key exists: $k"); u.metadata[k] = v.asString }; m }
        route("PUT", "users/{id}/metadata") { r -> val u = state.user(r.p("id")); val m = r.body.getAsJsonObject("metadata") ?: JsonObject()
            val upsert = r.bool("upsert") ?: false
            m.entrySet().forEach { (k, v) -> if (upsert || k in u.metadata) u.metadata[k] = v.asString }; obj("metadata" to u.metadata) }
        route("DELETE", "users/{id}/metadata") { r -> state.user(r.p("id")).metadata.clear(); JsonObject() }
        route("DELETE", "users/{id}/metadata/{key}") { r -> state.user(r.p("id")).metadata.remove(r.p("key")); JsonObject() }
        route("POST", "users/{id}/push/{type}") { r -> val token = r.s("gcm_reg_token") ?: r.s("token") ?: r.s("${r.p("type")}_reg_token") ?: throw ChatError(400, 400111, "token required")
            state.user(r.p("id")).pushTokens += token; obj("token" to token, "type" to r.p("type").uppercase()) }
        route("DELETE", "users/{id}/push/{type}/{token}") { r -> state.user(r.p("id")).pushTokens.remove(r.p("token")); JsonObject() }
        route("DELETE", "users/{id}/push") { r -> state.user(r.p("id")).pushTokens.clear(); JsonObject() }
        // Apart from push_trigger_option, every field in this answer is fixed: do-not-disturb and
        // snooze are off, all hours are zero and the timezone is UTC. The PUT below stores none of
        // these fields, whereas the hosted service keeps and returns what was set.
        route("GET", "users/{id}/push_preference") { r -> obj("push_trigger_option" to state.user(r.p("id")).pushTriggerOption, "push_sound" to "default",
            "do_not_disturb" to false, "snooze_enabled" to false, "start_hour" to 0, "start_min" to 0, "end_hour" to 0, "end_min" to 0, "timezone" to "UTC") }
        route("PUT", "users/{id}/push_preference") { r -> val u = state.user(r.p("id")); r.s("push_trigger_option")?.let { u.pushTriggerOption = it }
            obj("push_trigger_option" to u.pushTriggerOption, "push_sound" to (r.s("push_sound") ?: "default")) }
        route("GET", "users/{id}/push_preference/{url}") { r -> val m = channel(r.p("url")).members[r.p("id")] ?: throw ChatError(400, 400201, "Not a member")
            obj("push_trigger_option" to m.pushTriggerOption, "push_sound" to m.pushSound, "enable" to (m.pushTriggerOption != "off")) }
        route("PUT", "users/{id}/push_preference/{url}") { r -> val m = channel(r.p("url")).members[r.p("id")] ?: throw ChatError(400, 400201, "Not a member")
            r.s("push_trigger_option")?.let { m.pushTriggerOption = it }; r.s("push_sound")?.let { m.pushSound = it }
            obj("push_trigger_option" to m.pushTriggerOption, "push_sound" to m.pushSound) }
        route("GET", "users/{id}/my_group_channels") { r -> page(myChannels(r.p("id"), r).map { channelJson(it, r.p("id")) }, r, "channels") }
        // Every change since change_ts comes back in a single answer, with has_more always false
        // and an empty next token. The hosted service pages long changelogs.
        route("GET", "users/{id}/my_group_channels/changelogs") { r -> val id = r.p("id"); val since = r.long("change_ts") ?: 0L
            obj("updated" to myChannels(id, r).filter { it.updatedAt > since }.map { channelJson(it, id) },
                "deleted" to state.deletedChannels.filter { it.second > since }.map { it.first }, "has_more" to false, "next" to "") }
        route("GET", "users/{id}/group_channel_count") { r -> obj("group_channel_count" to myChannels(r.p("id"), r).size) }
        route("GET", "users/{id}/unread_message_count") { r -> val id = r.p("id")
            obj("unread_count" to myChannels(id, r).sumOf { channelJson(it, id).get("unread_message_count").asInt }) }
        route("PUT", "users/{id}/mark_as_read_all") { r -> val id = r.p("id"); val urls = r.list("channel_urls")
            myChannels(id, r).filter { urls.isEmpty() || it.url in urls }.forEach { markRead(it, id, null) }; JsonObject() }
        // The block list is always an empty page in this stub and no block route is served,
        // whereas the hosted chat service lists the users this user has blocked.
        route("GET", "users/{id}/block") { r -> page(emptyList(), r, "users") }
        // This stub always answers auto_accept true and stores no setting, whereas the hosted
        // service returns the user's own invitation preference.
        route("GET", "users/{id}/channel_invitation_preference") { _ -> obj("auto_accept" to true) }
        // The emoji categories are always an empty list with an empty hash here, whereas the
        // hosted service returns the application's emoji set.
        route("GET", "emoji_categories") { _ -> obj("emoji_hash" to "", "emoji_categories" to JsonArray()) }
        // Statistics posts are accepted and dropped.
        route("POST", "sdk/statistics") { _ -> JsonObject() }
        // The application's UIKit settings (uikit.config.UIKitConfigurations' sections); none are set here.
        route("GET", "uikit_configuration") { _ -> obj("common" to JsonObject(), "group_channel" to JsonObject(), "open_channel" to JsonObject()) }
        // Every requested thumbnail points at the uploaded file itself, with the requested width
        // and height reported as its real size. No resized image is made, unlike the hosted
        // service. require_auth is always false.
        route("POST", "storage/file") { r -> val part = r.parts.firstOrNull { it.name == "file" && it.filename != null } ?: throw ChatError(400, 400111, "file required")
            val url = store(part)
            val thumbs = (1..10).mapNotNull { i -> r.s("thumbnail$i")?.split(',')?.mapNotNull { it.trim().toIntOrNull() } }.filter { it.size == 2 }
            obj("url" to url, "file_name" to part.filename, "file_type" to (part.contentType ?: "application/octet-stream"), "file_size" to part.data.size,
                "require_auth" to false, "thumbnails" to thumbs.map { (w, h) -> obj("url" to url, "width" to w, "height" to h, "real_width" to w, "real_height" to h) }) }

        // ---- group channels ----------------------------------------------------------------------
        route("POST", "group_channels") { r -> createChannel(r) }
        route("GET", "group_channels/{url}") { r -> channelJson(channel(r.p("url")), r.sessionUser) }
        route("PUT", "group_channels/{url}") { r -> val c = channel(r.p("url"))
            r.s("name")?.let { c.name = it }; r.s("cover_url")?.let { c.coverUrl = it }; r.s("data")?.let { c.data = it }
            r.s("custom_type")?.let { c.customType = it }; r.bool("is_distinct")?.let { c.isDistinct = it }; r.bool("is_public")?.let { c.isPublic = it }
            r.bool("is_discoverable")?.let { c.isDiscoverable = it }; r.int("message_survival_seconds")?.let { c.messageSurvivalSeconds = it }
            r.parts.firstOrNull { it.name == "cover_file" && it.filename != null }?.let { c.coverUrl = store(it) }
            if (r.body.has("operator_ids")) { c.operators.clear(); c.operators += r.list("operator_ids") }
            touch(c); event(c, Category.CHANNEL_PROP_CHANGED, null); channelJson(c, r.sessionUser) }
        route("DELETE", "group_channels/{url}") { r -> val c = channel(r.p("url"))
            event(c, Category.CHANNEL_DELETED, null); state.channels.remove(c.url); state.deletedChannels += c.url to state.now(); JsonObject() }
        route("POST", "group_channels/{url}/invite") { r -> val c = channel(r.p("url")); val inviter = r.s("inviter_id") ?: r.sessionUser
            val added = r.list("user_ids").filter { it !in c.members }
            added.forEach { join(c, it, inviter) }
            if (added.isNotEmpty()) { touch(c); event(c, Category.CHANNEL_INVITE, obj("inviter" to inviter?.let { state.userJson(state.user(it)) },
                "invitees" to added.map { state.userJson(state.user(it)) })) }
            channelJson(c, r.sessionUser) }
        route("PUT", "group_channels/{url}/join") { r -> val c = channel(r.p("url")); val id = r.user
            if (c.members[id]?.state != "joined") { join(c, id, null); touch(c); event(c, Category.CHANNEL_JOIN, obj("users" to listOf(state.userJson(state.user(id))))) }
            channelJson(c, id) }
        route("PUT", "group_channels/{url}/accept") { r -> val c = channel(r.p("url")); join(c, r.user, null); touch(c); channelJson(c, r.user) }
        route("PUT", "group_channels/{url}/leave") { r -> val c = channel(r.p("url")); val id = r.user
            if (c.members.remove(id) != null) { if (r.bool("should_remove_operator_status") == true) c.operators.remove(id); touch(c)
                event(c, Category.CHANNEL_LEAVE, state.userJson(state.user(id)), extra = listOf(id)) }
            JsonObject() }
        route("PUT", "group_channels/{url}/hide") { r -> channel(r.p("url")).members[r.user]?.hidden = true; JsonObject() }
        route("DELETE", "group_channels/{url}/hide") { r -> channel(r.p("url")).members[r.user]?.hidden = false; JsonObject() }
        route("PUT", "group_channels/{url}/reset_user_history") { r -> JsonObject().also { channel(r.p("url")).members[r.user]?.readTs = state.now() } }
        route("GET", "group_channels/{url}/members") { r -> val c = channel(r.p("url"))
            page(c.members.values.filter { m -> r.s("member_state_filter")?.let { f -> f == "all" || f.endsWith(m.state) } ?: true }
                .map { state.memberJson(c, it, online(it.userId)) }, r, "members") }
        route("GET", "group_channels/{url}/operators") { r -> val c = channel(r.p("url")); page(c.operators.map { state.userJson(state.user(it)) }, r, "operators") }
        route("POST", "group_channels/{url}/operators") { r -> val c = channel(r.p("url")); c.operators += r.list("operator_ids"); touch(c)
            event(c, Category.CHANNEL_OPERATOR_CHANGED, obj("operators" to c.operators.map { state.userJson(state.user(it)) })); JsonObject() }
        route("DELETE", "group_channels/{url}/operators") { r -> val c = channel(r.p("url"))
            if (r.bool("delete_all") == true) c.operators.clear() else c.operators.removeAll(r.list("operator_ids").toSet()); touch(c)
            event(c, Category.CHANNEL_OPERATOR_CHANGED, obj("operators" to c.operators.map { state.userJson(state.user(it)) })); JsonObject() }
        // A ban only removes the member and sends a leave event. No ban is recorded, so the user
        // can join again at once. end_at is always -1, whatever duration is sent. On the hosted
        // service, a ban stays in force until it ends and blocks rejoining.
        route("POST", "group_channels/{url}/ban") { r -> val c = channel(r.p("url")); val id = r.s("user_id") ?: throw ChatError(400, 400111, "user_id required")
            if (c.members.remove(id) != null) { touch(c); event(c, Category.CHANNEL_LEAVE, state.userJson(state.user(id)), extra = listOf(id)) }
            obj("user" to state.userJson(state.user(id)), "description" to r.s("description"), "start_at" to state.now(), "end_at" to -1) }
        route("GET", "group_channels/{url}/metadata") { r -> val c = channel(r.p("url")); val keys = r.list("keys")
            obj("metadata" to c.metadata.filterKeys { keys.isEmpty() || it in keys }, "ts" to c.metadataTs) }
        route("POST", "group_channels/{url}/metadata") { r -> metadata(channel(r.p("url")), r, false) }
        route("PUT", "group_channels/{url}/metadata") { r -> metadata(channel(r.p("url")), r, r.bool("upsert") ?: false) }
        route("DELETE", "group_channels/{url}/metadata/{key}") { r -> val c = channel(r.p("url")); c.metadata.remove(r.p("key")); c.metadataTs = state.now(); touch(c)
            event(c, Category.CHANNEL_META_DATA_CHANGED, obj("deleted" to listOf(r.p("key")))); obj("ts" to c.metadataTs) }
        route("DELETE", "group_channels/{url}/metadata") { r -> val c = channel(r.p("url")); val keys = c.metadata.keys.toList()
            c.metadata.clear(); c.metadataTs = state.now(); touch(c)
            event(c, Category.CHANNEL_META_DATA_CHANGED, obj("deleted" to keys)); obj("ts" to c.metadataTs) }
        route("GET", "group_channels/{url}/metacounter") { r -> val keys = r.list("keys")
            ChatState.json(channel(r.p("url")).metaCounters.filterKeys { keys.isEmpty() || it in keys }) }
        route("POST", "group_channels/{url}/metacounter") { r -> metaCounters(channel(r.p("url")), r, "create") }
        route("PUT", "group_channels/{url}/metacounter") { r -> metaCounters(channel(r.p("url")), r, r.s("mode") ?: "set") }
        route("DELETE", "group_channels/{url}/metacounter") { r -> val c = channel(r.p("url")); val keys = c.metaCounters.keys.toList()
            c.metaCounters.clear(); touch(c); event(c, Category.CHANNEL_META_COUNTERS_CHANGED, obj("deleted" to keys)); JsonObject() }
        route("DELETE", "group_channels/{url}/metacounter/{key}") { r -> val c = channel(r.p("url"))
            if (c.metaCounters.remove(r.p("key")) == null) throw ChatError(400, 400201, "Metacounter not found: ${r.p("key")}")
            touch(c); event(c, Category.CHANNEL_META_COUNTERS_CHANGED, obj("deleted" to listOf(r.p("key")))); JsonObject() }

        // ---- messages ----------------------------------------------------------------------------
        route("GET", "group_channels/{url}/messages") { r -> obj("messages" to listMessages(channel(r.p("url")), r).map { state.messageJson(it) }) }
        route("POST", "group_channels/{url}/messages") { r -> val id = r.user
            val m = newMessage(joinedChannel(r.p("url"), id), id, r.s("message_type") ?: "MESG", r.body)
            state.messageJson(m, r.s("req_id")) }
        // As with the channel changelogs, has_more is always false and the whole change set is
        // returned in one answer.
        route("GET", "group_channels/{url}/messages/changelogs") { r -> val c = channel(r.p("url")); val since = r.long("change_ts") ?: 0L
            obj("updated" to c.messages.filter { it.updatedAt > since }.map { state.messageJson(it) },
                "deleted" to c.deletedMessages.filter { it.second > since }.map { obj("message_id" to it.first, "deleted_at" to it.second) },
                "has_more" to false, "next" to "") }
        route("PUT", "group_channels/{url}/messages/mark_as_read") { r -> val c = joinedChannel(r.p("url"), r.user); obj("ts" to markRead(c, r.user, null)) }
        route("PUT", "group_channels/{url}/messages/mark_as_delivered") { r -> val c = joinedChannel(r.p("url"), r.user)
            obj("ts" to markDelivered(c, r.user, r.long("message_id"), null)) }
        route("GET", "group_channels/{url}/messages/{id}") { r -> val c = channel(r.p("url")); state.messageJson(message(c, r.p("id"))) }
        route("PUT", "group_channels/{url}/messages/{id}") { r -> val c = channel(r.p("url")); val m = message(c, r.p("id"))
            updateMessage(c, m, r.body, r.sessionUser ?: r.s("user_id"), null); state.messageJson(m) }
        route("DELETE", "group_channels/{url}/messages/{id}") { r -> val c = channel(r.p("url")); val m = message(c, r.p("id"))
            if (r.sessionUser != null && m.senderId != r.sessionUser && r.sessionUser !in c.operators) throw ChatError(403, 400108, "Only the sender deletes a message")
            c.messages.remove(m); c.deletedMessages += m.id to state.now(); touch(c)
            broadcast(c, "DELM", obj("msg_id" to m.id, "channel_url" to c.url, "channel_type" to "group"), null); JsonObject() }
        route("POST", "group_channels/{url}/messages/{id}/reactions") { r -> react(r, true) }
        route("DELETE", "group_channels/{url}/messages/{id}/reactions") { r -> react(r, false) }
        route("POST", "group_channels/{url}/messages/{id}/sorted_metaarray") { r -> metaArrays(r, add = true) }
        route("PUT", "group_channels/{url}/messages/{id}/sorted_metaarray") { r -> metaArrays(r, add = r.s("mode") != "remove") }
    }

    private fun myChannels(id: String, r: Req): List<ChatChannel> {
        val types = r.list("custom_types")
        return state.channels.values.filter { c -> c.members.containsKey(id) && (types.isEmpty() || c.customType in types) &&
            (r.bool("show_empty") != false || c.messages.isNotEmpty()) }
            .sortedByDescending { it.messages.lastOrNull()?.createdAt ?: it.createdAt }
    }

    private fun createChannel(r: Req): JsonObject {
        val creator = r.sessionUser ?: r.s("inviter_id")
        val ids = (listOfNotNull(creator) + r.list("user_ids")).distinct()
        val isDistinct = r.bool("is_distinct") ?: false
        if (isDistinct) state.channels.values.firstOrNull { it.isDistinct && it.members.keys == ids.toSet() && it.customType == (r.s("custom_type") ?: "") }
            ?.let { return channelJson(it, creator).apply { addProperty("is_created", false) } }
        val url = r.s("channel_url")?.takeIf { it.isNotEmpty() } ?: "sendbird_group_channel_${UUID.randomUUID().toString().replace("-", "").take(16)}"
        if (url in state.channels) throw ChatError(400, 400202, "Channel URL exists: $url")
        val c = ChatChannel(url, state.now(), creator)
        c.name = r.s("name") ?: ""; c.coverUrl = r.s("cover_url") ?: ""; c.data = r.s("data") ?: ""; c.customType = r.s("custom_type") ?: ""
        c.isDistinct = isDistinct; c.isPublic = r.bool("is_public") ?: false; c.isDiscoverable = r.bool("is_discoverable") ?: c.isPublic
        c.isEphemeral = r.bool("is_ephemeral") ?: false; c.messageSurvivalSeconds = r.int("message_survival_seconds") ?: -1
        r.parts.firstOrNull { it.name == "cover_file" && it.filename != null }?.let { c.coverUrl = store(it) }
        c.operators += r.list("operator_ids")
        ids.forEach { join(c, it, creator) }
        state.channels[url] = c
        event(c, Category.CHANNEL_INVITE, obj("inviter" to creator?.let { state.userJson(state.user(it)) },
            "invitees" to ids.filter { it != creator }.map { state.userJson(state.user(it)) }), exceptUser = creator)
        return channelJson(c, creator).apply { addProperty("is_created", true) }
    }

    private fun join(c: ChatChannel, id: String, inviter: String?) {
        state.user(id)
        val now = state.now()
        val m = c.members.getOrPut(id) { ChatMember(id, "joined", now, inviter) }
        m.state = "joined"; m.joinedTs = now; m.readTs = maxOf(m.readTs, c.messages.lastOrNull()?.createdAt ?: 0L)
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    private fun store(part: ApiServer.Part): String {
        val path = "files/${state.nextId()}/${(part.filename ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        state.files[path] = (part.contentType ?: "application/octet-stream") to part.data
        return "${addresses?.http}/$path"
    }

    private fun touch(c: ChatChannel) { c.updatedAt = state.now() }

    private fun metadata(c: ChatChannel, r: Req, upsert: Boolean): JsonObject {
        val m = r.body.getAsJsonObject("metadata") ?: JsonObject()
        val created = m.entrySet().filter { it.key !in c.metadata }.map { it.key }
        m.entrySet().forEach { (k, v) -> if (upsert || r.method == "POST" || k in c.metadata) c.metadata[k] = v.asString }
        c.metadataTs = state.now(); touch(c)
        event(c, Category.CHANNEL_META_DATA_CHANGED, obj("created" to m.entrySet().filter { it.key in created }.associate { it.key to it.value },
            "updated" to m.entrySet().filter { it.key !in created }.associate { it.key to it.value }))
        return obj("metadata" to c.metadata.filterKeys { m.has(it) }, "ts" to c.metadataTs)
    }

    /** Creates (new keys only), sets, increases or decreases the body's "metacounter" values; answers the changed counters. */
    private fun metaCounters(c: ChatChannel, r: Req, mode: String): JsonObject {
        val m = (r.body.getAsJsonObject("metacounter") ?: JsonObject()).entrySet().associate { it.key to it.value.asInt }
        val created = m.keys.filter { it !in c.metaCounters && (mode == "create" || r.bool("upsert") == true) }
        val changed = m.filterKeys { it in created || (mode != "create" && it in c.metaCounters) }.mapValues { (k, v) ->
            val old = c.metaCounters[k] ?: 0
            when (mode) { "increase" -> old + v; "decrease" -> old - v; else -> v }
        }
        c.metaCounters.putAll(changed); touch(c)
        event(c, Category.CHANNEL_META_COUNTERS_CHANGED, obj("created" to changed.filterKeys { it in created }, "updated" to changed.filterKeys { it !in created }))
        return ChatState.json(changed).asJsonObject
    }

    private fun listMessages(c: ChatChannel, r: Req): List<ChatMessage> {
        val types = r.list("custom_types").filter { it != "*" }
        val senders = r.list("sender_ids")
        val kind = r.s("message_type")?.takeIf { it.isNotEmpty() }
        val parent = r.long("parent_message_id")
        val all = c.messages.filter { m -> (types.isEmpty() || m.customType in types) && (senders.isEmpty() || m.senderId in senders) &&
            (kind == null || m.type == kind) && (parent == null || m.parentMessageId == parent) &&
            (parent != null || r.bool("show_subchannel_messages_only") == true || r.s("include_reply_type")?.uppercase() != "NONE" || m.parentMessageId == 0L) }
        val prev = r.int("prev_limit") ?: 0
        val next = r.int("next_limit") ?: 0
        val byId = r.long("message_id")
        val ts = r.long("message_ts") ?: if (byId == null) Long.MAX_VALUE else null
        val inclusive = r.bool("include") ?: true
        val before: List<ChatMessage>
        val after: List<ChatMessage>
        if (byId != null) {
            before = all.filter { it.id < byId || (inclusive && it.id == byId) }
            after = all.filter { it.id > byId }
        } else {
            before = all.filter { it.createdAt < ts!! || (inclusive && it.createdAt == ts) }
            after = all.filter { it.createdAt > ts!! }
        }
        val out = before.takeLast(prev) + after.take(next)
        return if (r.bool("reverse") == true) out.reversed() else out
    }

    /** A new user or file message from [sender] in [c] from a MESG/FILE command or a REST body. */
    private fun newMessage(c: ChatChannel, sender: String, type: String, b: JsonObject, except: WebSocket? = null, reqId: String? = null): ChatMessage {
        if (c.frozen && sender !in c.operators) throw ChatError(400, 900050, "The channel is frozen")
        val m = ChatMessage(state.nextId(), if (type == "FILE") "FILE" else "MESG", c.url, sender, state.now())
        fun s(k: String) = b.get(k)?.takeIf { it.isJsonPrimitive }?.asString
        m.message = s("message") ?: ""; m.data = s("data") ?: ""; m.customType = s("custom_type") ?: ""
        m.parentMessageId = s("parent_message_id")?.toLongOrNull() ?: 0L
        s("mention_type")?.let { m.mentionType = it }
        m.mentionedUserIds = b.get("mentioned_user_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
        readMetaArrays(b.get("metaarray") ?: b.get("sorted_metaarray"))?.forEach { (k, v) -> m.metaArrays.getOrPut(k) { mutableListOf() } += v }
        if (m.type == "FILE") {
            val f = b.get("files")?.takeIf { it.isJsonArray }?.asJsonArray?.firstOrNull()?.asJsonObject ?: b
            fun fs(vararg k: String) = k.firstNotNullOfOrNull { f.get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString }
            m.file = obj("url" to (fs("url") ?: throw ChatError(400, 400111, "url required")), "name" to (fs("name", "file_name") ?: "File"),
                "type" to (fs("type", "file_type") ?: ""), "size" to (fs("size", "file_size")?.toIntOrNull() ?: 0), "data" to m.data)
            m.thumbnails = f.get("thumbnails")?.takeIf { it.isJsonArray }?.asJsonArray?.deepCopy() ?: JsonArray()
            m.requireAuth = f.get("require_auth")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        }
        c.messages += m
        c.members[sender]?.let { it.readTs = m.createdAt; it.deliveredTs = m.createdAt }
        c.members.values.forEach { it.hidden = false }
        touch(c)
        except?.send(frame(m.type, state.messageJson(m, reqId)))
        broadcast(c, m.type, state.messageJson(m), except, if (except == null) sender else null)
        return m
    }

    private fun updateMessage(c: ChatChannel, m: ChatMessage, b: JsonObject, editor: String?, except: WebSocket?, reqId: String? = null) {
        if (editor != null && m.senderId != editor) throw ChatError(403, 400108, "Only the sender edits a message")
        fun s(k: String) = b.get(k)?.takeIf { it.isJsonPrimitive }?.asString
        s("message")?.let { m.message = it }; s("data")?.let { m.data = it; m.file?.addProperty("data", it) }; s("custom_type")?.let { m.customType = it }
        s("mention_type")?.let { m.mentionType = it }
        b.get("mentioned_user_ids")?.takeIf { it.isJsonArray }?.let { a -> m.mentionedUserIds = a.asJsonArray.map { it.asString } }
        readMetaArrays(b.get("metaarray") ?: b.get("sorted_metaarray"))?.let { arrays -> arrays.forEach { (k, v) -> m.metaArrays[k] = v.toMutableList() } }
        m.updatedAt = state.now(); touch(c)
        val cmd = if (m.type == "FILE") "FEDI" else "MEDI"
        except?.send(frame(cmd, state.messageJson(m, reqId)))
        broadcast(c, cmd, state.messageJson(m), except, if (except == null) editor else null)
    }

    private fun readMetaArrays(e: JsonElement?): List<Pair<String, List<String>>>? = when {
        e == null || e.isJsonNull -> null
        e.isJsonArray -> e.asJsonArray.map { it.asJsonObject }.map { o -> o.get("key").asString to (o.getAsJsonArray("value")?.map { it.asString } ?: emptyList()) }
        e.isJsonObject -> e.asJsonObject.entrySet().map { (k, v) -> k to (if (v.isJsonArray) v.asJsonArray.map { it.asString } else listOf(v.asString)) }
        else -> null
    }

    private fun metaArrays(r: Req, add: Boolean): JsonObject {
        val c = channel(r.p("url")); val m = message(c, r.p("id"))
        readMetaArrays(r.body.get("sorted_metaarray") ?: r.body.get("metaarray"))?.forEach { (k, v) ->
            val list = m.metaArrays.getOrPut(k) { mutableListOf() }
            if (add) v.filter { it !in list }.forEach { list += it } else list.removeAll(v.toSet())
        }
        m.updatedAt = state.now(); touch(c)
        broadcast(c, if (m.type == "FILE") "FEDI" else "MEDI", state.messageJson(m), null)
        return state.messageJson(m)
    }

    private fun react(r: Req, add: Boolean): JsonObject {
        val c = channel(r.p("url")); val m = message(c, r.p("id"))
        val user = r.s("user_id") ?: r.user
        val key = r.s("reaction") ?: throw ChatError(400, 400111, "reaction required")
        val users = m.reactions.getOrPut(key) { linkedSetOf() }
        if (add) users += user else users -= user
        m.reactionsUpdatedAt = state.now(); touch(c)
        val ev = obj("msg_id" to m.id, "channel_url" to c.url, "channel_type" to "group", "reaction" to key, "user_id" to user,
            "operation" to if (add) "ADD" else "DELETE", "success" to true, "updated_at" to m.reactionsUpdatedAt)
        broadcast(c, "MRCT", ev, null, user)
        return ev
    }

    private fun markRead(c: ChatChannel, id: String, except: WebSocket?): Long {
        val ts = state.now()
        c.members[id]?.readTs = ts
        broadcast(c, "READ", obj("user" to state.userJson(state.user(id)), "ts" to ts, "channel_url" to c.url, "channel_type" to "group"), except, id)
        return ts
    }

    private fun markDelivered(c: ChatChannel, id: String, messageId: Long?, except: WebSocket?): Long {
        val ts = messageId?.let { mid -> c.messages.firstOrNull { it.id == mid }?.createdAt } ?: state.now()
        val m = c.members[id] ?: return ts
        if (ts > m.deliveredTs) {
            m.deliveredTs = ts
            broadcast(c, "DLVR", obj("channel_url" to c.url, "channel_type" to "group", "updated" to mapOf(id to ts)), except, id)
        }
        return ts
    }

    // ---- socket --------------------------------------------------------------------------------
    private fun frame(type: String, body: JsonObject) = type + body.toString() + "\n"

    /** Sends [type]+[body] to every open socket of the channel's members but [except] and [exceptUser]'s. */
    private fun broadcast(c: ChatChannel, type: String, body: JsonObject, except: WebSocket?, exceptUser: String? = null, extra: List<String> = emptyList()) {
        val text = frame(type, body)
        (c.members.keys + extra).distinct().filter { it != exceptUser }.forEach { uid -> sockets[uid]?.filter { it !== except }?.forEach { it.send(text) } }
    }

    private fun event(c: ChatChannel, cat: Int, data: JsonObject?, except: WebSocket? = null, exceptUser: String? = null, extra: List<String> = emptyList()) =
        broadcast(c, "SYEV", obj("cat" to cat, "channel_url" to c.url, "channel_type" to "group", "data" to data, "ts" to state.now()), except, exceptUser, extra)

    private fun newSession(id: String) = UUID.randomUUID().toString().replace("-", "").also { state.sessions[it] = id }

    private inner class Socket(private val userId: String?, private val sessionKey: String?) : WebSocketListener() {
        private var user: String? = null

        override fun onOpen(webSocket: WebSocket, response: Response): Unit = synchronized(lock) {
            val id = userId?.takeIf { it.isNotEmpty() } ?: sessionKey?.let { state.sessions[it] }
            if (id == null) {
                webSocket.send(frame("LOGI", obj("error" to true, "code" to 400302, "message" to "user_id or session key required")))
                return@synchronized
            }
            user = id
            val u = state.user(id)
            sockets.getOrPut(id) { mutableListOf() } += webSocket
            val key = sessionKey?.takeIf { state.sessions[it] == id } ?: newSession(id)
            val mine = state.channels.values.filter { it.members.containsKey(id) }
            webSocket.send(frame("LOGI", state.userJson(u, true).apply {
                addProperty("key", key); addProperty("ekey", key); addProperty("login_ts", state.now())
                addProperty("ping_interval", 15); addProperty("pong_timeout", 5); addProperty("max_unacked_ping_count", 3)
                addProperty("file_upload_size_limit", 25); addProperty("multiple_file_send_max_size", 10)
                add("application_attributes", JsonArray()); add("premium_feature_list", JsonArray()); addProperty("emoji_hash", "")
                addProperty("use_reaction", true); addProperty("device_token_last_deleted_at", 0L)
                add("reconnect", obj("interval" to 3, "max_interval" to 30, "mul" to 2, "retry_cnt" to -1))
                add("unread_cnt", obj("all" to mine.sumOf { channelJson(it, id).get("unread_message_count").asInt }, "custom_types" to JsonObject(), "ts" to state.now()))
            }))
        }

        override fun onMessage(webSocket: WebSocket, text: String): Unit = synchronized(lock) {
            val type = text.take(4)
            val body = text.drop(4).trim().takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
            val reqId = body.get("req_id")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }
            try {
                command(webSocket, type, body, reqId)
            } catch (e: ChatError) {
                webSocket.send(frame("EROR", obj("error" to true, "code" to e.code, "message" to e.message, "req_id" to reqId)))
            }
        }

        private fun command(ws: WebSocket, type: String, b: JsonObject, reqId: String?) {
            val me = user ?: throw ChatError(401, 400302, "Not logged in")
            val url = b.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString
            when (type) {
                "PING" -> ws.send(frame("PONG", obj("sts" to state.now(), "ts" to state.now(), "id" to b.get("id"))))
                "LOGI" -> { val key = newSession(me); ws.send(frame("LOGI", state.userJson(state.user(me), true).apply {
                    addProperty("key", key); addProperty("new_key", key); reqId?.let { addProperty("req_id", it) } })) }
                "MESG", "FILE" -> newMessage(joinedChannel(url ?: "", me), me, type, b, ws, reqId)
                "MEDI", "FEDI" -> { val c = channel(url ?: ""); val id = b.get("msg_id")?.asString ?: ""
                    updateMessage(c, message(c, id), b, me, ws, reqId) }
                "READ" -> { val c = joinedChannel(url ?: "", me); val ts = markRead(c, me, ws)
                    ws.send(frame("READ", obj("req_id" to reqId, "ts" to ts, "channel_url" to c.url, "channel_type" to "group"))) }
                "MACK" -> markDelivered(channel(url ?: ""), me, b.get("msg_id")?.asLong, ws)
                "TPST", "TPEN" -> event(channel(url ?: ""), if (type == "TPST") Category.TYPING_START else Category.TYPING_END,
                    state.userJson(state.user(me)), except = ws, exceptUser = me)
                "UNRD" -> {}
                else -> throw ChatError(400, 400400, "Command not served: $type")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            gone(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

        private fun gone(webSocket: WebSocket): Unit = synchronized(lock) {
            val id = user ?: return@synchronized
            sockets[id]?.remove(webSocket)
            state.user(id).lastSeenAt = state.now()
        }
    }

    companion object {
        /** The system property the chat SDK reads for its hosts (app.util.ThreadUtils.API_HOST_PROPERTY). */
        const val SDK_HOST_PROPERTY = "chat.api.host"

        /** Stand-alone start: prints the addresses and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val a = ChatServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("$SDK_HOST_PROPERTY=${a.http} ws=${a.ws}")
            Thread.currentThread().join()
        }
    }
}
