// Stand-in for the app's own REST API: the routes of the 32 Retrofit services in
// com.melterio.quaberex.data.api, answered from ApiServer's in-memory state.
package stubs.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stubs.api.ApiServer.Companion.arr
import stubs.api.ApiServer.Companion.obj
import stubs.api.ApiServer.Companion.stamp
import stubs.api.ApiServer.HttpError
import stubs.api.ApiServer.Reply
import stubs.api.ApiServer.Request
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal class Routes(private val s: ApiServer) {

    private fun col(n: String) = s.col(n)
    private fun ok(msg: String = "success") = obj("Message" to msg, "message" to msg)
    private fun notFound(what: String): Nothing = throw HttpError(404, "$what not found")
    private fun bad(msg: String): Nothing = throw HttpError(400, msg)

    private fun me(r: Request): JsonObject {
        val id = r.token?.let { s.sessions[it] } ?: throw HttpError(401, "login required")
        return col("members").firstOrNull { it.str("mem_id") == id } ?: throw HttpError(401, "login required")
    }
    private fun myId(r: Request) = me(r).str("mem_id")!!
    private fun member(id: String) = col("members").firstOrNull { it.str("mem_id") == id } ?: notFound("member $id")
    private fun byId(c: String, id: Any, key: String = "id") = col(c).firstOrNull { it.str(key) == id.toString() } ?: notFound("$c $id")
    private fun shop(id: String) = col("shops").firstOrNull { it.str("shop_id") == id } ?: col("drivingRanges").firstOrNull { it.str("shop_id") == id } ?: notFound("shop $id")

    private fun page(items: List<JsonObject>, r: Request, extra: Map<String, Any?> = emptyMap()): JsonObject {
        val offset = r.q("offset")?.toIntOrNull() ?: 0
        val limit = r.q("limit")?.toIntOrNull() ?: 20
        val slice = items.drop(offset).take(limit)
        val next = if (offset + limit < items.size) "${s.baseUrl}/${r.path}?offset=${offset + limit}&limit=$limit" else null
        return obj("count" to items.size, "next" to next, "previous" to null, "results" to arr(slice)).also { o -> extra.forEach { o.set(it.key, it.value) } }
    }
    private fun data(d: Any?) = obj("message" to "success", "data" to d)

    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    // ---- computed views ----------------------------------------------------------------------------
    private fun memberView(m: JsonObject): JsonObject {
        val id = m.str("mem_id")
        val coupons = col("coupons").filter { it.str("owner") == id }
        return m.without("blocked", "following", "kakao_token").set("book_count", col("bookings").count { it.str("owner") == id && it.str("state") == "success" })
            .set("post_count", col("posts").count { it.str("userid") == id && it.bool("use") })
            .set("all_coupon_count", coupons.size).set("unused_coupon_count", coupons.count { !it.bool("used") && it.bool("active") })
            .set("discount_coupon_count", col("discountCoupons").count { it.str("owner") == id && !it.bool("used") })
            .set("e_coupon_amount", col("money").filter { it.str("owner") == id }.sumOf { it.int("amount") ?: 0 })
            .set("point", col("points").filter { it.str("owner") == id }.sumOf { it.int("point") ?: 0 })
            .set("all_inquiry_count", col("inquiries").count { it.str("user_id") == id })
            .set("unwritten_rounding_count", col("bookings").count { it.str("owner") == id && it.str("state") == "success" && it.get("post").isJsonNull })
            .set("activation", obj("booking_count" to col("bookings").count { it.str("owner") == id }))
            .set("info", m.getAsJsonObject("info") ?: obj("area" to arr(emptyList()))) // a member who saved no area has an empty list
    }
    private fun otherMember(m: JsonObject, viewer: String?): JsonObject = m.copyOf("mem_name", "mem_nickname", "score", "age_range", "visit", "locations", "reg_date", "public",
        "profile_image", "profile_image_thumbnail", "mem_id", "statement", "score_public").set("public", m.bool("public"))
        .set("book_count", col("bookings").count { it.str("owner") == m.str("mem_id") })
        .set("followed", viewer != null && (m.get("followers")?.asJsonArray?.any { it.asString == viewer } ?: false))
        .set("blocked_by_me", viewer != null && member(viewer).arrHas("blocked", m.str("mem_id")!!))
        .set("blocked_by_other", viewer != null && m.arrHas("blocked", viewer))
        .set("following_me", viewer != null && member(viewer).arrHas("followers", m.str("mem_id")!!))
    private fun rounding(m: JsonObject) = m.copyOf("mem_id", "mem_nickname", "mem_phone", "mem_name", "profile_image", "profile_image_thumbnail", "score", "statement", "age_range", "score_public")

    private fun JsonObject.arrHas(k: String, v: String) = get(k)?.asJsonArray?.any { it.asString == v } ?: false
    private fun JsonObject.arrToggle(k: String, v: String, on: Boolean) {
        val a = get(k)?.asJsonArray ?: JsonArray().also { add(k, it) }
        a.removeAll { it.asString == v }.let { if (on) a.add(v) }
    }

    private fun likedShop(memId: String?, shopId: String) = memId != null && col("likes").any { it.str("owner") == memId && it.str("shop_id") == shopId }

    private fun shopView(sh: JsonObject, r: Request): JsonObject {
        val viewer = r.token?.let { s.sessions[it] } ?: r.q("userid")
        val id = sh.str("shop_id")!!
        // A screen-golf review is category "R", a driving-range review "D" (PostCreateViewModel).
        val reviews = col("posts").filter { it.str("shop_id") == id && it.bool("use") && it.str("category") in listOf("R", "D") }
        val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
        return sh.without("rooms", "boxes", "times").set("likescnt", col("likes").count { it.str("shop_id") == id })
            .set("like", if (likedShop(viewer, id)) "Y" else "N").set("isLiked", likedShop(viewer, id)).set("is_like_shop", likedShop(viewer, id))
            .set("reviewcnt", reviews.size).set("point", if (reviews.isEmpty()) sh.dbl("point") ?: 0.0 else reviews.mapNotNull { it.dbl("point") }.average())
            .set("distance", if (lat != null && lng != null) distance(lat, lng, sh.dbl("shop_latitude")!!, sh.dbl("shop_longitude")!!) else 0.0)
    }

    private fun shopList(r: Request, source: String = "shops"): List<JsonObject> {
        val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
        val radius = r.q("radius")?.toDoubleOrNull()
        val text = r.q("searchtext")?.lowercase()
        val viewer = r.token?.let { s.sessions[it] } ?: r.q("userid")
        var list = col(source).map { shopView(it, r) }
        if (lat != null && lng != null && radius != null && text.isNullOrEmpty()) list = list.filter { it.dbl("distance")!! <= radius }
        if (!text.isNullOrEmpty()) list = list.filter { listOf("shop_name", "shop_addr1", "shop_addr_short").any { k -> it.str(k)?.lowercase()?.contains(text) == true } }
        r.q("shopmachine")?.takeIf { it.isNotEmpty() && it != "0" }?.let { m -> list = list.filter { it.str("shop_machine")?.split(',')?.contains(m) == true } }
        // optionnum counts the facilities in the app's order (ShopFacilityType), from 1.
        r.q("optionnum")?.toIntOrNull()?.let { n -> val k = listOf("moving", "floor", "dawn", "locker", "park", "lesson", "group", "left", "eating", "beam_lg").getOrNull(n - 1)
            list = list.filter { it.bool("option_$k") || it.str("shop_option$n") == "Y" } }
        if (r.q("immediate") == "true") list = list.filter { it.bool("immediate_bookable") }
        if (r.q("coupon") == "true") list = list.filter { it.bool("sell_coupon") }
        if (r.q("booked") == "true") list = list.filter { shop -> col("bookings").any { it.str("owner") == (r.q("reg_user") ?: viewer) && it.str("shop_id") == shop.str("shop_id") } }
        else if (r.q("reg_user") != null || r.q("hashtag") == "like") list = list.filter { likedShop(viewer, it.str("shop_id")!!) }
        return when (r.q("ordering")) {
            "point", "-point" -> list.sortedByDescending { it.dbl("point") }
            "price" -> list.sortedBy { it.int("price") ?: 0 }
            "review", "-reviewcnt" -> list.sortedByDescending { it.int("reviewcnt") }
            else -> list.sortedBy { it.dbl("distance") }
        }
    }

    private fun drView(dr: JsonObject, r: Request): JsonObject {
        val viewer = r.token?.let { s.sessions[it] }
        val id = dr.str("shop_id")!!
        val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
        val reviews = col("posts").filter { it.str("shop_id") == id && it.bool("use") }
        return dr.without("boxes", "times").set("is_like_shop", col("drLikes").any { it.str("owner") == viewer && it.str("shop_id") == id })
            .set("reviewcnt", reviews.size).set("point", if (reviews.isEmpty()) dr.dbl("point") ?: 0.0 else reviews.mapNotNull { it.dbl("point") }.average())
            .set("distance", if (lat != null && lng != null) distance(lat, lng, dr.dbl("shop_latitude")!!, dr.dbl("shop_longitude")!!) else 0.0)
            .set("lesson_instructors", arr(col("instructors").filter { i -> i.getAsJsonArray("shop")?.any { it.asJsonObject.str("shop_id") == id } == true }.map { it.copyOf("id", "name", "profile_thumbnail", "sex") }))
    }

    private fun bookView(b: JsonObject): JsonObject {
        val start = LocalDateTime.parse("${b.str("book_date")}T${b.str("book_time")}")
        return b.without("owner", "hidden", "room", "end").set("cancelable", b.str("state") == "success" && start.isAfter(LocalDateTime.now(ApiServer.ZONE).plusHours(2)))
            .set("end_datetime", b.str("end")).set("user", rounding(member(b.str("owner")!!)))
    }

    /** The mean of the reviews' points, to one decimal, as a server sends it. */
    private fun avgPoint(reviews: List<JsonObject>) = if (reviews.isEmpty()) 0.0 else Math.round(reviews.mapNotNull { it.dbl("point") }.average() * 10) / 10.0

    private fun instructorView(i: JsonObject, r: Request): JsonObject {
        val viewer = r.token?.let { s.sessions[it] }
        val id = i.int("id")!!
        val reviews = col("posts").filter { it.int("instructorid") == id && it.bool("use") }
        val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
        return i.without("mem_id", "phrases", "addresses").set("likes_count", col("instructorLikes").count { it.int("instructor_id") == id })
            .set("is_liked", col("instructorLikes").any { it.int("instructor_id") == id && it.str("owner") == viewer })
            .set("isLiked", col("instructorLikes").any { it.int("instructor_id") == id && it.str("owner") == viewer })
            .set("review_count", reviews.size).set("avg_point", avgPoint(reviews))
            .set("total_inquiry_count", col("inquiries").count { it.int("instructor_id") == id })
            .set("new_inquiry_count", col("inquiries").count { it.int("instructor_id") == id && it.bool("is_new_for_instructor") })
            .set("views", i.int("views") ?: 0)
            .set("instructorprofile_set", obj("활동 점수" to "${activityItems(i, reviews.size).sumOf { it.second }}점"))
            .set("distance", if (lat != null && lng != null) distance(lat, lng, i.dbl("latitude") ?: lat, i.dbl("longitude") ?: lng) else 0.0)
            .set("prices", lowestPrice(i)).set("price_web_view_url", lowestPrice(i)?.let { "/instructor/$id/price/" })
            .set("fee_include", when (i.str("fee_include")) { "Y" -> "타석료 포함"; "N" -> "타석료 별도"; else -> null }) // the editor's words for its stored flag
    }

    /** A pro's lowest price from the set the price editor stores, as the list rows and proposal rows read it. */
    private fun lowestPrice(i: JsonObject) = (i.get("instructorprice_set") as? JsonArray)?.map { it.asJsonObject }?.minByOrNull { it.int("price") ?: Int.MAX_VALUE }?.let { p ->
        obj("price" to p.int("price"), "discount_price" to p.int("discount_price"), "once_time" to p.int("one_time"), "lesson_count" to p.int("lesson_count")) }

    /** The parts of a pro's activity score, each as (title, score) out of 20: the profile, career, curriculum, videos and reviews filled in. */
    private fun activityItems(i: JsonObject, reviewCount: Int) = listOf("프로필" to (if (i.str("profile_image1") != null) 20 else 0),
        "경력" to (if (!i.str("career").isNullOrEmpty()) 20 else 0), "커리큘럼" to (if (!i.str("curriculum_text").isNullOrEmpty()) 20 else 0),
        "레슨 영상" to col("instructorVideos").count { it.int("instructor_id") == i.int("id") }.coerceAtMost(2) * 10, "후기" to (reviewCount.coerceAtMost(4) * 5))

    private fun postView(p: JsonObject, viewer: String?): JsonObject {
        val id = p.int("idx")!!
        val comments = col("comments").filter { it.int("postid") == id && it.str("commentid") == null }.map { c ->
            c.without("postid", "commentid").set("children_comment", arr(col("comments").filter { it.int("commentid") == c.int("id") }.map { it.without("postid", "commentid") }))
        }
        return p.without("likers").set("comment_set", arr(comments)).set("comment_count", col("comments").count { it.int("postid") == id && !it.bool("is_deleted") })
            .set("like_count", p.get("likers")?.asJsonArray?.size() ?: 0).set("is_liked", viewer != null && p.arrHas("likers", viewer))
            .set("user", obj("mem_nickname" to p.str("nickname")))
    }

    private fun couponView(c: JsonObject) = c.without("owner", "code")
    private fun inquiryView(i: JsonObject, r: Request): JsonObject {
        val chats = col("inquiryChats").filter { it.int("inquiry") == i.int("id") }
        val ins = col("instructors").firstOrNull { it.int("id") == i.int("instructor_id") }
        val u = col("members").firstOrNull { it.str("mem_id") == i.str("user_id") }
        return i.without("instructor_id", "user_id").set("inquirychat_set", arr(chats)).set("last_chat", chats.lastOrNull())
            .set("instructor", ins?.let { instructorView(it, r) })
            .set("user", u?.copyOf("mem_name", "mem_nickname", "score", "reg_date", "public", "profile_image", "profile_image_thumbnail", "mem_id", "age_range"))
            .set("has_review", col("posts").any { it.int("inquiryid") == i.int("id") && it.bool("use") })
    }

    fun register() {
        member(); shops(); booking(); drivingRange(); lessons(); inquiries(); customLessons(); posts(); contents()
        coupons(); payments(); pass(); settings(); notices(); chat(); joins(); golfClubs(); scores(); smartScoreSite(); swing(); v2Lesson(); misc()
    }

    // ---- UserService, MemberService ----------------------------------------------------------------
    private fun member() = with(s) {
        val login: (Request) -> Any = { r ->
            val token = r.f("access_token") ?: bad("access_token required")
            val id = token.removePrefix("test-user-")
            // A member's first login leaves last_login_date empty: the app routes that member as new.
            // A new member's welcome coupon (and an invitation link's code) is open for a day from the sign-up (the countdown shows HH:mm).
            val m = col("members").firstOrNull { it.str("mem_id") == id }?.set("last_login_date", stamp()) ?: obj(
                "mem_id" to id, "mem_nickname" to null, "public" to true, "score_public" to true, "reg_date" to stamp(), "locations" to arr(emptyList()),
                "invitation_code" to "INV$id", "push_allowed" to true, "welcome_coupon_issue_time_limit" to stamp(ApiServer.now().plusDays(1))
            ).also { col("members").add(it) }
            val key = "key-$id-${nextId("sessions")}"
            sessions[key] = id
            obj("key" to key)
        }
        route("POST", "api/rest-auth/kakao", login)
        route("POST", "api/rest-auth/naver", login)
        route("GET", "api/nickname/random") { obj("nickname" to seed.getAsJsonArray("nicknames").map { it.asString }.random() + (100..999).random()) }
        route("POST", "api/member/check_user_nickname") { r ->
            val n = r.f("nick_name") ?: ""
            val mine = r.token?.let { sessions[it] }
            val taken = col("members").any { it.str("mem_nickname") == n && it.str("mem_id") != mine }
            obj("message" to (n.length >= 2 && !taken), "reason" to if (taken) "이미 사용 중인 닉네임입니다." else if (n.length < 2) "닉네임은 두 글자 이상 입력해 주세요." else null)
        }
        route("PATCH", "api/member/{idx}") { r ->
            val m = me(r)
            mapOf("name" to "mem_name", "birthday" to "mem_birth", "nickname" to "mem_nickname", "email" to "mem_email", "phone" to "mem_phone", "score" to "score",
                "visit" to "visit", "hand" to "hand", "fcm_token" to "fcm_token", "os" to "os", "version" to "version", "statement" to "statement",
                "amp_session_id" to "amp_session_id").forEach { (f, k) -> r.f(f)?.let { m.set(k, it) } }
            listOf("public", "score_public", "agreements_advertising_info", "push_allowed").forEach { f -> r.f(f)?.let { m.set(f, it.toBoolean()) } }
            r.f("location")?.let { v -> m.set("locations", arr(v.split(',').mapNotNull { it.trim().toIntOrNull() })) }
            r.f("area")?.let { m.set("info", obj("area" to com.google.gson.JsonParser.parseString(it))) }
            memberView(m)
        }
        route("GET", "api/member/{idx}/get_phone_certi") { r ->
            val m = me(r); val phone = r.q("phone") ?: bad("phone required")
            m.set("pending_phone", phone).set("pending_certi_number", (1000..9999).random()); obj("Message" to true)
        }
        route("GET", "api/member/{idx}/check_phone_certi") { r ->
            val m = me(r)
            val okNum = m.str("pending_certi_number") != null && m.str("pending_certi_number") == r.q("certi_number")
            // phone_certi_number 1: the member's phone is certified (MemberRepository.setMemberInfoToLocal)
            if (okNum) m.set("mem_phone", m.str("pending_phone")).set("pending_certi_number", null).set("phone_certi_number", 1)
            obj("Message" to okNum)
        }
        route("POST", "api/member/{token}/upload_profile_image") { r ->
            val m = me(r); val part = r.parts.firstOrNull { it.filename != null } ?: bad("image required")
            val url = store(part); m.set("profile_image", url).set("profile_image_thumbnail", url); obj("Message" to "success", "id" to null)
        }
        route("DELETE", "api/member/{token}/delete_profile_image") { r -> me(r).set("profile_image", null).set("profile_image_thumbnail", null); obj("Message" to "success") }
        route("GET", "api/member/{mem_id}/blocked_rounding_members") { r ->
            val m = me(r); arr((m.get("blocked")?.asJsonArray ?: JsonArray()).mapNotNull { b -> col("members").firstOrNull { it.str("mem_id") == b.asString }?.let { otherMember(it, m.str("mem_id")) } })
        }
        route("GET", "api/member/{mem_id}/rounding_members") { r ->
            val id = myId(r)
            val ids = col("bookings").filter { it.str("owner") == id }.flatMap { b -> b.getAsJsonArray("rounding_members")?.map { it.asJsonObject.str("mem_id") } ?: emptyList() }.distinct()
            arr(ids.mapNotNull { i -> col("members").firstOrNull { it.str("mem_id") == i }?.let { rounding(it) } })
        }
        route("POST", "api/member/{mem_id}/is_sales_team") { r -> obj("result" to me(r).bool("sales_team")) }
        route("POST", "api/member/{user_id}/block") { r -> val target = r.f("mem_id") ?: bad("mem_id required"); member(target); me(r).arrToggle("blocked", target, true); ok() }
        route("POST", "api/member/{user_id}/unblock") { r -> me(r).arrToggle("blocked", r.f("mem_id") ?: bad("mem_id required"), false); ok() }
        route("POST", "api/member/{mem_id}/follow") { r -> val id = myId(r); member(r.f("mem_id") ?: bad("mem_id required")).arrToggle("followers", id, true); ok() }
        route("POST", "api/member/{mem_id}/unfollow") { r -> val id = myId(r); member(r.f("mem_id") ?: bad("mem_id required")).arrToggle("followers", id, false); ok() }
        route("POST", "api/member/{mem_id}/contacts_to_rounding_members") { r -> me(r).set("contacts", r.f("contacts")).set("kakao_friends", r.f("kakao")); ok() }
        route("POST", "api/member/{user_id}/resign") { r ->
            val id = myId(r); col("members").removeAll { it.str("mem_id") == id }; sessions.values.removeAll { it == id }; ok()
        }
        route("POST", "api/member/{userId}/report") { r -> member(r.p("userId")); col("reports").add(obj("member" to r.p("userId"), "by" to myId(r), "r1" to r.f("r1"), "r2" to r.f("r2"), "detail" to r.f("detail"))); ok() }
        route("GET", "api/member/{key}") { r ->
            val key = r.p("key")
            val mine = r.token?.let { sessions[it] }
            if (key == "-" || key == r.token || key == mine) memberView(me(r)) else otherMember(member(key), mine)
        }
        route("GET", "api/alarmconfig/-") { r ->
            val m = me(r); val mine = m.get("alarms")?.asJsonObject ?: JsonObject()
            arr(seed.getAsJsonArray("notificationSettings").map { it.asJsonObject.deepCopy().apply { mine.get(str("name"))?.let { v -> add("config_value", v) } } })
        }
        route("PATCH", "api/alarmconfig/-") { r ->
            val m = me(r); val mine = m.get("alarms")?.asJsonObject ?: JsonObject().also { m.add("alarms", it) }
            r.obj().getAsJsonArray("alarmconfigs")?.forEach { c -> mine.add(c.asJsonObject.str("name"), c.asJsonObject.get("config_value")) }
                ?: r.obj().entrySet().forEach { mine.add(it.key, it.value) }
            arr(seed.getAsJsonArray("notificationSettings").map { it.asJsonObject.deepCopy().apply { mine.get(str("name"))?.let { v -> add("config_value", v) } } })
        }
        route("GET", "api/point-log") { r -> val id = myId(r); arr(col("points").filter { it.str("owner") == id }.reversed().map { it.without("owner") }) }
        route("POST", "api/promotion/apply_promo_code") { r ->
            val m = me(r); val code = r.f("code") ?: ""
            val p = codes["promotion"]?.get(code)
            when {
                p != null -> { if (m.arrHas("used_codes", code)) obj("Message" to false, "reason" to "이미 등록한 코드입니다.") else {
                    m.arrToggle("used_codes", code, true)
                    col("points").add(obj("id" to nextId("points"), "owner" to m.str("mem_id"), "name" to (p.str("name") ?: code), "point" to (p.int("point") ?: 0), "reg_date" to stamp(), "upd_date" to stamp(), "exp_date" to stamp(ApiServer.now().plusYears(1))))
                    obj("Message" to true, "reason" to "코드가 등록되었습니다.") } }
                else -> {
                    val inviter = col("members").firstOrNull { it.str("invitation_code") == code && it.str("mem_id") != m.str("mem_id") }
                    if (inviter == null || m.str("invited_code") != null) obj("Message" to false, "reason" to "유효하지 않은 코드입니다.")
                    else { m.set("invited_code", code); inviter.arrToggle("invited", m.str("mem_id")!!, true); obj("Message" to true, "reason" to "코드가 등록되었습니다.") }
                }
            }
        }
        route("GET", "api/promotion/invited_friends_list") { r ->
            val m = me(r); val invited = (m.get("invited")?.asJsonArray ?: JsonArray()).mapNotNull { i -> col("members").firstOrNull { it.str("mem_id") == i.asString } }
            obj("invited_friends_count" to invited.size, "invited_friends_not_missioned_count" to invited.count { c -> col("bookings").none { it.str("owner") == c.str("mem_id") } },
                "invited_friends" to arr(invited.map { it.copyOf("mem_id", "mem_nickname", "profile_image", "reg_date") }),
                "invited_friends_mission_point" to 0, "invited_friends_not_missioned_point" to 0)
        }
        route("POST", "api/promotion/invited_friend_push_notify") { r -> me(r); obj("Message" to "true") }
        route("GET", "api/e-coupon") { r -> val id = myId(r); val log = col("money").filter { it.str("owner") == id }
            obj("log_list" to arr(log.reversed().map { it.without("owner") }), "e_coupon_amount" to log.sumOf { it.int("amount") ?: 0 }) }
        route("POST", "api/e-coupon/register") { r ->
            val m = me(r); val code = r.f("e_coupon_code") ?: ""
            val c = codes["e-coupon"]?.remove(code) ?: return@route obj("result" to false, "message" to "유효하지 않은 코드입니다.")
            col("money").add(obj("idx" to nextId("money"), "owner" to m.str("mem_id"), "name" to (c.str("name") ?: code), "amount" to (c.int("amount") ?: 0), "category" to "charge", "reg_date" to stamp(), "upd_date" to stamp()))
            obj("result" to true, "message" to "registered")
        }
        route("GET", "api/likeshop") { r ->
            val id = r.q("userid") ?: myId(r); val shopId = r.q("shopid") ?: bad("shopid required"); shop(shopId)
            if (col("likes").removeAll { it.str("owner") == id && it.str("shop_id") == shopId }) obj("Message" to "N")
            else { col("likes").add(obj("owner" to id, "shop_id" to shopId)); obj("Message" to "Y") }
        }
    }

    // ---- QuaberexService, StatService, ShopEventService, ReportService, PinAds -----------------------
    private fun shops() = with(s) {
        route("GET", "api/shoplist/recommend-by-coordinate") { r -> val l = shopList(r).take(r.q("limit")?.toIntOrNull() ?: 5); obj("count" to l.size, "next" to null, "results" to arr(l)) }
        route("GET", "api/shoplist") { r -> page(shopList(r), r) }
        route("GET", "api/sales-shoplist") { r -> page(shopList(r).filter { it.bool("sell_coupon") }, r) }
        route("GET", "api/list-ads-shoplist") { r -> page(shopList(r).filter { it.bool("partner") }.map { it.set("isAd", true) }, r) }
        route("GET", "api/shop/screen/floorplan") { r -> val sh = col("shops").firstOrNull { it.int("idx") == r.q("shopIdx")?.toIntOrNull() } ?: notFound("shop")
            // A key on the static host: the app asks StaticService for it as one path segment.
            data(obj("floorPlanFileUrl" to "media/floorplan-${sh.str("shop_id")}.svg")) }
        route("GET", "api/shop/{id}/viewer") { r ->
            val sh = shop(r.p("id")); val viewers = sh.get("viewers")?.asJsonArray ?: JsonArray().also { sh.add("viewers", it) }
            r.q("user_id")?.let { u -> if (viewers.none { it.asString == u }) viewers.add(u) }
            obj("count" to viewers.size(), "users" to viewers)
        }
        route("GET", "api/shop/{id}") { r -> shopView(shop(r.p("id")), r) }
        route("PATCH", "api/shop/{id}") { r -> val sh = shop(r.p("id")); me(r)
            (r.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()).entrySet().forEach { sh.add(it.key, it.value) }
            r.form.forEach { (k, v) -> sh.set(k, v.first()) }; obj("result" to "success") }
        route("GET", "api/driving-range-list") { r -> page(shopList(r, "drivingRanges"), r) }
        route("GET", "api/driving-range/{id}") { r -> shopView(byId("drivingRanges", r.p("id"), "shop_id"), r) }
        route("GET", "api/hit/shopcall") { r -> shop(r.q("shopid") ?: ""); col("hits").add(obj("type" to "call", "shop_id" to r.q("shopid"), "userid" to r.q("userid"), "at" to stamp())); Reply(200, null) }
        route("GET", "api/hit/banner") { r -> col("hits").add(obj("type" to "banner", "id" to r.q("id"), "at" to stamp())); Reply(200, null) }
        route("GET", "api/reportshop") { r -> shop(r.q("shopid") ?: ""); col("reports").add(obj("shop" to r.q("shopid"), "by" to r.q("userid"), "detail" to r.q("message"))); Reply(200, null) }
        route("GET", "api/shopevent/{id}") { r -> eventView(byId("shopEvents", r.p("id"), "idx")) }
        route("GET", "api/shopevent") { r -> page(col("shopEvents").filter { it.str("shop_id") == r.q("shop_id") }.map { eventView(it) }, r) }
        route("GET", "api/pin-ads") { arr(col("pinAds").filter { it.bool("use") }) }
    }
    private fun eventView(e: JsonObject): JsonObject { val sh = shop(e.str("shop_id")!!)
        return e.without("shop_id").set("shop", obj("index" to sh.int("idx"), "shop_id" to sh.str("shop_id"), "shop_name" to sh.str("shop_name"), "shop_phone" to sh.str("shop_tel"),
            "shop_address" to sh.str("shop_addr1"), "shop_machine_type" to sh.str("shop_machine"))) }

    // ---- BookService -------------------------------------------------------------------------------
    private fun booking() = with(s) {
        // Screen-golf bookings are made on the booking web page; this is where it hands them over.
        route("POST", "api/booking") { r ->
            val m = me(r)
            val sh = shop(r.f("shop_id") ?: bad("shop_id required"))
            val date = r.f("book_date") ?: bad("book_date required"); val time = r.f("book_time") ?: bad("book_time required")
            val rooms = sh.getAsJsonArray("rooms") ?: bad("shop has no rooms")
            val start = LocalDateTime.parse("${date}T$time"); val end = start.plusMinutes((r.f("minutes")?.toLongOrNull() ?: 120))
            val busy = col("bookings").filter { it.str("shop_id") == sh.str("shop_id") && it.str("state") in listOf("confirmed", "success") && overlaps(it, start, end) }.map { it.str("room") }
            val room = r.f("room")?.let { id -> rooms.map { it.asJsonObject }.firstOrNull { it.str("id") == id } ?: bad("no room $id") }
                ?: rooms.map { it.asJsonObject }.firstOrNull { it.str("id") !in busy } ?: throw HttpError(409, "fully booked")
            if (room.str("id") in busy) throw HttpError(409, "room already booked")
            val b = newBooking(m, sh, date, time, end, r.f("book_type") ?: "U", room.str("id"), room.str("machine"))
                .set("person", r.f("person")?.toIntOrNull() ?: 1).set("hole", r.f("hole") ?: "18").set("comment", r.f("comment"))
                .set("amount", (sh.int("price") ?: 0) * (r.f("person")?.toIntOrNull() ?: 1))
            b.set("discounted_amount", b.int("amount")) // no discount coupon is taken here: the amount to pay is the whole amount
            col("bookings").add(b); bookView(b)
        }
        route("GET", "api/booking/get_today_booking") { r ->
            val id = myId(r); val today = LocalDate.now(ApiServer.ZONE).toString()
            arr(col("bookings").filter { it.str("owner") == id && it.str("book_date") == today && it.str("state") == "success" && !it.bool("hidden") }.map { b ->
                val sh = shop(b.str("shop_id")!!)
                b.copyOf("book_id", "book_date", "book_time", "hole", "person", "is_paid", "shop_id", "shop_name", "post", "start_datetime", "merchant_uid", "pay_info", "amount",
                    "discounted_amount", "reward_point_ratio", "shop_latitude", "shop_longitude", "book_type").set("shop_machine", sh.str("shop_machine"))
                    .set("shop_addr_short", sh.str("shop_addr_short")).set("shop_tel", sh.str("shop_tel")).set("shop_addr1", sh.str("shop_addr1"))
            })
        }
        route("GET", "api/booking/shop_booking_status") { r ->
            val shopId = r.q("shop_id") ?: bad("shop_id required"); shop(shopId); val id = r.token?.let { sessions[it] }
            val from = r.q("date") ?: r.q("from_date"); val to = r.q("date") ?: r.q("end_date")
            arr(col("bookings").filter { it.str("shop_id") == shopId && it.str("state") in listOf("confirmed", "success") &&
                (from == null || it.str("book_date")!! >= from) && (to == null || it.str("book_date")!! <= to) }
                .map { obj("room" to it.str("room"), "start_datetime" to it.str("start_datetime"), "end_datetime" to it.str("end"), "is_mine" to (it.str("owner") == id)) })
        }
        route("POST", "api/booking/book_share") { r ->
            val m = me(r); val b = byId("bookings", r.f("book_id") ?: "", "book_id")
            val rm = b.getAsJsonArray("rounding_members") ?: JsonArray().also { b.add("rounding_members", it) }
            if (rm.none { it.asJsonObject.str("mem_id") == m.str("mem_id") }) rm.add(rounding(m))
            obj("Message" to "joined")
        }
        route("GET", "api/booking") { r ->
            val id = myId(r)
            val ids = r.q("book_ids")?.split(',')?.map { it.trim() }
            var list = col("bookings").filter { (it.str("owner") == id || it.getAsJsonArray("rounding_members")?.any { m -> m.asJsonObject.str("mem_id") == id } == true) && !it.bool("hidden") }
            if (ids != null) list = list.filter { it.str("book_id") in ids }
            r.q("months")?.toLongOrNull()?.let { n -> val since = LocalDate.now(ApiServer.ZONE).minusMonths(n).toString(); list = list.filter { it.str("book_date")!! >= since } }
            val p = page(list.sortedByDescending { it.str("start_datetime") }.map { bookView(it) }, r); p
        }
        route("GET", "api/booking/{booking_id}") { r -> val id = myId(r); val b = byId("bookings", r.p("booking_id"), "book_id")
            if (b.str("owner") != id && b.getAsJsonArray("rounding_members")?.none { it.asJsonObject.str("mem_id") == id } != false) notFound("booking"); bookView(b) }
        route("PUT", "api/booking/{booking_id}") { r ->
            val id = myId(r); val b = byId("bookings", r.p("booking_id"), "book_id"); if (b.str("owner") != id) notFound("booking")
            val body = r.obj()
            body.str("state")?.let { st ->
                if (st == "canceled") {
                    if (!bookView(b).bool("cancelable") && b.str("state") != "confirmed") bad("this booking can no longer be cancelled")
                    b.set("state", "canceled").set("cancel_reason", body.str("cancel_reason") ?: "user")
                    col("coupons").filter { it.str("booking") == b.str("book_id") }.forEach { it.set("used", false).set("used_date", null).set("booking", null) }
                } else b.set("state", st)
            }
            listOf("person", "comment", "hole").forEach { k -> body.get(k)?.let { b.add(k, it) } }
            // Contacts and Kakao friends the booking is shared with (ContactActivity).
            body.getAsJsonArray("rounding_members")?.let { b.add("shared_with", it) }
            bookView(b)
        }
        route("POST", "api/booking/{booking_id}/re_booking") { r ->
            val m = me(r); val old = byId("bookings", r.p("booking_id"), "book_id"); if (old.str("owner") != m.str("mem_id")) notFound("booking")
            val time = r.f("time") ?: bad("time required")
            val start = LocalDateTime.parse("${old.str("book_date")}T$time"); val minutes = java.time.Duration.between(LocalDateTime.parse(old.str("start_datetime")!!.take(19)), LocalDateTime.parse(old.str("end")!!.take(19))).toMinutes()
            val nb = newBooking(m, shop(old.str("shop_id")!!), old.str("book_date")!!, time, start.plusMinutes(minutes), old.str("book_type")!!, old.str("room"), old.str("machine"))
                .set("person", old.int("person")).set("hole", old.str("hole")).set("amount", old.int("amount")).set("discounted_amount", old.int("discounted_amount"))
            old.set("state", "canceled").set("cancel_reason", "re_booking"); col("bookings").add(nb)
            obj("Message" to "Success", "book_id" to nb.str("book_id"))
        }
        route("PATCH", "api/booking/{booking_id}/deep_link") { r -> val b = byId("bookings", r.p("booking_id"), "book_id"); me(r); b.set("deep_link", r.f("deep_link")); obj("Message" to "success") }
        route("PATCH", "api/booking/{booking_id}/hide_booking") { r -> val id = myId(r); val b = byId("bookings", r.p("booking_id"), "book_id"); if (b.str("owner") != id) notFound("booking")
            b.set("hidden", r.f("hide")?.toBoolean() ?: true); obj("Message" to "Success") }
        route("GET", "api/room") { r -> arr(shop(r.q("shop_id") ?: "").getAsJsonArray("rooms") ?: JsonArray()) }
    }

    private fun overlaps(b: JsonObject, start: LocalDateTime, end: LocalDateTime): Boolean {
        val bs = LocalDateTime.parse(b.str("start_datetime")!!.take(19)); val be = LocalDateTime.parse(b.str("end")!!.take(19))
        return bs.isBefore(end) && start.isBefore(be)
    }

    private fun newBooking(m: JsonObject, sh: JsonObject, date: String, time: String, end: LocalDateTime, type: String, room: String?, machine: String?): JsonObject {
        val start = LocalDateTime.parse("${date}T$time")
        val id = s.nextId("bookings").toString()
        return obj("book_id" to id, "owner" to m.str("mem_id"), "shop_id" to sh.str("shop_id"), "name" to (m.str("mem_name") ?: m.str("mem_nickname")),
            "book_date" to date, "book_time" to time.take(5), "reg_date" to stamp(), "is_paid" to false, "state" to "success", "shop_name" to sh.str("shop_name"),
            "shop_addr" to sh.str("shop_addr1"), "shop_tel" to sh.str("shop_tel"), "shop_latitude" to sh.dbl("shop_latitude"), "shop_longitude" to sh.dbl("shop_longitude"),
            "start_datetime" to stamp(start.atZone(ApiServer.ZONE).toOffsetDateTime()), "end" to stamp(end.atZone(ApiServer.ZONE).toOffsetDateTime()),
            "post" to null, "rounding_members" to arr(listOf(rounding(m))), "shop_time" to sh.str("shop_time"), "book_type" to type, "room" to room, "machine" to machine,
            "pay_info" to arr(emptyList()), "merchant_uid" to null, "is_credit" to false, "hidden" to false)
    }

    // ---- driving ranges (QuaberexService v1, LessonService lessonbook/booking-dr/like) ---------------
    private fun drivingRange() = with(s) {
        route("GET", "api/v1/driving-range/like/list") { r -> val id = myId(r)
            val l = col("drivingRanges").filter { d -> col("drLikes").any { it.str("owner") == id && it.str("shop_id") == d.str("shop_id") } }.map { drView(it, r) }
            obj("count" to l.size, "results" to arr(l)) }
        route("GET", "api/v1/driving-range") { r ->
            val radius = r.q("radius")?.toDoubleOrNull(); val text = r.q("searchtext")?.lowercase()
            var l = col("drivingRanges").map { drView(it, r) }
            if (!text.isNullOrEmpty()) l = l.filter { it.str("shop_name")!!.lowercase().contains(text) || it.str("shop_addr1")?.lowercase()?.contains(text) == true }
            else if (radius != null) l = l.filter { it.dbl("distance")!! <= radius }
            if (r.q("immediate") == "true") l = l.filter { it.bool("immediate_bookable") }
            l = if (r.q("ordering") == "point") l.sortedByDescending { it.dbl("point") } else l.sortedBy { it.dbl("distance") }
            l = l.take(r.q("limit")?.toIntOrNull() ?: 100)
            obj("count" to l.size, "results" to arr(l))
        }
        route("GET", "api/v1/driving-range/{shop_id}") { r -> drView(byId("drivingRanges", r.p("shop_id"), "shop_id"), r) }
        route("POST", "api/like/dr_shop") { r -> val id = myId(r); val shopId = r.obj().str("shopId") ?: bad("shopId required"); byId("drivingRanges", shopId, "shop_id")
            val liked = !col("drLikes").removeAll { it.str("owner") == id && it.str("shop_id") == shopId }
            if (liked) col("drLikes").add(obj("owner" to id, "shop_id" to shopId)); obj("is_like_dr_shop" to liked) }
        // The app sends booking dates as yyyyMMdd (BookDate.toDateText).
        fun isoDay(d: String) = if (d.length == 8 && d.all(Char::isDigit)) "${d.take(4)}-${d.substring(4, 6)}-${d.takeLast(2)}" else d
        route("GET", "api/lessonbook/booking-time") { r ->
            val dr = byId("drivingRanges", r.q("shopId") ?: "", "shop_id"); val date = r.q("bookDate") ?: bad("bookDate required"); val day = isoDay(date)
            val boxes = dr.getAsJsonArray("boxes")?.size() ?: 0
            val token = "tok-${nextId("drTokens")}"; col("drTokens").add(obj("id" to token, "shop_id" to dr.str("shop_id"), "date" to date))
            obj("message" to "success", "tokenId" to token, "bookingTimeList" to arr(dr.getAsJsonArray("times").map { t ->
                val time = t.asString; val start = LocalDateTime.parse("${day}T$time")
                val used = col("bookings").count { it.str("shop_id") == dr.str("shop_id") && it.str("state") == "success" && overlaps(it, start, start.plusMinutes(60)) }
                obj("timeQty" to (boxes - used).coerceAtLeast(0), "bookTime" to time, "bookDate" to date)
            }))
        }
        route("GET", "api/lessonbook/booking-box") { r ->
            val dr = byId("drivingRanges", r.q("shopId") ?: "", "shop_id"); val date = isoDay(r.q("bookDate") ?: bad("bookDate required")); val time = r.q("bookTime") ?: bad("bookTime required")
            if (col("drTokens").none { it.str("id") == r.q("tokenId") }) bad("invalid tokenId")
            obj("bookingBoxList" to arr(dr.getAsJsonArray("boxes").map { it.asJsonObject }.filter { box ->
                val start = LocalDateTime.parse("${date}T$time"); val end = start.plusMinutes(box.int("useTime")!!.toLong())
                col("bookings").none { it.str("shop_id") == dr.str("shop_id") && it.str("room") == box.str("boxId") && it.str("state") == "success" && overlaps(it, start, end) }
            }.map { box -> val start = LocalDateTime.parse("${date}T$time")
                box.deepCopy().set("bookDate", date).set("bookTime", time).set("bookEndTime", start.plusMinutes(box.int("useTime")!!.toLong()).toLocalTime().toString())
                    .set("timeQty", 1).set("startDatetime", "${date} $time:00").set("endDatetime", "${date} ${start.plusMinutes(box.int("useTime")!!.toLong()).toLocalTime()}:00") }))
        }
        route("POST", "api/booking/dr") { r ->
            val m = me(r); val b = r.obj()
            if (col("drTokens").none { it.str("id") == b.str("tokenId") }) bad("invalid tokenId")
            val dr = byId("drivingRanges", b.str("shopId") ?: "", "shop_id")
            val box = dr.getAsJsonArray("boxes").map { it.asJsonObject }.firstOrNull { it.int("boxId") == b.int("boxId") } ?: bad("no box")
            val start = LocalDateTime.parse(b.str("startDatetime")!!.replace(' ', 'T').take(19)); val end = LocalDateTime.parse(b.str("endDatetime")!!.replace(' ', 'T').take(19))
            if (col("bookings").any { it.str("shop_id") == dr.str("shop_id") && it.str("room") == box.str("boxId") && it.str("state") == "success" && overlaps(it, start, end) }) throw HttpError(409, "box already booked")
            val credit = b.str("currencyType").equals("credit", ignoreCase = true)
            if (credit) passWithCredit(m.str("mem_id")!!, 1)
            val nb = newBooking(m, obj("shop_id" to dr.str("shop_id"), "shop_name" to dr.str("shop_name"), "shop_addr1" to dr.str("shop_addr1"), "shop_tel" to dr.str("shop_tel"),
                "shop_latitude" to dr.dbl("shop_latitude"), "shop_longitude" to dr.dbl("shop_longitude"), "shop_time" to dr.str("shop_time")),
                start.toLocalDate().toString(), start.toLocalTime().toString(), end, "DL", box.str("boxId"), box.str("machine"))
                .set("box_name", box.str("boxName")).set("amount", if (credit) 0 else box.int("boxPrice")).set("discounted_amount", if (credit) 0 else box.int("boxPrice")).set("is_credit", credit).set("is_paid", false).set("person", 1)
                .set("state", "confirmed")
            col("bookings").add(nb)
            // The app opens the url in the pass web view (SubscribePassActivity): the credit booking's confirmation, else its payment.
            obj("message" to "success", "url" to if (credit) "${baseUrl}/pass/book/${nb.str("book_id")}" else "${baseUrl}/payments/booking/${nb.str("book_id")}")
        }
        // The credit booking's confirmation page on the web host: the booker's visit (the web view sends the API key) spends the
        // credit and confirms the booking, and the page hands the booking to the app (QuaberexPassBridge.openBookingDetail).
        // The credit is paid as a payment of the booking (its merchant_uid); the credit's history names that payment (DrBookDetailViewModel).
        route("GET", "pass/book/{id}") { r -> val id = myId(r); val b = byId("bookings", r.p("id"), "book_id"); if (b.str("owner") != id || !b.bool("is_credit")) notFound("booking")
            if (b.str("state") == "confirmed") { spendCredit(id, 1, "DRIVINGRANGE_BOOKING"); val dr = byId("drivingRanges", b.str("shop_id")!!, "shop_id"); val pid = nextId("payments")
                col("payments").add(obj("id" to pid, "owner" to id, "pay_type" to "dr_shop", "amount" to 0, "real_amount" to 0, "result" to "paid", "is_credit" to true, "refundable" to false,
                    "reg_date" to stamp(), "pay_info" to JsonArray(), "shop" to paymentShop(dr), "book" to obj("book_id" to b.str("book_id"), "is_paid" to true)))
                col("creditHistory").last().set("externalId", pid.toString()); b.set("state", "success").set("is_paid", true).set("merchant_uid", pid.toString()) }
            Reply(200, "<html><body><script>QuaberexPassBridge.openBookingDetail('${b.str("book_id")}')</script></body></html>", "text/html; charset=utf-8") }
    }

    // ---- instructors, videos (LessonService) --------------------------------------------------------
    private fun lessons() = with(s) {
        route("GET", "api/instructor/filter_list") { arr(col("instructorFilters")) }
        route("GET", "api/instructor/user_like") { r -> val id = myId(r)
            arr(col("instructors").filter { i -> col("instructorLikes").any { it.str("owner") == id && it.int("instructor_id") == i.int("id") } }.map { instructorView(it, r) }) }
        route("GET", "api/instructor/v3") { r ->
            var l = col("instructors").map { instructorView(it, r) }
            r.q("shop_id")?.let { sid -> l = l.filter { i -> i.str("driving_range_id") == sid || i.getAsJsonArray("shop")?.any { it.asJsonObject.str("shop_id") == sid } == true } }
            r.q("instructor_id")?.let { iid -> l = l.filter { it.str("id") == iid } }
            r.q("searchtext")?.takeIf { it.isNotEmpty() }?.lowercase()?.let { t -> l = l.filter { it.str("name")!!.lowercase().contains(t) || it.str("address")?.lowercase()?.contains(t) == true } }
            r.q("skills")?.takeIf { it.isNotEmpty() }?.let { sk -> l = l.filter { i -> sk.split(',').any { i.str("skills")?.contains(it) == true } } }
            r.q("sex")?.takeIf { it.isNotEmpty() }?.let { sx -> l = l.filter { it.str("sex") == sx } }
            val radius = r.q("radius")?.toDoubleOrNull()
            if (radius != null && r.q("searchtext").isNullOrEmpty()) l = l.filter { it.dbl("distance")!! <= radius }
            l = l.sortedBy { it.dbl("distance") }.let { d -> when (r.q("ordering")) { "price" -> d.sortedBy { (it.get("prices") as? JsonObject)?.int("price") ?: Int.MAX_VALUE }
                "point" -> d.sortedByDescending { it.dbl("avg_point") }; "appointment_count" -> d.sortedByDescending { i -> col("appointments").count { a -> !a.bool("canceled") && col("inquiries").any { it.int("id") == a.int("inquiry") && it.int("instructor_id") == i.int("id") } } }
                else -> d } }
            page(l, r)
        }
        route("GET", "api/instructor/{instructor_id}/get_instructor_detail_profile") { r ->
            val i = byId("instructors", r.p("instructor_id")); val items = activityItems(i, instructorView(i, r).int("review_count")!!)
            obj("max_score" to 100, "total_score" to items.sumOf { it.second }.toDouble(), "is_partner" to i.bool("payable"), "items" to arr(items.map { obj("title" to it.first, "score" to it.second, "currentScorePosition" to it.second / 20f) }))
        }
        route("GET", "api/instructor/{instructor_id}") { r -> instructorView(byId("instructors", r.p("instructor_id")), r) }
        // The pro page's 레슨 가격 web view (price_web_view_url): the prices the price editor stored and the pro's fee note, as a plain page.
        route("GET", "instructor/{instructor_id}/price") { r -> val i = byId("instructors", r.p("instructor_id"))
            fun esc(v: String) = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            fun won(v: Int?) = v?.let { if (it == 0) "무료 체험" else "%,d원".format(Locale.KOREA, it) } ?: "-" // 0: a free trial, as the app's price rows read it
            val rows = (i.get("instructorprice_set") as? JsonArray ?: JsonArray()).map { it.asJsonObject }.joinToString("") { p ->
                val period = when (val n = p.int("period")) { 0 -> "1회권"; 99 -> "쿠폰"; 100 -> "필드 레슨"; else -> "${n}개월" }
                listOf(period, "${p.int("lesson_count")}회", "${p.int("one_time")}분", won(p.int("price")), won(p.int("discount_price"))).joinToString("", "<tr>", "</tr>") { "<td>${esc(it)}</td>" } }
            Reply(200, "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body><table>" +
                "<tr><th>기간</th><th>횟수</th><th>시간</th><th>가격</th><th>할인가</th></tr>$rows</table>${i.str("price_desc")?.let { "<p>${esc(it)}</p>" } ?: ""}</body></html>", "text/html; charset=utf-8") }
        route("POST", "api/instructor/{instructor_id}/like") { r -> val id = myId(r); val iid = byId("instructors", r.p("instructor_id")).int("id")
            if (col("instructorLikes").removeAll { it.str("owner") == id && it.int("instructor_id") == iid }) obj("Message" to "unliked")
            else { col("instructorLikes").add(obj("owner" to id, "instructor_id" to iid)); obj("Message" to "liked") } }
        route("POST", "api/instructor/{instructor_id}/hit") { r -> val i = byId("instructors", r.p("instructor_id")); i.set("views", (i.int("views") ?: 0) + 1); obj("Message" to "success") }
        route("GET", "api/instructor/{instructor_id}/get_common_use_text") { r -> phrases(byId("instructors", r.p("instructor_id"))) }
        route("POST", "api/instructor/{instructor_id}/write_common_use_text") { r -> val i = byId("instructors", r.p("instructor_id")); me(r)
            val p = i.get("phrases")?.asJsonObject ?: JsonObject().also { i.add("phrases", it) }; r.obj().entrySet().forEach { p.add(it.key, it.value) }; phrases(i) }
        route("GET", "api/instructor/{instructor_id}/get_common_use_addr") { r -> byId("instructors", r.p("instructor_id")).get("addresses") ?: JsonObject() }
        route("POST", "api/instructor/{instructor_id}/write_common_use_addr") { r -> val i = byId("instructors", r.p("instructor_id")); me(r)
            val a = i.get("addresses")?.asJsonObject ?: JsonObject().also { i.add("addresses", it) }; r.obj().entrySet().forEach { a.add(it.key, place(it.value.asString)) }; a }
        route("GET", "api/instructorvideo") { r ->
            var l = col("instructorVideos").toList()
            r.q("instructor_id")?.let { iid -> l = l.filter { it.str("instructor_id") == iid } }
            page(l.map { videoView(it) }, r)
        }
        route("GET", "api/instructorvideo/{video_id}/hit") { r -> val v = byId("instructorVideos", r.p("video_id")); v.set("views", (v.int("views") ?: 0) + 1); obj("message" to "success") }
        route("GET", "api/instructorvideo/{video_id}") { r -> videoView(byId("instructorVideos", r.p("video_id"))) }
    }
    /** A lesson address written as text, read back with the coordinates of the seeded place it names (the stand-in's geocoding); an emptied slot is null. */
    private fun place(addr: String): JsonObject? { if (addr.isEmpty()) return null
        val p = col("instructors").firstOrNull { addr.contains(it.str("address") ?: "\u0000") } ?: col("locations").firstOrNull { addr.contains(it.str("name")!!) }
        return obj("addr" to addr, "latitude" to p?.dbl("latitude"), "longitude" to p?.dbl("longitude")) }
    private fun phrases(i: JsonObject): JsonObject { val p = i.get("phrases")?.asJsonObject ?: JsonObject()
        return p.deepCopy().also { o -> o.add("phrases", arr((1..5).mapNotNull { p.str("common_use_text$it") })) } }
    private fun videoView(v: JsonObject): JsonObject { val i = col("instructors").firstOrNull { it.int("id") == v.int("instructor_id") }
        return v.without("instructor_id").set("instructor", i?.copyOf("id", "name", "profile_thumbnail", "sex", "category")) }

    // ---- InquiryService ----------------------------------------------------------------------------
    private fun inquiries() = with(s) {
        val create: (Request) -> Any = { r ->
            val m = me(r); val b = r.obj()
            val ins = byId("instructors", b.str("instructor_id") ?: b.str("instructor") ?: bad("instructor_id required"))
            val userId = b.str("user_id") ?: b.str("userid") ?: m.str("mem_id")
            val id = nextId("inquiries")
            val dr = ins.getAsJsonArray("shop")?.firstOrNull()?.asJsonObject?.str("shop_id")?.let { d -> col("drivingRanges").firstOrNull { it.str("shop_id") == d } }
            val inq = obj("id" to id, "_type" to (b.str("_type") ?: b.str("by_who") ?: "U"), "reg_date" to stamp(), "upd_date" to stamp(), "instructor_id" to ins.int("id"), "user_id" to userId,
                "shop" to obj("shop_name" to dr?.str("shop_name"), "shop_id" to dr?.str("shop_id"), "shop_addr_short" to dr?.str("shop_addr_short"), "shop_machine" to dr?.str("shop_machine"), "thumbnail" to dr?.str("shop_image_title")),
                "sex" to b.str("sex"), "score" to b.int("score"), "is_new" to false, "is_new_for_instructor" to true, "is_purchased" to false, "is_confirmed" to false,
                "confirmed_by" to null, "confirmed_date" to null, "info" to b.get("info"), "customlesson_id" to b.int("customlesson_id"))
            col("inquiries").add(inq)
            b.str("content")?.let { addChat(inq, m, it, null, null) }
            // A form inquiry's chat opens with the server's notice, then the golfer's form (the row that carries "info").
            b.getAsJsonObject("info")?.let { info -> addChat(inq, m, seed.getAsJsonObject("statements").getAsJsonObject("INQUIRY_CHAT_NOTICE").str("content")!!, null, null, type = "N")
                addChat(inq, m, info.str("etc") ?: "", null, null, info = info) }
            inq
        }
        route("POST", "api/inquiry") { r -> val inq = create(r) as JsonObject; if ((r.obj().str("by_who") ?: r.obj().str("_type")) == "I") obj("inquiry_id" to inq.int("id")) else inquiryView(inq, r) }
        route("GET", "api/inquiry") { r ->
            val l = when {
                r.q("instructor_id") != null -> col("inquiries").filter { it.str("instructor_id") == r.q("instructor_id") && (r.q("_type") == null || it.str("_type") == r.q("_type")) }
                else -> { val id = r.q("userid") ?: myId(r); col("inquiries").filter { it.str("user_id") == id } }
            }
            page(l.sortedByDescending { it.str("upd_date") }.map { inquiryView(it, r) }, r)
        }
        route("GET", "api/inquiry/{inquiry_id}/list_appointments") { r -> byId("inquiries", r.p("inquiry_id")); arr(col("appointments").filter { it.str("inquiry") == r.p("inquiry_id") && !it.bool("canceled") }) }
        route("DELETE", "api/inquiry/{inquiryId}/delete_appointment") { r -> me(r); val a = byId("appointments", r.obj().str("appointment_id") ?: r.obj().str("id") ?: bad("appointment id required"))
            a.set("canceled", true); obj("Message" to "deleted") }
        route("GET", "api/inquiry/{inquiry_id}") { r -> val i = byId("inquiries", r.p("inquiry_id")); val id = r.token?.let { sessions[it] }
            if (id == i.str("user_id")) i.set("is_new", false) else i.set("is_new_for_instructor", false)
            col("inquiryChats").filter { it.int("inquiry") == i.int("id") && member(id ?: "").int("id") != it.int("user") }.forEach { it.set("is_read", true) }
            inquiryView(i, r) }
        route("PATCH", "api/inquiry/{inquiry_id}/confirm_lesson") { r ->
            val m = me(r); val i = byId("inquiries", r.p("inquiry_id"))
            val confirmed = r.f("confirmed")?.toBoolean() ?: bad("confirmed required")
            i.set("is_confirmed", confirmed).set("confirmed_by", if (confirmed) m.str("mem_id") else null).set("confirmed_date", if (confirmed) (r.f("date") ?: stamp()) else null).set("upd_date", stamp())
            if (confirmed) col("appointments").add(obj("id" to nextId("appointments"), "reg_date" to stamp(), "date" to (r.f("date") ?: stamp()), "feedback_content" to null,
                "confirmed_by" to m.str("mem_id"), "canceled" to false, "inquiry" to i.int("id")))
            obj("Message" to "success", "result" to confirmed)
        }
        route("POST", "api/inquiry/{inquiry_id}/create_chat") { r ->
            val m = me(r); val i = byId("inquiries", r.p("inquiry_id"))
            val files = r.parts.filter { it.filename != null }
            if (files.isNotEmpty()) files.forEach { p -> addChat(i, m, "", store(p), p.contentType) }
            else addChat(i, m, r.f("content") ?: bad("content required"), null, null, r.f("latitude")?.toDoubleOrNull(), r.f("longitude")?.toDoubleOrNull())
            obj("Message" to true)
        }
        route("POST", "api/inquiry/{inquiry_id}/purchase_reply") { r -> val m = me(r); val i = byId("inquiries", r.p("inquiry_id"))
            val ins = byId("instructors", i.int("instructor_id")!!); if (ins.str("mem_id") != m.str("mem_id")) throw HttpError(403, "not this inquiry's instructor")
            if (i.bool("is_purchased")) return@route obj("Message" to true)
            val left = ins.int("inquiry_reply_coupon_count") ?: 0
            if (left <= 0) return@route obj("Message" to false)
            ins.set("inquiry_reply_coupon_count", left - 1); i.set("is_purchased", true); obj("Message" to true) }
        route("GET", "api/v1/inquiryappointment/{appointment_id}") { r -> byId("appointments", r.p("appointment_id")) }
        route("PATCH", "api/v1/inquiryappointment/{appointment_id}") { r -> me(r); val a = byId("appointments", r.p("appointment_id"))
            r.f("feedback_content")?.let { a.set("feedback_content", it) }; r.f("date")?.let { a.set("date", it) }; a }
    }
    // Rows as the chat reads them: "Q" the golfer's, "A" the instructor's, "N" a notice, and each day's first row a date row (isDate).
    private fun addChat(i: JsonObject, m: JsonObject, content: String, file: String?, ct: String?, lat: Double? = null, lng: Double? = null, type: String? = null, info: JsonObject? = null) {
        val mine = m.str("mem_id") == i.str("user_id")
        val chats = s.col("inquiryChats")
        if (chats.none { it.int("inquiry") == i.int("id") && it.bool("isDate") && it.str("reg_date")!!.take(10) == stamp().take(10) })
            chats.add(obj("id" to s.nextId("inquiryChats"), "reg_date" to stamp(), "upd_date" to stamp(), "inquiry" to i.int("id"), "isDate" to true))
        chats.add(obj("id" to s.nextId("inquiryChats"), "reg_date" to stamp(), "upd_date" to stamp(), "_type" to (type ?: if (mine) "Q" else "A"), "title" to null,
            "content" to content, "image" to file?.takeIf { ct?.startsWith("video") != true }, "video" to file?.takeIf { ct?.startsWith("video") == true },
            "user" to (m.str("mem_id")!!.toIntOrNull() ?: 0), "inquiry" to i.int("id"), "link" to null, "latitude" to lat, "longitude" to lng, "is_read" to false, "info" to info))
        i.set("upd_date", stamp()).set(if (mine) "is_new_for_instructor" else "is_new", true)
    }

    // ---- custom lessons ----------------------------------------------------------------------------
    private fun customLessons() = with(s) {
        fun view(c: JsonObject, r: Request): JsonObject { val viewer = r.token?.let { sessions[it] }
            val myIns = viewer?.let { v -> col("instructors").firstOrNull { it.str("mem_id") == v } }
            return c.without("owner", "proposals", "viewers").set("proposal_instructors", c.getAsJsonArray("proposals")?.size() ?: 0)
                .set("is_proposed", myIns != null && c.getAsJsonArray("proposals")?.any { it.asInt == myIns.int("id") } == true)
                .set("view_instructors", obj("count" to (c.getAsJsonArray("viewers")?.size() ?: 0), "thumbnails" to arr(c.getAsJsonArray("viewers")?.mapNotNull { v -> col("instructors").firstOrNull { it.int("id") == v.asInt }?.str("profile_thumbnail") } ?: emptyList())))
                .set("is_new", c.str("reg_date")!! > stamp(ApiServer.now().minusDays(1))) }
        fun insRow(id: Int, c: JsonObject, type: Int = 1) = byId("instructors", id).let { i -> obj("type" to type, "instructor_id" to id, "name" to i.str("name"), "sex" to i.str("sex"), "address" to i.str("address"),
            "thumbnail" to i.str("profile_thumbnail"), "review_count" to col("posts").count { it.int("instructorid") == id }, "avg_point" to avgPoint(col("posts").filter { it.int("instructorid") == id && it.bool("use") }), "price" to lowestPrice(i),
            "inquiry_id" to col("inquiries").firstOrNull { it.int("customlesson_id") == c.int("id") && it.int("instructor_id") == id }?.int("id")) }
        // LessonUseCase sends the form as one JSON part "info" (CustomLessonInfo) with "is_saved" beside it.
        fun info(c: JsonObject, r: Request) { r.f("is_saved")?.let { c.set("is_saved", it.toBoolean()) }
            val i = r.f("info")?.let { com.google.gson.JsonParser.parseString(it).asJsonObject } ?: return
            mapOf("name" to "name", "goal" to "title", "content" to "content", "ageRange" to "age", "score" to "score", "weekDay" to "possible_day", "time" to "possible_time",
                "address_1" to "address_1", "address_2" to "address_2").forEach { (k, to) -> i.str(k)?.let { c.set(to, it) } }
            // The request's tags are the form's chosen chips: age, experience, days and hours.
            c.set("tags", arr(listOf("age", "score", "possible_day", "possible_time").mapNotNull { c.str(it) })) }
        route("GET", "api/customlesson/-") { r -> val id = myId(r); col("customLessons").lastOrNull { it.str("owner") == id }?.let { view(it, r) } ?: notFound("custom lesson") }
        route("GET", "api/customlesson/my_proposal_list") { r -> val id = myId(r); page(col("customLessons").filter { it.str("owner") == id }.reversed().map { view(it, r) }, r) }
        route("GET", "api/customlesson/my_proposal_list_for_instructor") { r -> val id = myId(r); val ins = col("instructors").firstOrNull { it.str("mem_id") == id } ?: throw HttpError(403, "not an instructor")
            page(col("customLessons").filter { c -> c.getAsJsonArray("proposals")?.any { it.asInt == ins.int("id") } == true }.map { view(it, r) }, r) }
        route("GET", "api/customlesson") { r ->
            r.q("inquiry_id")?.let { iid -> val i = byId("inquiries", iid); return@route view(byId("customLessons", i.int("customlesson_id") ?: notFound("custom lesson")), r) }
            var l = col("customLessons").toList()
            // is_opened=true is the list's "only open requests" filter; false (sent while it is off) lists all.
            if (r.q("is_opened") == "true") l = l.filter { it.bool("is_opened") }
            page(l.reversed().map { view(it, r) }, r)
        }
        route("POST", "api/customlesson") { r ->
            val m = me(r); val c = obj("id" to nextId("customLessons"), "owner" to m.str("mem_id"), "user_thumbnail" to m.str("profile_image_thumbnail"), "name" to m.str("mem_nickname"),
                "reg_date" to stamp(), "is_opened" to true, "proposals" to JsonArray(), "viewers" to JsonArray())
            listOf("title", "content", "age", "score", "possible_day", "possible_time", "address_1", "address_2").forEach { k -> c.set(k, r.f(k)) }
            info(c, r)
            r.parts.firstOrNull { it.filename != null }?.let { c.set("original_video", hls(store(it))).set("video_thumbnail", "${baseUrl}/media/customlesson-${c.int("id")}.png") }
            col("customLessons").add(c); obj("message" to "ok")
        }
        route("GET", "api/customlesson/{id}/instructor_view_proposal_list") { r -> val c = byId("customLessons", r.p("id")); page((c.getAsJsonArray("viewers") ?: JsonArray()).map { insRow(it.asInt, c) }, r) }
        route("GET", "api/customlesson/{id}/instructor_submit_proposal_list") { r -> val c = byId("customLessons", r.p("id")); arr((c.getAsJsonArray("proposals") ?: JsonArray()).map { insRow(it.asInt, c, 0) }) }
        route("POST", "api/customlesson/{id}/proposal") { r -> val m = me(r); val c = byId("customLessons", r.p("id"))
            if (!c.bool("is_opened")) bad("closed")
            val ins = byId("instructors", r.f("instructor_id") ?: bad("instructor_id required")); if (ins.str("mem_id") != m.str("mem_id")) throw HttpError(403, "not this instructor")
            val p = c.getAsJsonArray("proposals"); if (p.none { it.asInt == ins.int("id") }) p.add(ins.int("id"))
            val inq = col("inquiries").firstOrNull { it.int("customlesson_id") == c.int("id") && it.int("instructor_id") == ins.int("id") } ?: obj("id" to nextId("inquiries"), "_type" to "C",
                "reg_date" to stamp(), "upd_date" to stamp(), "instructor_id" to ins.int("id"), "user_id" to c.str("owner"), "shop" to obj("shop_name" to "", "shop_id" to "", "shop_addr_short" to "", "shop_machine" to "", "thumbnail" to ""),
                "is_new" to true, "is_new_for_instructor" to false, "is_purchased" to false, "is_confirmed" to false, "customlesson_id" to c.int("id")).also { col("inquiries").add(it) }
            obj("inquiry_id" to inq.int("id")) }
        route("GET", "api/customlesson/{id}") { r -> val c = byId("customLessons", r.p("id")); val viewer = r.token?.let { sessions[it] }
            viewer?.let { v -> col("instructors").firstOrNull { it.str("mem_id") == v } }?.let { ins -> val vs = c.getAsJsonArray("viewers"); if (vs.none { it.asInt == ins.int("id") }) vs.add(ins.int("id")) }
            view(c, r).set("inquiry_id", col("inquiries").firstOrNull { it.int("customlesson_id") == c.int("id") }?.int("id")) }
        route("DELETE", "api/customlesson/{id}") { r -> val id = myId(r); val c = byId("customLessons", r.p("id")); if (c.str("owner") != id) notFound("custom lesson"); col("customLessons").remove(c); obj("message" to "ok") }
        route("PATCH", "api/customlesson/{id}") { r -> val id = myId(r); val c = byId("customLessons", r.p("id")); if (c.str("owner") != id) notFound("custom lesson")
            r.f("is_opened")?.let { c.set("is_opened", it.toBoolean()) }
            listOf("title", "content", "age", "score", "possible_day", "possible_time", "address_1", "address_2").forEach { k -> r.f(k)?.let { c.set(k, it) } }
            info(c, r)
            // original_video is the kept video's address, empty when the video was deleted; a sent file is the new video.
            r.f("original_video")?.takeIf { it.isEmpty() }?.let { c.set("original_video", null).set("video_thumbnail", null) }
            r.parts.firstOrNull { it.filename != null }?.let { c.set("original_video", hls(store(it))).set("video_thumbnail", "${baseUrl}/media/customlesson-${c.int("id")}.png") }; obj("message" to "ok") }
    }

    // ---- PostService -------------------------------------------------------------------------------
    private fun posts() = with(s) {
        route("GET", "api/post/score_info") { r -> val sc = col("scores").filter { it.str("owner") == r.q("userid") }.mapNotNull { it.int("score") }
            obj("Message" to "success", "BEST" to (sc.minOrNull() ?: 0), "AVG" to (if (sc.isEmpty()) 0.0 else sc.average())) }
        route("GET", "api/post/review_info") { r ->
            val l = col("posts").filter { it.bool("use") && (r.q("shopid")?.let { s -> it.str("shop_id") == s } ?: (it.str("instructorid") == r.q("instructorid"))) }
            val tags = linkedMapOf<String, Int>(); l.forEach { p -> p.getAsJsonArray("review_evaluation_tag")?.forEach { t -> val n = t.asJsonObject.str("name")!!; tags[n] = (tags[n] ?: 0) + 1 } }
            obj("reviewcnt" to l.size, "point" to (l.mapNotNull { it.dbl("point") }.takeIf { it.isNotEmpty() }?.average() ?: 0.0), "review_evaluation_tag_info" to tags,
                "image_classification" to arr(emptyList())) }
        route("GET", "api/post/has_booked") { r -> obj("Message" to col("bookings").any { it.str("owner") == r.q("userid") && it.str("shop_id") == r.q("shopid") && it.str("state") == "success" }) }
        route("GET", "api/post/has_appointmented") { r -> val i = byId("inquiries", r.q("inquiry_id") ?: "")
            val has = col("appointments").any { it.int("inquiry") == i.int("id") && !it.bool("canceled") }
            obj("Message" to has, "reason" to if (has) null else "no appointment") }
        route("GET", "api/post/review_image") { r ->
            val l = col("posts").filter { it.bool("use") && (r.q("shopid") == null || it.str("shop_id") == r.q("shopid")) }
                .flatMap { p -> p.getAsJsonArray("postimage_set").map { it.asJsonObject.copyOf("id", "image", "thumbnail").set("post", p.int("idx")) } }
            page(l, r) }
        route("GET", "api/post") { r ->
            // userid is the viewer (as on the detail), author the writer.
            val viewer = r.q("userid") ?: r.token?.let { sessions[it] }
            val blocked = viewer?.let { v -> member(v).get("blocked")?.asJsonArray?.map { it.asString } } ?: emptyList()
            var l = col("posts").filter { it.bool("use") && it.str("userid") !in blocked }
            r.q("shopid")?.let { x -> l = l.filter { it.str("shop_id") == x } }
            r.q("instructorid")?.let { x -> l = l.filter { it.str("instructorid") == x } }
            r.q("author")?.let { x -> l = l.filter { it.str("userid") == x } }
            r.q("category")?.let { x -> l = l.filter { it.str("category") == x } }
            r.q("sub_category")?.let { x -> l = l.filter { it.str("sub_category") == x } }
            page(l.sortedByDescending { it.int("idx") }.map { postView(it, viewer) }, r)
        }
        route("POST", "api/post") { r ->
            val m = me(r); val shopId = r.f("shopid")
            val sh = shopId?.let { shop(it) }
            val tags = r.fAll("review_evaluation_tag").mapNotNull { t -> col("reviewTags").firstOrNull { it.str("id") == t } }
            val book = r.f("bookid")?.let { byId("bookings", it, "book_id") }
            val id = nextId("posts")
            col("posts").add(obj("idx" to id, "content" to (r.f("content") ?: bad("content required")), "point" to r.f("point")?.toDoubleOrNull(), "shop" to (sh?.int("idx") ?: 0),
                "userid" to m.str("mem_id"), "reg_date" to stamp(), "upd_date" to null, "nickname" to (m.str("mem_nickname") ?: ""), "postimage_set" to JsonArray(),
                "certification" to (book != null), "use" to true, "shop_id" to shopId, "shop_name" to sh?.str("shop_name"), "category" to (r.f("category") ?: "R"), "sub_category" to "RR", // a review written in the app (RS: a score shown off)
                "author_thumbnail" to m.str("profile_image_thumbnail"), "review_evaluation_tag" to arr(tags), "instructorid" to r.f("instructorid")?.toIntOrNull(),
                "inquiryid" to r.f("inquiryid")?.toIntOrNull(), "rounding_date" to book?.str("book_date"), "likers" to JsonArray(),
                "user_book_count" to col("bookings").count { it.str("owner") == m.str("mem_id") && it.str("shop_id") == shopId }))
            book?.set("post", id)
            obj("Message" to "success", "id" to id)
        }
        route("GET", "api/post/{postId}") { r -> postView(byId("posts", r.p("postId"), "idx").takeIf { it.bool("use") } ?: notFound("post"), r.q("userid") ?: r.token?.let { sessions[it] }) }
        route("PUT", "api/post/{postId}") { r -> val id = myId(r); val p = byId("posts", r.p("postId"), "idx"); if (p.str("userid") != id) throw HttpError(403, "not your post")
            r.f("content")?.let { p.set("content", it) }; r.f("point")?.let { p.set("point", it.toDoubleOrNull()) }; r.f("category")?.let { p.set("category", it) }
            if (r.fAll("review_evaluation_tag").isNotEmpty()) p.set("review_evaluation_tag", arr(r.fAll("review_evaluation_tag").mapNotNull { t -> col("reviewTags").firstOrNull { it.str("id") == t } }))
            p.set("upd_date", stamp()); obj("Message" to "success", "id" to p.int("idx")) }
        route("DELETE", "api/post/{postId}") { r -> val id = myId(r); val p = byId("posts", r.p("postId"), "idx"); if (p.str("userid") != id) throw HttpError(403, "not your post")
            p.set("use", false); col("bookings").filter { it.int("post") == p.int("idx") }.forEach { it.set("post", null) }; obj("Message" to "deleted", "id" to p.int("idx")) }
        route("POST", "api/post/{postId}/report") { r -> val p = byId("posts", r.p("postId"), "idx"); col("reports").add(obj("post" to p.int("idx"), "by" to (r.f("userid") ?: myId(r)), "r1" to r.f("r1"), "r2" to r.f("r2"), "detail" to r.f("detail"))); obj("Message" to "reported", "id" to p.int("idx")) }
        route("POST", "api/post/{postId}/like") { r -> val p = byId("posts", r.p("postId"), "idx"); val id = myId(r)
            val on = !p.arrHas("likers", id); p.arrToggle("likers", id, on); obj("Message" to if (on) "like" else "unlike", "id" to p.int("idx")) }
        route("POST", "api/post/{idx}/upload_image") { r -> val id = myId(r); val p = byId("posts", r.p("idx"), "idx"); if (p.str("userid") != id) throw HttpError(403, "not your post")
            val imgs = p.getAsJsonArray("postimage_set")
            r.parts.filter { it.filename != null }.forEach { part -> val url = store(part); val video = part.name == "video" || part.contentType?.startsWith("video") == true
                imgs.add(obj("id" to nextId("postImages"), "image" to if (video) null else url, "thumbnail" to url, "video" to if (video) hls(url) else null, "order" to imgs.size())) }
            obj("Message" to "success", "id" to p.int("idx")) }
        route("DELETE", "api/post/{postId}/delete_image") { r -> val id = myId(r); val p = byId("posts", r.p("postId"), "idx"); if (p.str("userid") != id) throw HttpError(403, "not your post")
            val ids = r.obj().entrySet().map { it.value.asInt }; p.getAsJsonArray("postimage_set").removeAll { it.asJsonObject.int("id") in ids }; Reply(200, null) }
        route("POST", "api/comment") { r -> val m = me(r); val p = byId("posts", r.f("postid") ?: bad("postid required"), "idx")
            val mention = r.f("mentionid")?.let { id -> col("members").firstOrNull { it.str("mem_id") == id } }
            col("comments").add(obj("id" to nextId("comments"), "postid" to p.int("idx"), "commentid" to r.f("commentid")?.toIntOrNull(), "userid" to m.str("mem_id"),
                "content" to (r.f("content") ?: bad("content required")), "reg_date" to stamp(), "is_owner" to (m.str("mem_id") == p.str("userid")), "is_quaberex" to false,
                "nickname" to (m.str("mem_nickname") ?: ""), "author_thumbnail" to m.str("profile_image_thumbnail"), "mentionid" to mention?.str("mem_id"),
                "mention_nickname" to mention?.str("mem_nickname"), "is_deleted" to false, "is_blind" to false))
            obj("Message" to "success") }
        route("DELETE", "api/comment/{commentId}") { r -> val id = myId(r); val c = byId("comments", r.p("commentId")); if (c.str("userid") != id) throw HttpError(403, "not your comment")
            c.set("is_deleted", true).set("content", ""); obj("message" to "deleted") }
        route("GET", "api/social-review") { r -> shop(r.q("shop_id") ?: ""); page(col("blogs").filter { it.str("shop_id") == r.q("shop_id") }, r) }
        // The shop detail and its review list ask with no type: the shop tags.
        route("GET", "api/review-evaluation-tag") { r -> arr(col("reviewTags").filter { it.str("type") == (r.q("type") ?: "shop") }) }
    }

    // ---- ContentService ----------------------------------------------------------------------------
    private fun contents() = with(s) {
        fun view(c: JsonObject, withComments: Boolean = false): JsonObject {
            val cs = col("contentComments").filter { it.int("postIdx") == c.int("idx") && it.get("parentIdx").isJsonNull }
                .map { p -> p.deepCopy().set("children", arr(col("contentComments").filter { it.int("parentIdx") == p.int("idx") })) }
            return c.without("tag").set("commentCount", col("contentComments").count { it.int("postIdx") == c.int("idx") && !it.bool("remove") })
                .set("isNew", c.str("createdAt")!! > stamp(ApiServer.now().minusDays(7))).also { if (withComments) it.set("comments", arr(cs)) }
        }
        fun listData(l: List<JsonObject>, r: Request): JsonObject {
            val after = r.q("idx")?.toIntOrNull(); val limit = r.q("limit")?.toIntOrNull() ?: 20
            val rest = l.sortedByDescending { it.int("idx") }.filter { after == null || it.int("idx")!! < after }
            val items = rest.take(limit)
            return data(obj("items" to arr(items.map { view(it) }), "hasNext" to (rest.size > limit), "lastIdx" to items.lastOrNull()?.int("idx")))
        }
        route("GET", "api/contents/posts/position/{tag}") { r -> listData(col("contents").filter { it.str("tag") == r.p("tag") }, r) }
        route("GET", "api/contents/posts/detail") { r -> val c = col("contents").firstOrNull { (r.q("idx") != null && it.str("idx") == r.q("idx")) || (r.q("slug") != null && it.str("slug") == r.q("slug")) } ?: notFound("content")
            data(view(c, true)) }
        route("GET", "api/contents/posts/search") { r -> val k = (r.q("keyword") ?: "").lowercase(); data(arr(col("contents").filter { it.str("title")!!.lowercase().contains(k) }.map { view(it) })) }
        route("GET", "api/contents/posts") { r -> listData(col("contents"), r) }
        route("GET", "api/contents/comments/all") { r -> data(arr(col("contentComments").filter { r.q("postIdx") == null || it.str("postIdx") == r.q("postIdx") })) }
        route("POST", "api/contents/comments/report") { r -> val m = me(r); val c = byId("contentComments", r.q("idx") ?: "", "idx")
            c.set("isReported", true); col("reports").add(obj("contentComment" to c.int("idx"), "by" to m.str("mem_id"), "detail" to r.obj())); obj("message" to "reported") }
        route("POST", "api/contents/comments") { r -> val m = me(r); val b = r.obj(); val c = byId("contents", b.str("postIdx") ?: bad("postIdx required"), "idx")
            val mention = b.str("mentionMemId")?.let { id -> col("members").firstOrNull { it.str("mem_id") == id } }
            val cm = obj("idx" to nextId("contentComments"), "postIdx" to c.int("idx"), "parentIdx" to b.int("parentIdx"), "memId" to m.str("mem_id"), "nickname" to m.str("mem_nickname"),
                "userProfile" to m.str("profile_image_thumbnail"), "content" to b.str("content"), "level" to if (b.int("parentIdx") == null) 0 else 1, "mentionedUserMemId" to mention?.str("mem_id"),
                "mentionedNickname" to mention?.str("mem_nickname"), "isReported" to false, "remove" to false, "createdAt" to stamp(), "isAdmin" to false)
            col("contentComments").add(cm); data(cm) }
        route("DELETE", "api/contents/comments") { r -> val id = myId(r); val c = byId("contentComments", r.q("idx") ?: "", "idx"); if (c.str("memId") != id) throw HttpError(403, "not your comment")
            c.set("remove", true); data(c) }
        route("GET", "api/contents/talk/my/new") { r -> val id = myId(r); val seen = member(id).str("talk_seen") ?: ""
            val n = col("contentComments").count { c -> c.str("createdAt")!! > seen && col("contentComments").any { it.int("idx") == c.int("parentIdx") && it.str("memId") == id } }
            data(obj("count" to n, "hasNew" to (n > 0))) }
    }

    // ---- CouponService -----------------------------------------------------------------------------
    private fun coupons() = with(s) {
        route("POST", "api/coupon/register") { r ->
            val m = me(r); val code = r.f("code") ?: ""
            val c = codes["coupon"]?.remove(code) ?: return@route obj("Message" to false)
            col("coupons").add(voucher(s, m.str("mem_id")!!, c.str("shop_id")?.let { shop(it) }, c, code))
            obj("Message" to true)
        }
        route("GET", "api/coupon/check") { r -> obj("Message" to col("coupons").any { it.str("owner") == r.q("userid") && it.str("shop_id") == r.q("shopid") && !it.bool("used") && it.bool("active") }) }
        route("GET", "api/coupon") { r -> val id = myId(r)
            var l = col("coupons").filter { it.str("owner") == id }
            r.q("payment_id")?.let { p -> l = l.filter { it.str("payment") == p } }
            r.q("available")?.let { a -> l = l.filter { (!it.bool("used") && it.bool("active") && it.str("exp_date")!! >= LocalDate.now(ApiServer.ZONE).toString()) == a.toBoolean() } }
            page(l.reversed().map { couponView(it) }, r) }
        route("POST", "api/coupon/{id}/refund") { r -> val id = myId(r); val c = byId("coupons", r.p("id")); if (c.str("owner") != id) notFound("coupon")
            if (c.bool("used") || !c.bool("active")) bad("this voucher can't be refunded")
            c.set("active", false).set("refund_date", stamp()); obj("Message" to "success") }
        route("POST", "api/coupon/{paymentId}/refund_all") { r -> val id = myId(r)
            val l = col("coupons").filter { it.str("owner") == id && it.str("payment") == r.p("paymentId") }; if (l.isEmpty()) notFound("payment")
            if (l.any { it.bool("used") }) bad("a voucher of this payment is used")
            l.forEach { it.set("active", false).set("refund_date", stamp()) }; obj("Message" to "success") }
        route("PATCH", "api/coupon/{ids}") { r -> val id = myId(r)
            val l = r.p("ids").split(',').map { i -> byId("coupons", i.trim()).also { if (it.str("owner") != id) notFound("coupon") } }
            if (l.any { it.bool("used") || !it.bool("active") }) bad("voucher already used")
            l.forEach { it.set("used", true).set("used_date", stamp()) }; couponView(l.first()) }
        route("GET", "api/coupon/{id}") { r -> val id = myId(r); val c = byId("coupons", r.p("id")); if (c.str("owner") != id) notFound("coupon"); couponView(c) }
        route("POST", "api/discount-coupon/register") { r -> val m = me(r); val code = r.f("code") ?: ""
            val t = codes["discount-coupon"]?.remove(code) ?: throw HttpError(400, "유효하지 않은 코드입니다.")
            col("discountCoupons").add(obj("idx" to nextId("discountCoupons"), "owner" to m.str("mem_id"), "used" to false, "used_date" to null, "discount_coupon_type" to t,
                "exp_date" to (t.str("due_end") ?: stamp(ApiServer.now().plusMonths(1)))))
            obj("Message" to "true") }
        route("GET", "api/discount-coupon") { r -> val id = myId(r); arr(col("discountCoupons").filter { it.str("owner") == id }.map { it.without("owner") }) }
        route("GET", "api/discount-coupon/{shopId}/shop_discount_coupon") { r -> val sid = shop(r.p("shopId")).str("shop_id"); val id = r.token?.let { sessions[it] }
            val mine = col("discountCoupons").filter { it.str("owner") == id && !it.bool("used") }.map { it.getAsJsonObject("discount_coupon_type") }
                .filter { it.str("shop_id") == null || it.str("shop_id") == sid }
            obj("max_discount" to (mine.maxOfOrNull { it.int("discount_price") ?: it.int("maximum_discount_price") ?: 0 } ?: 0),
                "description_bold" to if (mine.isEmpty()) null else "${mine.size} coupon(s)", "description" to mine.joinToString { it.str("name") ?: "" }) }
    }

    // ---- PaymentService, CardService ---------------------------------------------------------------
    private fun payments() = with(s) {
        route("GET", "v2/creditcard") { r -> val id = myId(r); obj("message" to "success", "data" to arr(col("cards").filter { it.str("owner") == id }.map { it.without("owner") })) }
        route("POST", "api/credit-card") { r -> val m = me(r)
            val number = r.f("card_number")?.filter { it.isDigit() } ?: bad("card_number required")
            if (number.length !in 14..16 || (r.f("expiry") ?: "").length < 4) return@route Reply(400, obj("Message" to "invalid card"))
            val mine = col("cards").filter { it.str("owner") == m.str("mem_id") }
            col("cards").add(obj("userCreditCardId" to nextId("cards").toString(), "owner" to m.str("mem_id"), "userId" to m.str("mem_id")!!.toIntOrNull(), "cardUid" to "uid-${number.takeLast(4)}",
                "paymentTxChannelCd" to "CARD", "userCreditCardDefault" to mine.isEmpty(), "userCreditCardCardCompany" to "CARD", "userCreditCardNumber" to "****-****-****-${number.takeLast(4)}",
                "createdAt" to stamp(), "updatedAt" to stamp(), "userCreditCardNickName" to r.f("nickname")))
            obj("Message" to "success") }
        route("PATCH", "api/credit-card/{id}/change_nickname") { r -> val c = myCard(r); c.set("userCreditCardNickName", r.f("nickname")).set("updatedAt", stamp()); obj("Message" to true) }
        route("PATCH", "api/credit-card/{id}") { r -> val c = myCard(r); col("cards").filter { it.str("owner") == c.str("owner") }.forEach { it.set("userCreditCardDefault", it === c) }; obj("Message" to true) }
        route("DELETE", "api/credit-card/{id}") { r -> val c = myCard(r); col("cards").remove(c)
            if (c.bool("userCreditCardDefault")) col("cards").firstOrNull { it.str("owner") == c.str("owner") }?.set("userCreditCardDefault", true); obj("Message" to true) }
        route("POST", "api/credit-card/create_kakao_billing_key") { r -> me(r); obj("Message" to true, "result" to obj("next_redirect_app_url" to "${baseUrl}/payments/kakao/billing", "tid" to "T${nextId("billing")}")) }
        route("POST", "api/credit-card/create_toss_billing_key") { r -> me(r); obj("Message" to true, "checkout_uri" to "${baseUrl}/payments/toss/billing/${nextId("billing")}") }
        route("GET", "api/payment/amount") { r -> val id = myId(r); val ins = col("instructors").firstOrNull { it.str("mem_id") == id } ?: throw HttpError(403, "not an instructor")
            val l = col("payments").filter { it.int("instructor_id") == ins.int("id") && it.str("result") == "paid" }
            obj("total_amount" to l.sumOf { it.int("amount") ?: 0 }, "next_settlement_amount" to l.filter { !it.bool("settled") }.sumOf { it.int("amount") ?: 0 }) }
        route("GET", "api/payment/{id}") { r -> val id = myId(r); val p = byId("payments", r.p("id"))
            // the buyer, or the instructor whose lesson coupons were bought (the sales list's detail)
            if (p.str("owner") != id && col("instructors").none { it.str("mem_id") == id && it.int("id") == p.int("instructor_id") }) notFound("payment")
            p.without("owner", "instructor_id", "settled").set("coupon_set", arr(col("coupons").filter { it.str("payment") == p.str("id") }.map { couponView(it) })) }
        route("GET", "api/payment") { r -> val id = myId(r)
            val l = if (r.q("is_instructor") == "true") col("instructors").firstOrNull { it.str("mem_id") == id }?.let { i -> col("payments").filter { it.int("instructor_id") == i.int("id") } } ?: emptyList()
                else col("payments").filter { it.str("owner") == id }
            page(l.reversed().map { it.without("owner", "instructor_id", "settled").set("coupon_set", arr(col("coupons").filter { c -> c.str("payment") == it.str("id") }.map { c -> couponView(c) })) }, r) }
    }
    private fun myCard(r: Request): JsonObject { val id = myId(r); return col("cards").firstOrNull { it.str("userCreditCardId") == r.p("id") && it.str("owner") == id } ?: notFound("card") }

    // ---- QuaberexPassService -----------------------------------------------------------------------
    private fun pass() = with(s) {
        route("GET", "v1/promotion/pass/subscribe/info") { r -> val id = myId(r); val p = col("passes").firstOrNull { it.str("owner") == id }
            // The pass detail shows these dates as they come: the service sends them as the app writes dates (yyyy.MM.dd).
            data(p?.without("owner")?.apply { listOf("subscribeStartDate", "subscribeEndDate", "subscribeNextPayDate").forEach { k -> str(k)?.let { set(k, it.take(10).replace('-', '.')) } } } ?: obj("credit" to 0, "usedCredit" to 0, "subscribeId" to null, "subscribeStatus" to "NOT_SUBSCRIBE", "subscribeStartDate" to null, "subscribeEndDate" to null, "subscribeNextPayDate" to null)) }
        route("GET", "v1/promotion/credit/history") { r -> val id = myId(r)
            var l = col("creditHistory").filter { it.str("owner") == id }
            r.q("category")?.takeIf { it.isNotEmpty() }?.let { c -> l = l.filter { it.str("memberCreditHistoryCategory") == c } }
            val off = r.q("offset")?.toIntOrNull() ?: 0; val lim = r.q("limit")?.toIntOrNull() ?: 20
            data(obj("count" to l.size, "results" to arr(l.reversed().drop(off).take(lim).map { it.without("owner") }))) }
        route("GET", "v1/promotion/credit/historyOne") { r -> val id = myId(r)
            data(col("creditHistory").lastOrNull { it.str("owner") == id && it.str("externalId") == r.q("externalId") && it.str("memberCreditHistoryChannelCd") == (r.q("channelCd") ?: "DRIVINGRANGE_BOOKING") }?.without("owner") ?: notFound("credit history")) }
        route("GET", "v1/promotion/credit/expireList") { r -> val id = myId(r); val p = col("passes").firstOrNull { it.str("owner") == id }
            data(arr(if (p == null || (p.int("credit") ?: 0) <= 0) emptyList() else listOf(obj("memberCreditId" to p.str("subscribeId"), "memberCreditIssueDate" to p.str("subscribeStartDate"),
                "memberCreditExpireDate" to p.str("subscribeEndDate"), "memberCreditBalanceCredit" to p.int("credit"))))) }
    }
    private fun passWithCredit(memId: String, n: Int): JsonObject {
        val p = s.col("passes").firstOrNull { it.str("owner") == memId && it.str("subscribeStatus") == "IN_SUBSCRIBE" } ?: throw HttpError(402, "no practice pass")
        if ((p.int("credit") ?: 0) < n) throw HttpError(402, "not enough credit")
        return p
    }
    private fun spendCredit(memId: String, n: Int, channel: String) {
        val p = passWithCredit(memId, n); val left = p.int("credit")!!
        p.set("credit", left - n).set("usedCredit", (p.int("usedCredit") ?: 0) + n)
        // The amount is the credits used: the app signs it by the category (QuaberexPassCreditHistory.isAmountText).
        s.col("creditHistory").add(obj("isHeader" to false, "memberCreditHistorySeqNo" to s.nextId("creditHistory"), "owner" to memId, "memberId" to memId.toIntOrNull(), "orderTxId" to null,
            "externalId" to null, "memberCreditHistoryCategory" to "USED", "memberCreditHistoryChannelCd" to channel, "memberCreditHistoryDesc" to "연습장 예약",
            "memberCreditHistoryAmountCredit" to n, "memberCreditHistoryCurrentCredit" to left - n, "createdAt" to stamp()))
    }

    // ---- SettingService, TimeService, NoticeService, StaticService ----------------------------------
    private fun settings() = with(s) {
        route("GET", "api/statement/{code}") { r -> seed.getAsJsonObject("statements").get(r.p("code")) ?: notFound("statement ${r.p("code")}") }
        route("GET", "api/v2/banner") { r -> val now = stamp()
            obj("results" to arr(col("banners").filter { b -> b.bool("use") && (r.q("banner_type") == null || b.str("banner_type") == r.q("banner_type")) &&
                (b.str("pub_start_datetime") ?: "") <= now && (b.str("pub_end_datetime") ?: "9") >= now }.sortedBy { it.int("order") })) }
        route("GET", "api/version/android") { r -> val v = seed.getAsJsonObject("version")
            val asked = r.q("version")
            val msg = when { asked == null -> v.str("latest")!!; older(asked, v.str("minimum")!!) -> "force_update"; older(asked, v.str("latest")!!) -> "update"; else -> "latest" }
            obj("message" to msg) }
        route("GET", "api/location") { r -> val q = (r.q("search") ?: "").lowercase()
            obj("results" to arr(col("locations").filter { it.str("name")!!.lowercase().contains(q) && (r.q("category") == null || it.str("category") == r.q("category")) }.take(r.q("limit")?.toIntOrNull() ?: 5))) }
        route("GET", "api/amplitude/instructor_event_property/{id}") { r -> val i = byId("instructors", r.p("id")); obj("instructor_id" to i.int("id"), "instructor_name" to i.str("name"), "category" to i.str("category")) }
        route("GET", "api/amplitude/shop_event_property/{id}") { r -> val sh = shop(r.p("id")); obj("shop_id" to sh.str("shop_id"), "shop_name" to sh.str("shop_name"), "shop_machine" to sh.str("shop_machine"), "partner" to sh.bool("partner")) }
        route("GET", "api/remote-config") { obj("result" to arr(col("remoteConfig"))) }
        route("GET", "api/timezone") { val t = ApiServer.now(); obj("datetime" to stamp(t), "minute" to t.minute) }
        route("GET", "api/weekday") { r -> val today = LocalDate.now(ApiServer.ZONE)
            arr((0 until (r.q("days")?.toIntOrNull() ?: 14)).map { today.plusDays(it.toLong()) }.map { d ->
                obj("year" to d.year, "month" to d.monthValue, "day" to d.dayOfMonth, "weekday" to d.dayOfWeek.value % 7, "day_of_week" to d.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.KOREAN)) }) }
        route("POST", "api/owner/community/user/create_token_from_app") { r -> val m = me(r); val t = "owner-${m.str("mem_id")}-${nextId("ownerTokens")}"
            obj("message" to "success", "access_token" to t, "refresh_token" to "$t-refresh",
                "user" to obj("id" to m.str("mem_id")!!.toIntOrNull(), "name" to m.str("mem_name"), "nick_name" to m.str("mem_nickname"), "phone_number" to m.str("mem_phone"))) }
    }
    private fun older(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }; val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) { val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }; if (d != 0) return d < 0 }
        return false
    }

    private fun notices() = with(s) {
        route("GET", "api/notice/{id}") { r -> byId("notices", r.p("id")) }
        route("GET", "api/notice") { r -> page(col("notices").sortedByDescending { it.str("reg_date") }, r) }
        route("GET", "api/popup") { r -> val l = col("popups").filter { it.bool("use") }
            l.forEach { it.set("view", (it.int("view") ?: 0) + 1) }
            if (r.q("list") == "true") arr(if (r.q("ordering") == "random") l.shuffled() else l) else l.firstOrNull() ?: notFound("popup") }
    }

    // ---- ChatService (near joins), SendBirdService --------------------------------------------------
    private fun chat() = with(s) {
        fun chatMember(m: JsonObject) = obj("idx" to m.str("mem_id")!!.toIntOrNull(), "memId" to m.str("mem_id"), "nickName" to m.str("mem_nickname"), "name" to m.str("mem_name"),
            "profileImage" to m.str("profile_image"), "profileImageThumbnail" to m.str("profile_image_thumbnail"), "score" to m.str("score"), "ageRange" to m.str("age_range"), "scorePublic" to m.bool("score_public"))
        fun view(c: JsonObject, r: Request): JsonObject { val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
            val cal = col("chatCalendars").filter { it.str("nearChatId") == c.str("idx") }
            return c.without("creatorId", "members").set("creator", chatMember(member(c.str("creatorId")!!)))
                .set("roundMembers", arr(c.getAsJsonArray("members").mapNotNull { i -> col("members").firstOrNull { it.str("mem_id") == i.asString }?.let { chatMember(it) } }))
                .set("distance", if (lat != null && lng != null && c.dbl("lat") != null) distance(lat, lng, c.dbl("lat")!!, c.dbl("lng")!!) else null)
                .set("lastPromise", cal.maxByOrNull { it.str("date")!! }) }
        fun mine(r: Request): JsonObject { val id = myId(r); val c = byId("chats", r.p("idx"), "idx"); if (c.str("creatorId") != id) throw HttpError(403, "only the host can do this"); return c }
        // The room's channel on the chat service, changed as the real server changes it, through the chat stand-in's REST API at
        // system property chat.api.host (none set: nothing). Best effort: a channel that service does not hold (the room made
        // before it started, or the property left by an earlier test's stopped server) changes only here. Answers the service's reply, or null.
        fun channel(method: String, path: String, body: JsonObject? = null): JsonObject? {
            val host = System.getProperty("chat.api.host")?.takeIf { it.isNotEmpty() } ?: return null
            return runCatching {
                val http = URL("$host/v3/$path").openConnection() as HttpURLConnection
                http.requestMethod = method; http.connectTimeout = 2000; http.readTimeout = 5000
                if (body != null) { http.doOutput = true; http.setRequestProperty("Content-Type", "application/json"); http.outputStream.use { it.write(body.toString().toByteArray()) } }
                http.inputStream.use { com.google.gson.JsonParser.parseString(String(it.readBytes())).asJsonObject }.also { http.disconnect() }
            }.getOrNull()
        }
        route("GET", "api/chat/near/one") { r -> val c = col("chats").firstOrNull { (r.q("idx") != null && it.str("idx") == r.q("idx")) || (r.q("chatUrl") != null && it.str("chatUrl") == r.q("chatUrl")) } ?: notFound("chat")
            data(view(c, r)) }
        route("GET", "api/chat/near") { r ->
            val lat = r.q("lat")!!.toDouble(); val lng = r.q("lng")!!.toDouble(); val radius = r.q("radius")?.toDoubleOrNull() ?: 10.0; val min = r.q("minDistance")?.toDoubleOrNull() ?: -1.0
            val pub = r.q("public")?.toBoolean()
            val all = col("chats").filter { it.bool("isActive") && (pub == null || it.bool("isPublic") == pub) && it.str("roomType") == "GROUP" }.map { view(it, r) }
                .filter { (it.dbl("distance") ?: 0.0) <= radius && (it.dbl("distance") ?: 0.0) > min }
                .let { l -> if (r.q("sorting") == "latest") l.sortedByDescending { it.str("createdAt") } else l.sortedBy { it.dbl("distance") } }
            val items = all.take(20)
            data(obj("result" to arr(items), "nextPageKey" to obj("minDistance" to items.lastOrNull()?.dbl("distance"), "queryKey" to r.q("queryKey")?.toIntOrNull()), "hasNext" to (all.size > 20))) }
        route("POST", "api/chat/near/onetoone") { r -> val m = me(r); val b = r.obj()
            val c = obj("idx" to nextId("chats").toString(), "chatUrl" to (b.str("sendbirdChatUrl") ?: bad("sendbirdChatUrl required")), "creatorId" to m.str("mem_id"), "members" to arr(listOf(m.str("mem_id"))),
                "isActive" to b.bool("active"), "isPublic" to false, "roomType" to "ONE_TO_ONE", "createdAt" to stamp(), "modifiedAt" to stamp())
            col("chats").add(c); data(obj("idx" to c.str("idx"), "chatUrl" to c.str("chatUrl"))) }
        route("POST", "api/chat/near/shareBook") { r -> me(r); val b = r.obj(); val c = byId("chats", b.str("idx") ?: "", "idx"); byId("bookings", b.str("bookId") ?: "", "book_id")
            val ids = c.getAsJsonArray("bookIds") ?: JsonArray().also { c.add("bookIds", it) }; ids.add(b.str("bookId")!!.toInt()); obj("message" to "shared") }
        route("POST", "api/chat/near/shareLocation") { r -> me(r); val b = r.obj(); val c = byId("chats", b.str("idx") ?: "", "idx"); c.set("locationName", b.str("location")); obj("message" to "shared") }
        route("POST", "api/chat/near/shareShop") { r -> me(r); val b = r.obj(); val c = byId("chats", b.str("idx") ?: "", "idx"); val sh = shop(b.str("shopId") ?: "")
            c.set("property", obj("shopId" to sh.str("shop_id"), "shopName" to sh.str("shop_name"))); obj("message" to "shared") }
        route("POST", "api/chat/near") { r -> val m = me(r); val b = r.obj(); val idx = nextId("chats").toString()
            val c = obj("idx" to idx, "joinGameIdx" to null, "memberLimit" to b.int("memberLimit"), "chatUrl" to "near_chat_$idx", "title" to b.str("title"), "content" to b.str("content"),
                "locationName" to b.str("locationName"), "lat" to b.dbl("lat"), "lng" to b.dbl("lng"), "createdAt" to stamp(), "modifiedAt" to stamp(), "creatorId" to m.str("mem_id"),
                "members" to arr(listOf(m.str("mem_id"))), "isPublic" to b.bool("public"), "isActive" to b.bool("active"), "realName" to b.bool("realName"), "roomType" to "GROUP", "bookIds" to JsonArray())
            col("chats").add(c); channel("POST", "group_channels", obj("channel_url" to c.str("chatUrl"), "name" to c.str("title"), "inviter_id" to m.str("mem_id"), "user_ids" to listOf(m.str("mem_id")), "operator_ids" to listOf(m.str("mem_id"))))
            data(obj("idx" to idx, "chatUrl" to c.str("chatUrl"))) }
        route("POST", "api/chat/near/{idx}/join") { r -> val id = myId(r); val c = byId("chats", r.p("idx"), "idx"); val ms = c.getAsJsonArray("members")
            if (ms.none { it.asString == id }) { if ((c.int("memberLimit") ?: Int.MAX_VALUE) <= ms.size()) throw HttpError(409, "the join is full"); ms.add(id) }
            channel("PUT", "group_channels/${c.str("chatUrl")}/join", obj("user_id" to id)); data(obj("chatUrl" to c.str("chatUrl"))) }
        route("POST", "api/chat/near/{idx}/delegation") { r -> val c = mine(r); val to = r.obj().str("member") ?: bad("member required")
            if (c.getAsJsonArray("members").none { it.asString == to }) bad("not a member"); c.set("creatorId", to); obj("message" to "delegated") }
        route("POST", "api/chat/near/{idx}/invite") { r -> val id = myId(r); val c = byId("chats", r.p("idx"), "idx"); val ms = c.getAsJsonArray("members")
            val invited = r.obj().getAsJsonArray("members")?.map { it.asString } ?: emptyList()
            invited.forEach { m -> member(m); if (ms.none { it.asString == m }) ms.add(m) }
            channel("POST", "group_channels/${c.str("chatUrl")}/invite", obj("user_ids" to invited, "inviter_id" to id))
            data(obj("idx" to c.str("idx"), "chatUrl" to c.str("chatUrl"))) }
        route("POST", "api/chat/near/{idx}/kick-out") { r -> val c = mine(r); val out = r.obj().getAsJsonArray("members")?.map { it.asString } ?: emptyList()
            c.getAsJsonArray("members").removeAll { it.asString in out }; out.forEach { channel("PUT", "group_channels/${c.str("chatUrl")}/leave", obj("user_id" to it)) }; obj("message" to "kicked out") }
        route("POST", "api/chat/near/{idx}/calendar") { r -> me(r); val c = byId("chats", r.p("idx"), "idx")
            val e = obj("idx" to nextId("chatCalendars"), "nearChatId" to c.str("idx"), "date" to (r.obj().str("date") ?: bad("date required"))); col("chatCalendars").add(e); obj("message" to "success", "data" to e) }
        route("DELETE", "api/chat/near/{nearChatIdx}/calendar/{idx}") { r -> me(r); val e = col("chatCalendars").firstOrNull { it.str("idx") == r.p("idx") && it.str("nearChatId") == r.p("nearChatIdx") } ?: notFound("calendar")
            col("chatCalendars").remove(e); obj("message" to "deleted") }
        route("POST", "api/chat/near/{idx}") { r -> val c = mine(r); val b = r.obj()
            listOf("memberLimit", "title", "content", "locationName").forEach { k -> b.get(k)?.let { c.add(k, it) } }; b.get("active")?.let { c.add("isActive", it) }
            b.get("public")?.let { c.add("isPublic", it) }
            c.set("modifiedAt", stamp()); obj("message" to "updated") }
        route("DELETE", "api/chat/near/{idx}/leave") { r -> val id = myId(r); val c = byId("chats", r.p("idx"), "idx"); c.getAsJsonArray("members").removeAll { it.asString == id }; channel("PUT", "group_channels/${c.str("chatUrl")}/leave", obj("user_id" to id))
            if (c.str("creatorId") == id) c.getAsJsonArray("members").firstOrNull()?.let { c.set("creatorId", it.asString) } ?: c.set("isActive", false); obj("message" to "left") }
        route("DELETE", "api/chat/near/{idx}") { r -> val c = mine(r); col("chats").remove(c); channel("DELETE", "group_channels/${c.str("chatUrl")}"); obj("message" to "deleted") }
        // Sendbird platform API paths (API_SENDBIRD_URL): the group channels this server knows of, in the shape SendBirdGroupChannel
        // reads (times in milliseconds, the room's type in metadata, a member's name in its metadata), with the members and the last
        // message that the chat service holds (a one-to-one room's other member joins there only), latest first.
        route("GET", "v3/users/{user_id}/my_group_channels") { r -> val uid = r.p("user_id")
            // Query parameters such as limit and token are ignored and next is always an empty
            // string, so every channel the member belongs to comes back in one reply, unlike
            // Sendbird's list of a user's group channels, which pages its results by token.
            obj("channels" to arr(col("chats").filter { c -> c.getAsJsonArray("members").any { it.asString == uid } }.map { c ->
                val live = channel("GET", "group_channels/${c.str("chatUrl")}")
                val ids = live?.getAsJsonArray("members")?.map { it.asJsonObject.str("user_id")!! } ?: c.getAsJsonArray("members").map { it.asString }
                obj("channel_url" to c.str("chatUrl"), "name" to c.str("title"), "member_count" to ids.size, "custom_type" to c.str("roomType"),
                    "created_at" to java.time.OffsetDateTime.parse(c.str("createdAt")).toInstant().toEpochMilli(), "last_message" to live?.get("last_message"),
                    "metadata" to obj("isPublic" to c.bool("isPublic").toString(), "isActive" to c.bool("isActive").toString(), "memberLimit" to c.str("memberLimit")),
                    "members" to arr(ids.mapNotNull { i -> col("members").firstOrNull { it.str("mem_id") == i }?.let { obj("user_id" to it.str("mem_id"), "nickname" to it.str("mem_nickname"),
                        "profile_url" to it.str("profile_image"), "metadata" to obj("mem_name" to it.str("mem_name"))) } }),
                    "push_trigger_option" to (c.getAsJsonObject("push")?.str(uid) ?: "default"))
            }.sortedByDescending { (it.get("last_message") as? JsonObject ?: it).dbl("created_at") }), "ts" to System.currentTimeMillis().toString(), "next" to "") }
        route("PUT", "v3/users/{user_id}/push_preference/{channel_url}") { r -> val c = col("chats").firstOrNull { it.str("chatUrl") == r.p("channel_url") } ?: notFound("channel")
            val opt = r.obj().str("push_trigger_option") ?: "default"
            (c.getAsJsonObject("push") ?: JsonObject().also { c.add("push", it) }).set(r.p("user_id"), opt)
            obj("push_trigger_option" to opt, "push_sound" to (r.obj().str("push_sound") ?: "default")) }
    }

    // ---- JoinService (join-game) -------------------------------------------------------------------
    private fun joins() = with(s) {
        fun view(j: JsonObject) = j.without("members", "creatorId").set("user", memberView(member(j.str("creatorId")!!)))
            .set("rounding_members", arr(j.getAsJsonArray("members").mapNotNull { i -> col("members").firstOrNull { it.str("mem_id") == i.asString }?.let { memberView(it) } }))
        fun find(key: String) = col("joins").firstOrNull { it.str("id") == key || it.str("sendbird_chat_url") == key } ?: notFound("join $key")
        route("GET", "api/join-game") { r -> page(col("joins").filter { (r.q("is_public") != "true" || it.bool("is_public")) && it.bool("is_active") }.reversed().map { view(it) }, r) }
        route("POST", "api/join-game") { r -> val m = me(r)
            val j = obj("id" to nextId("joins"), "creatorId" to m.str("mem_id"), "members" to arr(listOf(m.str("mem_id"))), "member_limit" to r.f("member_limit")?.toIntOrNull(),
                "title" to r.f("title"), "content" to r.f("content"), "location_name" to r.f("location_name"), "is_public" to (r.f("is_public")?.toBoolean() ?: true),
                "is_active" to (r.f("is_active")?.toBoolean() ?: true), "lat" to r.f("lat")?.toDoubleOrNull(), "lng" to r.f("lng")?.toDoubleOrNull(), "sendbird_chat_url" to r.f("sendbird_chat_url"),
                "reg_date" to stamp(), "upd_date" to stamp(), "comment_count" to 0, "view_count" to 0)
            col("joins").add(j); view(j) }
        route("GET", "api/join-game/{key}") { r -> val j = find(r.p("key")); j.set("view_count", (j.int("view_count") ?: 0) + 1); view(j) }
        route("DELETE", "api/join-game/{id}") { r -> val id = myId(r); val j = find(r.p("id")); if (j.str("creatorId") != id) throw HttpError(403, "only the host can do this"); col("joins").remove(j); ok() }
        route("PATCH", "api/join-game/{id}") { r -> val id = myId(r); val j = find(r.p("id")); if (j.str("creatorId") != id) throw HttpError(403, "only the host can do this")
            r.f("member_limit")?.let { j.set("member_limit", it.toIntOrNull()) }; r.f("is_active")?.let { j.set("is_active", it.toBoolean()) }
            r.f("title")?.let { j.set("title", it) }; r.f("content")?.let { j.set("content", it) }; j.set("upd_date", stamp()); view(j) }
        route("POST", "api/join-game/{id}/join") { r -> val id = myId(r); val j = find(r.p("id")); val ms = j.getAsJsonArray("members")
            if (ms.none { it.asString == id }) { if ((j.int("member_limit") ?: Int.MAX_VALUE) <= ms.size()) throw HttpError(409, "the join is full"); ms.add(id) }; ok() }
        route("POST", "api/join-game/{id}/leave") { r -> val id = myId(r); find(r.p("id")).getAsJsonArray("members").removeAll { it.asString == id }; ok() }
        route("POST", "api/join-game/{id}/invite") { r -> me(r); val ms = find(r.p("id")).getAsJsonArray("members")
            (r.f("mem_ids") ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { i -> member(i); if (ms.none { it.asString == i }) ms.add(i) }; ok() }
        route("POST", "api/join-game/{id}/share_shop") { r -> me(r); val j = find(r.p("id")); val sh = shop(r.f("shop_id") ?: ""); j.set("shared_shop", sh.str("shop_id")); ok() }
    }

    // ---- GolfClubService ---------------------------------------------------------------------------
    private fun golfClubs() = with(s) {
        fun inquiryView(i: JsonObject): JsonObject { val msgs = col("teeMessages").filter { it.int("inquiryIdx") == i.int("idx") }
            return i.without("owner").set("lastMessage", msgs.lastOrNull()?.str("message")).set("lastMessageTime", msgs.lastOrNull()?.str("createdAt")) }
        route("POST", "api/golfcourse/v2/tee") { r -> val lat = r.q("lat")!!.toDouble(); val lng = r.q("lng")!!.toDouble(); val radius = r.q("radius")?.toDoubleOrNull() ?: 100.0
            val b = r.obj()
            val items = col("golfClubs").map { g -> val tees = g.getAsJsonArray("tees").map { it.asJsonObject }.filter { t -> b.str("date")?.let { t.str("date") == it } ?: true }
                g.without("tees", "shop", "lat", "lng").set("distance", distance(lat, lng, g.dbl("lat")!!, g.dbl("lng")!!)).set("location", obj("x" to g.dbl("lng"), "y" to g.dbl("lat"), "type" to "Point", "coordinates" to listOf(g.dbl("lng"), g.dbl("lat"))))
                    .set("minFee", tees.minOfOrNull { it.int("greenFee") ?: 0 }).set("maxFee", tees.maxOfOrNull { it.int("greenFee") ?: 0 }).set("date", tees.firstOrNull()?.str("date"))
                    .set("time", tees.firstOrNull()?.str("time")).set("teeCount", tees.size) }
                .filter { it.dbl("distance")!! <= radius && it.int("teeCount")!! > 0 && (b.str("locationCategory") == null || it.str("locationCategory") == b.str("locationCategory")) }
                .sortedBy { it.dbl("distance") }
            data(obj("items" to arr(items))) }
        route("GET", "api/golfcourse/tee/shop/{idx}") { r -> val g = byId("golfClubs", r.p("idx"), "shopGolfcourseIdx")
            data(obj("shop" to g.get("shop"), "tees" to arr(g.getAsJsonArray("tees").map { it.asJsonObject.deepCopy().set("shopName", g.str("shopName")).set("locationCategory", g.str("locationCategory")) }), "weatherInfo" to JsonArray())) }
        // message/alarm: one message the member has just texted; message: the thread as read from the phone (messageList).
        route("POST", "api/golfcourse/tee/inquiry/message/alarm") { r -> val m = me(r); val b = r.obj(); val i = byId("teeInquiries", b.str("inquiryIdx") ?: b.str("idx") ?: bad("inquiryIdx required"), "idx")
            i.set("alarm", true); b.str("message")?.let { col("teeMessages").add(obj("inquiryIdx" to i.int("idx"), "from" to m.str("mem_id"), "message" to it, "createdAt" to stamp())) }; obj("message" to "success") }
        route("POST", "api/golfcourse/tee/inquiry/message") { r -> val m = me(r); val b = r.obj(); val i = byId("teeInquiries", b.str("inquiryIdx") ?: b.str("idx") ?: bad("inquiryIdx required"), "idx")
            val list = b.getAsJsonArray("messageList")?.map { it.asJsonObject } ?: listOf(b)
            list.forEach { col("teeMessages").add(obj("inquiryIdx" to i.int("idx"), "from" to (it.str("from") ?: m.str("mem_id")), "message" to (it.str("message") ?: it.str("content") ?: ""), "createdAt" to (it.str("createdAt") ?: stamp()))) }
            obj("message" to "success") }
        route("POST", "api/golfcourse/tee/inquiry") { r -> val m = me(r); val teeIdx = r.q("teeIdx") ?: bad("teeIdx required")
            val (g, t) = tee(teeIdx)
            val i = obj("idx" to nextId("teeInquiries"), "owner" to m.str("mem_id"), "managerIdx" to (r.q("managerIdx")?.toIntOrNull() ?: t.int("managerIdx")), "managerNickname" to t.str("managerNickname"),
                "managerPhone" to t.str("managerPhone"), "lastInquiryShopName" to g.str("shopName"), "lastInquiryTeeIdx" to teeIdx, "lastInquiryTeeDate" to t.str("date"), "lastInquiryTeeTime" to t.str("time"))
            col("teeInquiries").add(i); data(inquiryView(i)) }
        route("GET", "api/golfcourse/tee/inquiry/{idx}") { r -> val id = myId(r); val i = byId("teeInquiries", r.p("idx"), "idx"); if (i.str("owner") != id) notFound("inquiry"); data(inquiryView(i)) }
        route("GET", "api/golfcourse/tee/inquiry") { r -> val id = myId(r); val after = r.q("idx")?.toIntOrNull()
            val l = col("teeInquiries").filter { it.str("owner") == id && (after == null || it.int("idx")!! < after) }.reversed()
            data(obj("nexIdx" to l.drop(20).firstOrNull()?.int("idx"), "hasNext" to (l.size > 20), "items" to arr(l.take(20).map { inquiryView(it) }))) }
        // The Kakao tee inquiry (GolfClubDetailViewModel) counts only the message "OK" as sent.
        route("POST", "api/golfcourse/v2/tee/booking/inquiry/{teeIdx}") { r -> val m = me(r); val (g, t) = tee(r.p("teeIdx"))
            col("teeInquiries").add(obj("idx" to nextId("teeInquiries"), "owner" to m.str("mem_id"), "managerIdx" to t.int("managerIdx"), "managerNickname" to t.str("managerNickname"), "managerPhone" to t.str("managerPhone"),
                "lastInquiryShopName" to g.str("shopName"), "lastInquiryTeeIdx" to t.str("id"), "lastInquiryTeeDate" to t.str("date"), "lastInquiryTeeTime" to t.str("time"), "channel" to "kakao"))
            obj("message" to "OK") }
    }
    private fun tee(id: String): Pair<JsonObject, JsonObject> {
        for (g in col("golfClubs")) g.getAsJsonArray("tees").map { it.asJsonObject }.firstOrNull { it.str("id") == id }?.let { return g to it }
        notFound("tee $id")
    }

    // ---- ScoreService, FileService -----------------------------------------------------------------
    private fun scores() = with(s) {
        fun view(sc: JsonObject) = sc.without("owner")
        route("POST", "api/score") { r -> val m = me(r); val b = r.obj()
            val old = b.int("scoreIdx")?.let { i -> byId("scores", i, "idx").also { if (it.str("owner") != m.str("mem_id")) notFound("score") } }
            val sc = old ?: obj("idx" to nextId("scores"), "owner" to m.str("mem_id"), "isCreator" to true, "providerType" to "QUABEREX_V1", "scoreData" to obj("source" to JsonArray()))
            sc.set("type", b.str("scoreType")).set("roundingDate", b.str("roundingDate")?.let { if (it.length == 10) "${it}T00:00:00.000000+09:00" else if (it.length == 19) "$it.000000+09:00" else it }).set("bookId", b.str("bookId"))
                .set("shopId", b.str("shopId")).set("place", b.str("place") ?: b.str("shopId")?.let { shop(it).str("shop_name") }).set("score", b.int("score")).set("memo", b.str("memo")).set("machine", b.str("machine"))
            b.str("bookId")?.let { bid -> col("bookings").firstOrNull { it.str("book_id") == bid }?.let { bk -> sc.set("roundMembers", arr(bk.getAsJsonArray("rounding_members").map { it.asJsonObject.copyOf("mem_id", "mem_nickname", "profile_image") })) } }
            if (old == null) col("scores").add(sc) // stored once whole: tests read the store without the lock
            data(view(sc)) }
        fun upload(kind: String): (Request) -> Any = { r -> val id = myId(r); val sc = byId("scores", r.p("scoreIdx"), "idx"); if (sc.str("owner") != id) notFound("score")
            val data = sc.getAsJsonObject("scoreData"); val a = data.getAsJsonArray("source") ?: JsonArray().also { data.add("source", it) }
            r.parts.filter { it.filename != null }.forEach { val url = store(it); a.add(obj("idx" to nextId("scoreSources"), "type" to if (kind == "images") "IMAGE" else "VIDEO", "name" to url, "thumbnail" to url)) }; obj("message" to "OK") }
        route("POST", "api/score/{scoreIdx}/source/image", upload("images"))
        route("POST", "api/score/{scoreIdx}/source/video", upload("videos"))
        route("DELETE", "api/score/{scoreIdx}/source") { r -> val id = myId(r); val sc = byId("scores", r.p("scoreIdx"), "idx"); if (sc.str("owner") != id) notFound("score")
            val ids = r.obj().getAsJsonArray("sourceIds")?.map { it.asInt } ?: emptyList()
            sc.getAsJsonObject("scoreData").entrySet().forEach { e -> if (e.value.isJsonArray) e.value.asJsonArray.removeAll { (it.asJsonObject.int("idx") ?: it.asJsonObject.int("id")) in ids } }; obj("message" to "deleted") }
        route("GET", "api/score/date") { r -> val id = myId(r); val start = r.q("start") ?: ""; val end = r.q("end") ?: "9"
            data(arr(col("scores").filter { it.str("owner") == id && (it.str("roundingDate") ?: "").take(10).replace("-", "") in start.replace("-", "")..end.replace("-", "") && (r.q("scoreProviderType") == null || it.str("providerType") == r.q("scoreProviderType")) }.map { view(it) })) }
        route("GET", "api/score/statistic") { r -> val id = myId(r); val l = col("scores").filter { it.str("owner") == id }.mapNotNull { it.int("score") }
            data(obj("avg" to if (l.isEmpty()) null else l.average(), "min" to l.minOrNull())) }
        route("GET", "api/score/unregistered") { r -> val id = myId(r)
            data(obj("count" to col("bookings").count { b -> b.str("owner") == id && b.str("state") == "success" && col("scores").none { it.str("bookId") == b.str("book_id") } })) }
        route("GET", "api/score/{scoreIdx}") { r -> val id = myId(r); val sc = byId("scores", r.p("scoreIdx"), "idx"); if (sc.str("owner") != id) notFound("score"); data(view(sc)) }
        route("DELETE", "api/score/{scoreIdx}") { r -> val id = myId(r); val sc = byId("scores", r.p("scoreIdx"), "idx"); if (sc.str("owner") != id) notFound("score"); col("scores").remove(sc); data(view(sc)) }
        route("GET", "api/score") { r -> val id = myId(r); val after = r.q("nextPageKey")?.toIntOrNull()
            val l = col("scores").filter { it.str("owner") == id && (r.q("scoreProviderType") == null || it.str("providerType") == r.q("scoreProviderType")) && (after == null || it.int("idx")!! < after) }
                .sortedByDescending { it.int("idx") }.take(20)
            data(arr(l.map { view(it).set("nextPageKey", l.last().str("idx")) })) }
        route("POST", "api/v2/scores/smart-score/scores") { r -> val m = me(r); val payload = r.obj().getAsJsonObject("payload") ?: bad("payload required")
            col("smartRounds").add(obj("owner" to m.str("mem_id"), "seq" to "list-${nextId("smartRounds")}", "status" to "IN_PROGRESS", "list" to payload)); obj("message" to "success") }
        route("POST", "api/v2/scores/smart-score/rounds/{seq}/cards") { r -> val m = me(r); val rd = smartRound(m, r.p("seq"))
            rd.add("card", r.obj().get("payload")); rd.set("status", "DONE")
            // The detail payload is the site's round_detail answer: {result, data: {roundIdx: detail}}.
            val d = rd.getAsJsonObject("detail")?.getAsJsonObject("data")?.getAsJsonObject(r.p("seq"))
            col("scores").add(obj("idx" to nextId("scores"), "owner" to m.str("mem_id"), "isCreator" to true, "providerType" to "SMART_SCORE", "type" to "FIELD", "place" to d?.str("C_NAME"),
                "roundingDate" to d?.str("R_DATE")?.let { "${it}T00:00:00.000000+09:00" }, "score" to d?.int("SCORE"), "scoreData" to obj("images" to JsonArray(), "videos" to JsonArray(), "smartScore" to rd.get("card"))))
            obj("message" to "success") }
        route("POST", "api/v2/scores/smart-score/rounds/{seq}") { r -> val m = me(r); smartRound(m, r.p("seq")).add("detail", r.obj().get("payload")); obj("message" to "success") }
        route("GET", "api/v2/scores/smart-score/rounds") { r -> val id = myId(r)
            obj("message" to "success", "data" to arr(col("smartRounds").filter { it.str("owner") == id && it.str("status") == (r.q("roundStatusCd") ?: "IN_PROGRESS") && it.str("list") == null }.map { it.str("seq") })) }
        route("POST", "v1/files/ready") { r -> me(r); val b = r.obj(); val set = obj("fileSetId" to "set-${nextId("fileSets")}", "fileCategoryTypeCd" to b.str("fileCategoryTypeCd"), "total" to b.int("fileSetTotalCnt"), "files" to JsonArray())
            // UploadScoreListViewModel reads "data" as the set id string it sends back with each file.
            col("fileSets").add(set); obj("message" to "success", "data" to set.str("fileSetId")) }
        route("POST", "v1/files") { r -> me(r); val setId = r.f("fileSetId") ?: bad("fileSetId required"); val set = byId("fileSets", setId, "fileSetId")
            val part = r.parts.firstOrNull { it.filename != null } ?: bad("file required"); val url = store(part)
            val f = obj("fileId" to nextId("fileIds"), "url" to url); set.getAsJsonArray("files").add(f); obj("message" to "success", "data" to f) }
    }
    // ---- SSService: the outside score site (AgmGlobal.SS_URL) ---------------------------------------
    // Only the calls SSService makes; the site's web pages (login, round list) are not served. A login
    // answers a cookie (ss_pc_up) that the other calls send back in their "cookie" header.
    private fun smartScoreSite() = with(s) {
        fun user(r: Request): JsonObject? = Regex("ss_pc_up=([^;\\s]+)").find(r.headers["cookie"] ?: "")?.groupValues?.get(1)
            ?.let { t -> col("ssSessions").firstOrNull { it.str("token") == t } }?.let { ses -> col("ssUsers").firstOrNull { it.str("user_idx") == ses.str("user_idx") } }
        fun rounds(u: JsonObject) = col("ssRounds").filter { it.str("user_idx") == u.str("user_idx") }.sortedByDescending { it.str("R_DATE") }
        fun score(rd: JsonObject) = rd.getAsJsonArray("strokes").sumOf { it.asInt }
        val fail = obj("result" to false, "data" to null)
        route("POST", "pc4/user.html") { r -> if (r.q("wpi") != "sns_login") bad("unknown wpi ${r.q("wpi")}"); val b = r.obj()
            val u = col("ssUsers").firstOrNull { it.str("user_idx") == b.str("user_idx") && it.str("user_phone") == b.str("user_phone") } ?: return@route obj("result" to false, "message" to "no such member")
            val token = "ss${nextId("ssSessions")}x${(1000..9999).random()}"; col("ssSessions").add(obj("token" to token, "user_idx" to u.str("user_idx")))
            Reply(200, obj("result" to true, "name" to u.str("name")), headers = mapOf("Set-Cookie" to "ss_pc_up=$token; Path=/")) }
        route("POST", "pc4/score.html") { r -> val u = user(r) ?: return@route fail; val b = r.obj()
            when (r.q("wpi")) {
                "getRoundList" -> { val page = b.int("currentPage") ?: 1; val all = rounds(u)
                    obj("result" to true, "data" to obj("total_cnt" to all.size.toString(), "rows" to arr(all.drop((page - 1) * 10).take(10).map { rd ->
                        rd.copyOf("C_IMG", "C_IDX", "C_NAME", "IN_CS", "OUT_CS", "R_DATE", "R_IDX", "SOURCE", "TR_IDX").set("EDITED_R_DATE", rd.str("R_DATE"))
                            .set("ORDER_DATE", rd.str("R_DATE")).set("SCORE", score(rd).toString()).set("live_yn", "N") }))) }
                "round_detail" -> { val idx = b.str("roundingIdx"); val rd = rounds(u).firstOrNull { it.str("R_IDX") == idx } ?: return@route obj("result" to false, "data" to JsonObject())
                    obj("result" to true, "data" to obj(idx!! to rd.copyOf("R_IDX", "TR_IDX", "C_IDX", "C_NAME", "C_IMG", "R_DATE", "SOURCE", "CS1_IDX", "CS2_IDX", "OUT_CS", "IN_CS")
                        .set("SCORE", score(rd).toString()).set("hole_count", rd.getAsJsonArray("pars").size().toString()).set("COMPLETE", "Y").set("LIVE", "N"))) }
                "scorecard_data" -> { val rd = rounds(u).firstOrNull { it.str("R_IDX") == b.str("r_idx") && it.str("CS1_IDX") == b.str("oc_idx") && it.str("CS2_IDX") == b.str("ic_idx") } ?: return@route fail
                    val pars = rd.getAsJsonArray("pars").map { it.asInt }; val strokes = rd.getAsJsonArray("strokes").map { it.asInt }; val putts = rd.getAsJsonArray("putts").map { it.asInt }
                    val rm = "rm-${u.str("user_idx")}-${rd.str("R_IDX")}"
                    val holes = pars.indices.map { i -> obj("type" to if (i < 9) "OUT" else "IN", "rnd_idx" to rd.str("R_IDX"), "pos" to (i + 1).toString(), "hole_idx" to (i % 9 + 1).toString(),
                        "score" to (strokes[i] - pars[i]).toString(), "holeScore" to strokes[i].toString(), "putt" to putts[i].toString(), "holePutt" to putts[i].toString()) }
                    obj("result" to true, "data" to arr(listOf(obj("round" to obj("idx" to rd.str("R_IDX"), "fci" to rd.str("CS1_IDX"), "sci" to rd.str("CS2_IDX"), "fcn" to rd.str("OUT_CS"), "scn" to rd.str("IN_CS"), "holeSix" to false),
                        "scores" to obj(rm to obj("name" to u.str("name"), "rm_idx" to rm, "phone" to u.str("user_phone"), "score" to strokes.sum().toString(), "putt" to putts.sum().toString(), "scores" to arr(holes))),
                        "pars" to arr(pars.map { obj("par" to it.toString()) }), "order" to arr(listOf(rm)),
                        "MEMBER_LIST" to arr(listOf(obj("memberIdx" to u.str("user_idx"), "score" to strokes.sum().toString(), "name" to u.str("name"), "isMember" to true))), "isLive" to "N")))) }
                else -> bad("unknown wpi ${r.q("wpi")}")
            } }
    }

    private fun smartRound(m: JsonObject, seq: String) = col("smartRounds").firstOrNull { it.str("owner") == m.str("mem_id") && it.str("seq") == seq }
        ?: obj("owner" to m.str("mem_id"), "seq" to seq, "status" to "IN_PROGRESS").also { col("smartRounds").add(it) }

    // ---- SwingAnalysisService ----------------------------------------------------------------------
    private fun swing() = with(s) {
        fun mine(r: Request, key: String): JsonObject { val id = myId(r); val a = col("swings").firstOrNull { it.str("idx") == key } ?: notFound("analysis")
            if (a.str("owner") != id) notFound("analysis"); return a }
        fun shared(key: String) = col("swings").firstOrNull { it.str("hashIdx") == key && it.bool("shared") } ?: notFound("analysis")
        fun progress(a: JsonObject) = a.copyOf("idx", "hashIdx", "videoUrl", "analysisStatus", "golfClubsType", "direction", "pose", "swingResultSummary")
            .set("successStep", arr(if (a.str("analysisStatus") == "COMPLETE") STEPS else emptyList())).set("failStep", JsonArray())
        // No pose engine here: a target is measured off the uploaded video (a CRC32 of its bytes with the step and target, as a place 0..1 on the
        // target's chart) and judged by its distance from the tour average, which the chart's type puts in the middle (npn), right (np) or left (pn).
        fun targets(a: JsonObject, step: String): List<JsonObject> {
            val video = files[a.str("videoUrl")!!.removePrefix("${s.baseUrl}/").removeSuffix(".m3u8")]?.second ?: ByteArray(0)
            val view = "${mapOf("FRONT" to "정면", "SIDE" to "측면")[a.str("pose")] ?: a.str("pose")} ${mapOf("DRIVER" to "드라이버", "IRON" to "아이언")[a.str("golfClubsType")] ?: a.str("golfClubsType")} 스윙"
            return TARGETS.getValue(step).map { (target, type) ->
                val point = java.util.zip.CRC32().apply { update(video); update("$step/$target".toByteArray()) }.value % 1001 / 1000.0
                val off = when (type) { "np" -> 1 - point; "pn" -> point; else -> Math.abs(point - 0.5) * 2 }
                val status = when { off < 1.0 / 6 -> "good"; off >= 2.0 / 3 -> "lack"; else -> null }
                obj("target" to target, "type" to type, "point" to point, "summaryPose" to step, "summaryStatus" to status,
                    "title" to when (status) { "good" -> "투어 프로와 비슷해요"; "lack" -> "투어 평균과 차이가 커요"; else -> "투어 평균에 가까워요" },
                    "summary" to "투어 평균과 ${Math.round(off * 100)}% 차이", "content" to "$view 영상으로 측정했습니다. 차트의 초록색 구간이 투어 프로의 범위입니다.",
                    "measurementMethodDescription" to "$view 영상 기준", "minDescription" to "적음", "maxDescription" to "많음")
            }
        }
        fun step(a: JsonObject, type: String): JsonObject { if (type !in STEPS) bad("unknown step $type")
            val targets = if (type == "SUMMARY") TARGETS.keys.flatMap { targets(a, it) }.filter { it.str("summaryStatus") != null } else targets(a, type)
            return obj("videoUrl" to a.str("videoUrl"), "originImageUrl" to "${s.baseUrl}/media/swing-${a.str("idx")}-$type.png", "jointImageUrl" to "${s.baseUrl}/media/swing-${a.str("idx")}-$type-joint.png",
                "supportLineImageUrl" to "${s.baseUrl}/media/swing-${a.str("idx")}-$type-line.png", "targets" to arr(targets)) }
        route("GET", "api/score/v2/swing/analysis") { r -> val id = myId(r); val after = r.q("nextIdx")?.toIntOrNull()
            val l = col("swings").filter { it.str("owner") == id && (after == null || it.int("idx")!! < after) }.sortedByDescending { it.int("idx") }
            data(obj("nextIdx" to l.take(20).lastOrNull()?.int("idx"), "hasNext" to (l.size > 20), "items" to arr(l.take(20).map { it.copyOf("idx", "analysisStatus", "golfClubsType", "direction", "pose", "swingResultSummary", "createdAt").set("analysisImageUrl", "${s.baseUrl}/media/swing-${it.str("idx")}.png") }))) }
        route("POST", "api/score/swing/analysis/save") { r -> val a = mine(r, r.obj().str("videoIdx") ?: bad("videoIdx required")); a.set("saved", true); obj("message" to "saved") }
        // The phone share (SwingAnalysisDetailViewModel) counts only the message "OK" as sent.
        route("POST", "api/score/swing/analysis/share") { r -> val a = mine(r, r.f("idx") ?: r.f("swingAnalysisIdx") ?: r.f("videoIdx") ?: bad("idx required")); a.set("shared", true)
            a.set("sharedTo", r.f("phone")); obj("message" to "OK") }
        route("POST", "api/score/swing/analysis") { r -> val m = me(r); val video = r.parts.firstOrNull { it.filename != null } ?: bad("video required"); val idx = nextId("swings")
            // No analysis engine here: an upload is analysed at once with the uploaded settings.
            val a = obj("idx" to idx, "owner" to m.str("mem_id"), "hashIdx" to "sw${idx}x${(1000..9999).random()}", "videoUrl" to hls(store(video)), "analysisStatus" to "COMPLETE",
                "golfClubsType" to (r.f("golfClubsType") ?: "DRIVER"), "direction" to (r.f("direction") ?: "RIGHT"), "pose" to (r.f("pose") ?: "FRONT"), "swingResultSummary" to null,
                "createdAt" to stamp(), "saved" to false, "shared" to false)
            col("swings").add(a); data(a.copyOf("idx", "videoUrl", "analysisStatus", "golfClubsType", "direction", "pose")) }
        route("DELETE", "api/score/swing/analysis/{id}") { r -> col("swings").remove(mine(r, r.p("id"))); obj("message" to "deleted") }
        route("GET", "api/score/swing/analysis/{id}/step/progress/share") { r -> data(progress(shared(r.p("id")))) }
        route("GET", "api/score/swing/analysis/{id}/step/share") { r -> data(step(shared(r.p("id")), r.q("type") ?: "")) }
        route("GET", "api/score/swing/analysis/{id}/step/progress") { r -> data(progress(mine(r, r.p("id")))) }
        route("GET", "api/score/swing/analysis/{id}/step") { r -> data(step(mine(r, r.p("id")), r.q("type") ?: "")) }
    }

    // ---- V2LessonService (instructor's own profile) ------------------------------------------------
    private fun v2Lesson() = with(s) {
        fun myIns(r: Request): JsonObject { val id = myId(r); return col("instructors").firstOrNull { it.str("mem_id") == id } ?: throw HttpError(403, "not an instructor") }
        fun done() = obj("message" to "ok")
        route("GET", "v2/lesson/instructor") { r -> val i = myIns(r)
            data(obj("id" to i.int("id"), "name" to i.str("name"), "profileImages" to arr((1..10).mapNotNull { i.str("profile_image$it") }), "profileThumbnailResize" to i.str("profile_thumbnail"),
                "curriculum" to i.str("curriculum_text"), "scheduleWeekDay" to i.str("schedule_weekday"), "scheduleSat" to i.str("schedule_sat"), "scheduleSun" to i.str("schedule_sun"),
                "career" to i.str("career"), "instructorNumber" to i.str("instructor_number"), "use" to true, "userId" to i.str("mem_id"), "skills" to i.str("skills"), "phone" to i.str("phone"),
                "phoneSafe" to i.str("phone_safe"), "sex" to i.str("sex"), "age" to i.str("age"), "category" to i.str("category"), "priceDesc" to i.str("price_desc"), "address" to i.str("address"), "detailAddress" to i.str("address_detail"), "latitude" to i.dbl("latitude"), "longitude" to i.dbl("longitude"),
                "address2" to i.str("address_2"), "detailAddress2" to i.str("address_2_detail"),
                "prices" to arr((i.get("instructorprice_set") as? JsonArray ?: JsonArray()).map { it.asJsonObject }.map { p -> obj("id" to p.int("id"), "period" to p.int("period"), "onceTime" to p.int("one_time"),
                    "lessonCount" to p.int("lesson_count"), "price" to p.int("price"), "discountPrice" to p.int("discount_price")) }), "feeInclude" to i.str("fee_include"), "likesCount" to col("instructorLikes").count { it.int("instructor_id") == i.int("id") },
                "inquiryReplyCouponCount" to (i.int("inquiry_reply_coupon_count") ?: 0))) }
        route("POST", "v2/lesson/util/upload/file") { r -> me(r); val p = r.parts.firstOrNull { it.name == "file" } ?: r.parts.lastOrNull { it.filename != null } ?: bad("file required")
            val f = obj("id" to nextId("instructorVideos"), "url" to store(p)); col("fileIds").add(f.deepCopy().set("thumbnail", r.parts.firstOrNull { it.name == "thumbnail" }?.let { store(it) })); data(f) }
        route("GET", "v2/lesson/instructorinfo/video") { r -> val i = myIns(r)
            data(arr(col("instructorVideos").filter { it.int("instructor_id") == i.int("id") }.sortedBy { it.int("order") }.map { obj("isAdd" to false, "fileId" to it.int("id"), "url" to it.str("original_video"), "videoThumbnail" to it.str("video_thumbnail"), "isNew" to false) })) }
        route("PATCH", "v2/lesson/instructorinfo/video") { r -> val i = myIns(r); val list = r.obj().getAsJsonArray("videoList") ?: bad("videoList required")
            // The app sends only each video's file id: a kept video by its id, a new one by its upload's id.
            val old = col("instructorVideos").filter { it.int("instructor_id") == i.int("id") }; col("instructorVideos").removeAll(old)
            list.forEachIndexed { n, v -> val o = v.asJsonObject; val kept = if (o.bool("isNew")) null else old.firstOrNull { it.int("id") == o.int("fileId") }
                val up = col("fileIds").firstOrNull { o.bool("isNew") && it.int("id") == o.int("fileId") }; val url = up?.str("url") ?: o.str("url")
                col("instructorVideos").add(kept?.set("order", n + 1) ?: obj("id" to (up?.int("id") ?: nextId("instructorVideos")), "instructor_id" to i.int("id"), "category" to o.str("category"), "title" to o.str("title"),
                    "description" to o.str("description"), "original_video" to url?.let(::hls), "video_thumbnail" to (up?.str("thumbnail") ?: o.str("videoThumbnail") ?: url), "views" to 0, "order" to n + 1, "reg_date" to stamp())) }
            done().set("data", arr(col("instructorVideos").filter { it.int("instructor_id") == i.int("id") }.map { obj("isAdd" to false, "fileId" to it.int("id"), "url" to it.str("original_video"), "videoThumbnail" to it.str("video_thumbnail"), "isNew" to false) })) }
        route("PATCH", "v2/lesson/instructorinfo/info") { r -> val i = myIns(r); val b = r.obj()
            mapOf("name" to "name", "sex" to "sex", "age" to "age", "category" to "category", "instructorNumber" to "instructor_number").forEach { (f, k) -> b.str(f)?.let { i.set(k, it) } }; done() }
        route("PATCH", "v2/lesson/instructorinfo/photo") { r -> val i = myIns(r); val b = r.obj()
            val main = b.getAsJsonObject("profileMainImage")?.str("url"); val rest = b.getAsJsonArray("profileImages")?.mapNotNull { it.asJsonObject.str("url") } ?: emptyList()
            main?.let { i.set("profile_thumbnail", it).set("profile_thumbnail_middle", it) }
            (1..10).forEach { n -> i.set("profile_image$n", (listOfNotNull(main) + rest).getOrNull(n - 1)) }; done() }
        route("PATCH", "v2/lesson/instructorinfo/career") { r -> myIns(r).set("career", r.obj().str("career")); done() }
        route("PATCH", "v2/lesson/instructorinfo/address") { r -> val i = myIns(r); val b = r.obj()
            i.set("address", b.str("address")).set("address_detail", b.str("detailAddress")).set("address_2", b.str("address2")).set("address_2_detail", b.str("detailAddress2")); done() }
        route("PATCH", "v2/lesson/instructorinfo/curriculum") { r -> myIns(r).set("curriculum_text", r.obj().str("curriculum")); done() }
        route("PATCH", "v2/lesson/instructorinfo/price") { r -> val i = myIns(r); val b = r.obj()
            i.set("fee_include", if (b.bool("isAcademyFeeIncluded")) "Y" else "N").set("price_desc", b.str("priceDesc")).add("instructorprice_set", arr((b.getAsJsonArray("prices") ?: JsonArray()).mapIndexed { n, e -> val p = e.asJsonObject
                obj("id" to n + 1, "period" to p.int("period"), "one_time" to p.int("onceTime"), "lesson_count" to p.int("count"), "price" to p.int("price"), "discount_price" to p.int("discountPrice")) })); done() }
        route("PATCH", "v2/lesson/instructorinfo/schedule") { r -> val i = myIns(r); val b = r.obj()
            i.set("schedule_weekday", b.str("weekDay")).set("schedule_sat", b.str("weekEndSat")).set("schedule_sun", b.str("weekEndSun")); done() }
        route("PATCH", "v2/lesson/instructorinfo/skills") { r -> myIns(r).set("skills", r.obj().str("skills")); done() }
    }

    // ---- event log, static files, Naver Open API ---------------------------------------------------
    private fun misc() = with(s) {
        route("POST", "api/event") { r -> col("events").add(r.obj().deepCopy().set("at", stamp())); Reply(200, null) }
        // The answer is the nearest seeded location, however far from the point, named only as
        // area1, with status code 0 every time. Naver's reverse geocoding instead names the
        // administrative regions, from area1 down, that contain the coordinates.
        route("GET", "map-reversegeocode/v2/gc") { r -> val (lng, lat) = (r.q("coords") ?: bad("coords required")).split(',').map { it.toDouble() }
            val near = col("locations").minByOrNull { distance(lat, lng, it.dbl("latitude")!!, it.dbl("longitude")!!) }
            obj("status" to obj("code" to 0, "name" to "ok"), "results" to arr(listOfNotNull(near?.let { obj("name" to "admcode", "region" to obj("area1" to obj("name" to it.str("name")))) }))) }
        route("GET", "map-direction/v1/driving") { r -> val (a, b) = listOf(r.q("start"), r.q("goal")).map { p -> (p ?: bad("start and goal required")).split(',').map { it.toDouble() } }
            // The distance is the great-circle distance between the two points, and the duration
            // assumes a steady 40 km/h. For a 10 km trip that gives 10000 m and 900000 ms. Naver's
            // Directions API instead measures both along the driving route it finds.
            val km = distance(a[1], a[0], b[1], b[0])
            obj("code" to 0, "message" to "ok", "route" to obj("traoptimal" to arr(listOf(obj("summary" to obj("distance" to (km * 1000).toInt(), "duration" to (km / 40.0 * 3600000).toInt())))))) }
        route("GET", "media/{a}/{b}") { r -> media("media/${r.p("a")}/${r.p("b")}") }
        route("GET", "media/{name}") { r -> val n = r.p("name")
            if (n.startsWith("floorplan-") && n.endsWith(".svg")) floorPlan(shop(n.removePrefix("floorplan-").removeSuffix(".svg"))) else media("media/$n") }
    }

    private fun floorPlan(sh: JsonObject): Reply {
        val rooms = sh.getAsJsonArray("rooms")?.map { it.asJsonObject } ?: emptyList()
        val svg = StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"${rooms.size * 110 + 10}\" height=\"120\">")
        rooms.forEachIndexed { i, rm -> svg.append("<rect id=\"${rm.str("id")}\" x=\"${10 + i * 110}\" y=\"10\" width=\"100\" height=\"100\" fill=\"#4caf50\"/>")
            .append("<text x=\"${20 + i * 110}\" y=\"65\" font-size=\"16\" fill=\"#ffffff\">${rm.str("name")}</text>") }
        return Reply(200, svg.append("</svg>").toString(), "image/svg+xml")
    }

    companion object {
        /** A voucher of a member, from a registered code or a payment ([c] gives name, payment, amount, credit, discount, exp_date, issuer).
         *  exp_date is a day (yyyy-MM-dd; the app reads it to its end, Coupon.expDate); discount is the shop's own price (the row's shop price). */
        fun voucher(s: ApiServer, memId: String, sh: JsonObject?, c: JsonObject, code: String?) = obj("id" to s.nextId("coupons"), "owner" to memId,
            "name" to (c.str("name") ?: "이용권"), "user" to (memId.toIntOrNull() ?: 0), "reg_date" to stamp(), "exp_date" to (c.str("exp_date") ?: ApiServer.now().plusMonths(3).toLocalDate().toString()),
            "used_date" to null, "refund_date" to null, "used" to false, "active" to true, "issuer" to c.str("issuer"), "shop_name" to (sh?.str("shop_name") ?: ""),
            "shop_id" to sh?.str("shop_id"), "payment" to c.int("payment"), "amount" to c.int("amount"), "credit" to c.int("credit"),
            "discount" to (c.int("discount") ?: sh?.int("original_price") ?: sh?.getAsJsonArray("driving_range_prices")?.firstOrNull()?.asJsonObject?.int("price")), "qr_url" to null, "code" to code)

        /** A shop or range as a payment names it. */
        fun paymentShop(sh: JsonObject) = obj("shop_id" to sh.str("shop_id"), "shop_name" to sh.str("shop_name"), "shop_image1" to (sh.str("shop_image1") ?: sh.str("shop_image_title")),
            "shop_latitude" to sh.str("shop_latitude"), "shop_longitude" to sh.str("shop_longitude"))

        fun addPayment(s: ApiServer, memId: String, shopId: String, count: Int, price: Int): Int {
            val sh = s.col("shops").firstOrNull { it.str("shop_id") == shopId } ?: s.col("drivingRanges").first { it.str("shop_id") == shopId }
            val id = s.nextId("payments"); val now = ApiServer.now()
            s.col("payments").add(obj("id" to id, "owner" to memId, "pay_type" to if (sh.str("category") == "screen") "shop-coupon" else "dr_shop", "amount" to count * price,
                "real_amount" to count * price, "result" to "paid", "is_credit" to false, "refundable" to true, "reg_date" to stamp(now), "exp_datetime" to stamp(now.plusMonths(3)),
                "pay_info" to JsonArray(), "shop" to paymentShop(sh)))
            repeat(count) { s.col("coupons").add(voucher(s, memId, sh, obj("name" to "${sh.str("shop_name")} 이용권", "payment" to id, "amount" to price, "exp_date" to now.plusMonths(3).toLocalDate().toString()), null)) }
            return id
        }

        /** A golfer's paid purchase of an instructor's lesson coupons (bought on the service's web pages): the golfer's payment and the instructor's sale. */
        fun addLessonPayment(s: ApiServer, memId: String, instructorId: Int, count: Int, price: Int): Int {
            val ins = s.col("instructors").first { it.int("id") == instructorId }; val m = s.col("members").first { it.str("mem_id") == memId }
            val sh = ins.getAsJsonArray("shop")?.firstOrNull()?.asJsonObject?.str("shop_id")?.let { d -> s.col("drivingRanges").firstOrNull { it.str("shop_id") == d } }
            val id = s.nextId("payments"); val now = ApiServer.now(); val name = "${ins.str("name")} 레슨 이용권"
            s.col("payments").add(obj("id" to id, "owner" to memId, "instructor_id" to instructorId, "settled" to false, "pay_type" to "lesson-coupon", "amount" to count * price,
                "real_amount" to count * price, "result" to "paid", "is_credit" to false, "refundable" to true, "reg_date" to stamp(now), "exp_datetime" to stamp(now.plusMonths(3)),
                "pay_info" to arr(listOf(obj("name" to name, "type" to "lesson-coupon", "value" to count.toString(), "content" to name, "price" to price))),
                "user" to m.copyOf("mem_id", "mem_name"), "instructor" to ins.copyOf("id", "name", "profile_thumbnail", "profile_image1")))
            repeat(count) { s.col("coupons").add(voucher(s, memId, sh, obj("name" to name, "payment" to id, "amount" to price, "discount" to price), null)) }
            return id
        }

        val STEPS = listOf("ADDRESS", "TAKEAWAY", "BACKSWING", "TOP", "DOWNSWING", "IMPACT", "FOLLOW", "FINISH", "SUMMARY")
        /** The targets measured at each step (the app's target keys) with their chart's type. */
        val TARGETS = mapOf(
            "ADDRESS" to listOf("SPINE-ANGLE" to "npn", "UPPER-TILT" to "npn", "STANCE-RATIO" to "npn"),
            "TAKEAWAY" to listOf("HIP-LINE" to "npn", "HEAD-LOC" to "pn", "SHOULDER-LOC" to "np"),
            "BACKSWING" to listOf("RIGHT-ARM-ANGLE" to "npn", "LEFT-ARM-ANGLE" to "np", "SHOULDER_ANGLE" to "npn"),
            "TOP" to listOf("HIP-ROTATION" to "np", "HEAD-LOC" to "pn"),
            "DOWNSWING" to listOf("HIP-SHIFTED" to "npn", "WEIGHT-SHIFT" to "np"),
            "IMPACT" to listOf("HIP-HANGING-BACK" to "pn", "SHOULDER-HANGING-BACK" to "pn", "RIGHT-DISTANCE" to "npn"),
            "FOLLOW" to listOf("LEFT-DISTANCE" to "npn", "LEFT-ARMPIT-ANGLE" to "npn", "RIGHT-ARMPIT-ANGLE" to "npn"),
            "FINISH" to listOf("FINISH-ANGLE" to "np", "HIP-ANGLE" to "np", "SHOULDER-ANGLE" to "np", "V-ZONE" to "npn"))

        fun grantPass(s: ApiServer, memId: String, credit: Int) {
            s.col("passes").removeAll { it.str("owner") == memId }
            val now = ApiServer.now()
            s.col("passes").add(obj("owner" to memId, "credit" to credit, "usedCredit" to 0, "subscribeId" to "pass-${s.nextId("passIds")}", "subscribeStatus" to "IN_SUBSCRIBE",
                "subscribeStartDate" to stamp(now), "subscribeEndDate" to stamp(now.plusMonths(1)), "subscribeNextPayDate" to stamp(now.plusMonths(1))))
            s.col("creditHistory").add(obj("isHeader" to false, "memberCreditHistorySeqNo" to s.nextId("creditHistory"), "owner" to memId, "memberId" to memId.toIntOrNull(), "orderTxId" to null,
                "externalId" to null, "memberCreditHistoryCategory" to "ISSUED", "memberCreditHistoryChannelCd" to "PASS", "memberCreditHistoryDesc" to "패스 구독", "memberCreditHistoryAmountCredit" to credit,
                "memberCreditHistoryCurrentCredit" to credit, "createdAt" to stamp(now)))
        }
    }
}
