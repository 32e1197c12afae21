// Stand-in for the app's own REST API (api./file./static./log2. hosts and the Sendbird platform paths),
// served by the JDK's com.sun.net.httpserver on 127.0.0.1 only. State lives in memory, seeded from
// seed.json beside this file; everything else follows from the calls. Point the app at it with
// AgmGlobal.setAPIMode(server.baseUrl).
package stubs.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.channels.Channels
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.mp4parser.muxer.InMemRandomAccessSourceImpl
import org.mp4parser.muxer.builder.FragmentedMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator

class ApiServer(private val seedFile: File? = null) {

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, List<String>>,
        val headers: Map<String, String>,
        val body: ByteArray,
        val contentType: String,
    ) {
        val params = mutableMapOf<String, String>()
        val form: Map<String, List<String>> by lazy {
            if (contentType.startsWith("application/x-www-form-urlencoded")) parseQuery(String(body)) else emptyMap()
        }
        val parts: List<Part> by lazy { if (contentType.startsWith("multipart/")) parseMultipart(body, contentType) else emptyList() }
        val json: JsonElement? by lazy {
            if (body.isEmpty() || !contentType.contains("json")) null
            else runCatching { JsonParser.parseString(String(body)) }.getOrNull()
        }
        val token: String? get() = headers["authorization"]?.removePrefix("Token ")?.trim()?.takeIf { it.isNotEmpty() }

        fun q(name: String) = query[name]?.firstOrNull()
        fun f(name: String): String? = form[name]?.firstOrNull()
            ?: form["$name[]"]?.firstOrNull()
            ?: parts.firstOrNull { it.name == name && it.filename == null }?.let { String(it.data) }
            ?: json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        fun fAll(name: String): List<String> = form[name] ?: form["$name[]"] ?: emptyList()
        fun p(name: String) = params.getValue(name)
        fun obj(): JsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    class Part(val name: String?, val filename: String?, val contentType: String?, val data: ByteArray)

    class Reply(val status: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

    class HttpError(val status: Int, message: String) : RuntimeException(message)

    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Request) -> Any?)

    private var server: HttpServer? = null
    private val routes = mutableListOf<Route>()
    internal val gson: Gson = GsonBuilder().serializeNulls().create()
    internal val lock = Any()

    /** The address every base URL is moved to, e.g. http://127.0.0.1:41234 (no trailing slash). */
    var baseUrl: String = ""
        private set

    // ---- state -------------------------------------------------------------------------------------
    internal val collections = mutableMapOf<String, MutableList<JsonObject>>()
    internal val counters = mutableMapOf<String, AtomicInteger>()
    internal var seed = JsonObject()
    /** API key -> member id. */
    internal val sessions = mutableMapOf<String, String>()
    internal val files = mutableMapOf<String, Pair<String, ByteArray>>()
    /** Redeemable codes, by kind: coupon, discount-coupon, e-coupon, promotion. Only tests add them. */
    internal val codes = mutableMapOf<String, MutableMap<String, JsonObject>>()

    internal fun col(name: String) = collections.getOrPut(name) { mutableListOf() }
    internal fun nextId(name: String) = counters.getOrPut(name) { AtomicInteger(col(name).maxOfOrNull { it.int("id") ?: it.int("idx") ?: 0 } ?: 0) }.incrementAndGet()

    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-stub").apply { isDaemon = true } }
        http.createContext("/") { ex -> serve(ex) }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}"
        load()
        if (routes.isEmpty()) Routes(this).register()
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    /** Tests' own calls: make a code redeemable (kind: coupon, discount-coupon, e-coupon, promotion). */
    fun addCode(kind: String, code: String, value: JsonObject) = synchronized(lock) { codes.getOrPut(kind) { mutableMapOf() }[code] = value }

    /** Tests' own call: give a member a practice pass with this much credit. */
    fun grantPass(memId: String, credit: Int) = synchronized(lock) { Routes.grantPass(this, memId, credit) }

    /** Tests' own call: a member's paid voucher payment (as bought on the service's web pages) with [count] vouchers of [price] for a shop; returns its id. */
    fun addPayment(memId: String, shopId: String, count: Int, price: Int): Int = synchronized(lock) { Routes.addPayment(this, memId, shopId, count, price) }

    /** Tests' own call: a member's paid purchase of [count] lesson coupons of [price] from an instructor (as bought on the service's web pages), in the instructor's sales; returns its id. */
    fun addLessonPayment(memId: String, instructorId: Int, count: Int, price: Int): Int = synchronized(lock) { Routes.addLessonPayment(this, memId, instructorId, count, price) }

    private fun load() {
        val text = seedFile?.readText()
            ?: javaClass.getResourceAsStream("/stubs/api/seed.json")?.use { String(it.readBytes()) }
            ?: generateSequence(File("").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/stubs/api/seed.json") }.firstOrNull { it.isFile }?.readText()
            ?: error("seed.json not found")
        val today = java.time.LocalDate.now(ZONE)
        seed = JsonParser.parseString(text.replace("{base}", baseUrl).replace(Regex("\\{day\\+(\\d+)\\}")) { today.plusDays(it.groupValues[1].toLong()).toString() }).asJsonObject
        collections.clear(); counters.clear(); sessions.clear(); files.clear(); codes.clear()
        for ((k, v) in seed.entrySet()) if (v.isJsonArray && v.asJsonArray.all { it.isJsonObject })
            col(k).addAll(v.asJsonArray.map { it.deepCopy().asJsonObject })
    }

    // ---- routing -----------------------------------------------------------------------------------
    internal fun route(method: String, pattern: String, handler: (Request) -> Any?) {
        val names = mutableListOf<String>()
        val rx = pattern.trim('/').split('/').joinToString("/") { seg ->
            if (seg.startsWith("{")) { names += seg.trim('{', '}'); "([^/]+)" } else Regex.escape(seg)
        }
        routes += Route(method, Regex("^$rx/?$"), names, handler)
    }

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val raw = ex.requestURI.rawPath.trimStart('/')
            val req = Request(
                ex.requestMethod.uppercase(), URLDecoder.decode(raw, "UTF-8"),
                parseQuery(ex.requestURI.rawQuery ?: ""),
                ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") },
                ex.requestBody.readBytes(), ex.requestHeaders.getFirst("Content-Type") ?: ""
            )
            dispatch(req)
        } catch (e: HttpError) {
            Reply(e.status, obj("Message" to e.message, "message" to e.message))
        } catch (e: Exception) {
            Reply(500, obj("Message" to e.toString(), "message" to e.toString()))
        }
        val bytes = when (val b = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            is String -> if (reply.contentType.startsWith("application/json")) gson.toJson(b).toByteArray() else b.toByteArray()
            else -> gson.toJson(b).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    private fun dispatch(req: Request): Reply {
        for (r in routes) {
            if (r.method != req.method) continue
            val m = r.regex.find(req.path) ?: continue
            r.names.forEachIndexed { i, n -> req.params[n] = m.groupValues[i + 1] }
            val out = synchronized(lock) { r.handler(req) }
            return out as? Reply ?: Reply(200, out ?: JsonObject())
        }
        // StaticService.getStaticImageSingle puts a whole address of this server into its path.
        Regex("^https?://[^/]+/(media/.+)$").find(req.path)?.let { m ->
            return dispatch(Request(req.method, m.groupValues[1], req.query, req.headers, req.body, req.contentType))
        }
        throw HttpError(404, "no route for ${req.method} /${req.path}")
    }

    // ---- files -------------------------------------------------------------------------------------
    internal fun store(part: Part): String {
        val name = "media/up/${nextId("files")}-${(part.filename ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        files[name] = (part.contentType ?: "application/octet-stream") to part.data
        return "$baseUrl/$name"
    }

    /** A video that the app plays as HLS is handed out as a playlist over its stored file: the file's address with ".m3u8". */
    internal fun hls(url: String) = if (url.endsWith(".m3u8")) url else "$url.m3u8"

    internal fun media(path: String): Reply {
        files[path]?.let { return Reply(200, it.second, it.first) }
        if (path.endsWith(".m3u8")) return playlist(path.removeSuffix(".m3u8"))
        if (path.endsWith(".m4s")) return Reply(200, fragmented(path.removeSuffix(".m4s"))?.second ?: throw HttpError(404, "no MP4 $path"), "video/mp4")
        if (!path.startsWith("media/") || path.startsWith("media/up/")) throw HttpError(404, "no file $path")
        // Seeded clips: two seconds of silence, 32 ADTS frames, which the player's extractors read (no picture).
        if (path.endsWith(".aac")) return Reply(200, ByteArray(32 * SILENT_FRAME.size) { SILENT_FRAME[it % SILENT_FRAME.size] }, "audio/aac")
        // Seeded art: a plain placeholder, one solid colour per name. A swing step's overlays (its joints and support
        // lines, laid over the step's frame) are see-through but for one solid dot or line, so the frame shows under them.
        val overlay = path.endsWith("-joint.png") || path.endsWith("-line.png")
        val img = BufferedImage(64, 64, if (overlay) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(path.hashCode() or 0x404040)
        if (path.endsWith("-joint.png")) g.fillOval(24, 24, 16, 16) else if (overlay) g.fillRect(30, 0, 4, 64) else g.fillRect(0, 0, 64, 64); g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Reply(200, out.toByteArray(), "image/png")
    }

    /** The MP4 file at [path] as one fragmented MP4 (its moov, then moof/mdat), the segment form that HLS reads, made by mp4parser, with its length in seconds; null for a file in another format. */
    private fun fragmented(path: String): Pair<Double, ByteArray>? = runCatching {
        val clip = media(path).body as ByteArray
        val movie = MovieCreator.build(Channels.newChannel(clip.inputStream()), InMemRandomAccessSourceImpl(clip), path)
        val out = ByteArrayOutputStream()
        FragmentedMp4Builder().build(movie).writeContainer(Channels.newChannel(out))
        movie.tracks.maxOf { it.duration.toDouble() / it.trackMetaData.timescale } to out.toByteArray()
    }.getOrNull()

    /** A video-on-demand HLS playlist whose one segment is the file at [path] as long as its ADTS frames play, or an MP4 file fragmented (0 s for a file in another format). */
    private fun playlist(path: String): Reply {
        val clip = media(path).body as ByteArray
        var at = 0; var seconds = 0.0
        while (at + 7 <= clip.size && clip[at] == 0xFF.toByte() && clip[at + 1].toInt() and 0xF6 == 0xF0) {
            val rate = ADTS_RATES.getOrNull(clip[at + 2].toInt() shr 2 and 15) ?: break
            val length = (clip[at + 3].toInt() and 3 shl 11) or (clip[at + 4].toInt() and 0xFF shl 3) or (clip[at + 5].toInt() and 0xFF shr 5)
            if (length < 7) break
            seconds += 1024.0 / rate; at += length
        }
        val mp4 = if (seconds > 0) null else fragmented(path)
        if (mp4 != null) seconds = mp4.first
        val extinf = String.format(java.util.Locale.ROOT, "%.3f", seconds)
        return Reply(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:${Math.ceil(seconds).toInt().coerceAtLeast(1)}\n" +
            "#EXTINF:$extinf,\n${path.substringAfterLast('/')}${if (mp4 != null) ".m4s" else ""}\n#EXT-X-ENDLIST\n", "application/vnd.apple.mpegurl")
    }

    companion object {
        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
        val ZONE: ZoneId = ZoneId.of("Asia/Seoul")
        /** One ADTS frame of 1024 silent samples (AAC-LC, 16 kHz, mono): a channel element with no scale-factor bands, then the end element. */
        private val SILENT_FRAME = byteArrayOf(-1, -15, 0x60, 0x40, 0x01, 0x7F, -4, 0x01, 0x40, 0x20, 0x07)
        /** The sample rates that an ADTS header names by index. */
        private val ADTS_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        fun now(): OffsetDateTime = OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS)
        fun stamp(t: OffsetDateTime = now()): String = DATE.format(t)

        fun parseQuery(s: String): Map<String, List<String>> = s.split('&').filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            k to URLDecoder.decode(if (i < 0) "" else it.substring(i + 1), "UTF-8")
        }.groupBy({ it.first }, { it.second })

        fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
            val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1) ?: return emptyList()
            val text = String(body, Charsets.ISO_8859_1)
            return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
                val split = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
                val head = chunk.substring(0, split)
                val data = chunk.substring(split + 4).removeSuffix("\r\n")
                val disp = head.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: ""
                Part(
                    Regex("\\bname=\"([^\"]*)\"").find(disp)?.groupValues?.get(1),
                    Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1),
                    head.lines().firstOrNull { it.lowercase().startsWith("content-type") }?.substringAfter(':')?.trim(),
                    data.toByteArray(Charsets.ISO_8859_1)
                )
            }
        }

        fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, json(v)) } }

        fun json(v: Any?): JsonElement = when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), json(x)) } }
            is Iterable<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
            else -> JsonPrimitive(v.toString())
        }

        fun arr(items: Iterable<Any?>): JsonArray = json(items) as JsonArray

        /** Stand-alone start for the README's command: prints the base URL and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println(url)
            Thread.currentThread().join()
        }
    }
}

internal fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
internal fun JsonObject.int(k: String): Int? = str(k)?.toDoubleOrNull()?.toInt()
internal fun JsonObject.dbl(k: String): Double? = str(k)?.toDoubleOrNull()
internal fun JsonObject.bool(k: String): Boolean = get(k)?.takeIf { it.isJsonPrimitive }?.asString == "true"
internal fun JsonObject.set(k: String, v: Any?): JsonObject = apply { add(k, ApiServer.json(v)) }
internal fun JsonObject.copyOf(vararg keys: String): JsonObject = JsonObject().also { o -> keys.forEach { k -> get(k)?.let { o.add(k, it.deepCopy()) } } }
internal fun JsonObject.without(vararg keys: String): JsonObject = deepCopy().also { o -> keys.forEach { o.remove(it) } }
