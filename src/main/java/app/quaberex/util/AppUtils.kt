/*
 * Gathers helpers shared across screens, with one piece of state: a cache of typefaces loaded from
 * assets, guarded by its own lock. Every date helper reads server text through one private parser,
 * which strips fractions and offsets and then tries three patterns. The results are printed by
 * formatters set to Korea time and the Korean locale, so what is read and shown does not depend on
 * the device's zone. Span helpers find each target by its first index and mark it with exclusive
 * spans. Media helpers copy content URIs into the app cache before wrapping the files as multipart
 * parts.
 */
package app.quaberex.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.OpenableColumns
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.KoreaTime
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.login.view.LoginActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Helpers shared by the screens: fonts, spans, dates, distances, device checks, media uploads and
 * snack bars. Dates are read and shown in Korea time.
 */
object AppUtils {

    /**
     * The fixed zone for every formatter made by format. calculateDDay uses only its raw offset.
     */
    private val KST: TimeZone = TimeZone.getTimeZone("Asia/Seoul")
    /**
     * Keyed by asset file name. font fills it lazily and nothing clears it, so each file is read
     * from assets at most once per process. It is shared between threads, hence the lock in font.
     */
    private val typefaces = HashMap<String, Typeface>()

    /**
     * A null context gives the default typeface without touching the cache. A missing or
     * unreadable asset caches the default too, so a failed name is not tried again.
     */
    private fun font(context: Context?, name: String): Typeface {
        val ctx = context ?: return Typeface.DEFAULT
        // HashMap is not thread-safe. The lock keeps getOrPut's check and insert atomic when two
        // threads ask for the same font.
        return synchronized(typefaces) {
            typefaces.getOrPut(name) {
                try { Typeface.createFromAsset(ctx.applicationContext.assets, "fonts/$name") } catch (e: RuntimeException) { Typeface.DEFAULT }
            }
        }
    }

    /**
     * Builds a new formatter per call because SimpleDateFormat keeps mutable parse state and must
     * not be shared across threads. Patterns print Korean month and weekday names, and the
     * formatter is lenient, so an out-of-range field such as month 13 rolls into the next year
     * instead of failing.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.KOREA).apply { timeZone = KST }

    // ---- fonts and spans ----

    fun getSpoqaRegularTypeFace(context: Context?): Typeface = font(context, "SpoqaHanSans-Regular.ttf")
    fun getSpoqaRegularNeoTypeFace(context: Context?): Typeface = font(context, "SpoqaHanSansNeo-Regular.ttf")
    /**
     * Medium and bold are loaded from the Neo files; only regular also has a plain variant.
     */
    fun getSpoqaMediumTypeFace(context: Context?): Typeface = font(context, "SpoqaHanSansNeo-Medium.ttf")
    fun getSpoqaBoldTypeFace(context: Context?): Typeface = font(context, "SpoqaHanSansNeo-Bold.ttf")
    fun getPretendardRegular(context: Context?): Typeface = font(context, "Pretendard-Regular.ttf")
    fun getPretendardMedium(context: Context?): Typeface = font(context, "Pretendard-Medium.ttf")
    fun getPretendardSemiBold(context: Context?): Typeface = font(context, "Pretendard-SemiBold.ttf")
    fun getPretendardBold(context: Context?): Typeface = font(context, "Pretendard-Bold.ttf")

    /**
     * Each call wraps the cached typeface in a new span. One span object can hold only one range
     * of a Spannable, so setting it again would move it, and each range needs its own call.
     */
    fun getBoldSpan(context: Context?): CustomTypefaceSpan = CustomTypefaceSpan(getSpoqaBoldTypeFace(context))
    fun getPretendardBoldSpan(context: Context?): CustomTypefaceSpan = CustomTypefaceSpan(getPretendardBold(context))
    fun getPretendardSemiBoldSpan(context: Context?): CustomTypefaceSpan = CustomTypefaceSpan(getPretendardSemiBold(context))

    /**
     * Resolves the colour resource now, with the context's theme. The span keeps only the int, so
     * later theme changes do not reach it.
     */
    fun getColorSpan(context: Context, colorId: Int): ParcelableSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorId))

    /**
     * A getter rather than a stored value, so each read gives a fresh span, for the same one-range
     * reason as the span factories.
     */
    val underLineSpan: ParcelableSpan get() = UnderlineSpan()

    /** [text] with every span of [colors] and [bold] set on the first [target] in it. */
    fun setSpanText(text: String, target: String, colors: Array<out Any>? = null, bold: Any? = null): SpannableString {
        val spannable = SpannableString(text)
        // Only the first occurrence is marked: in "a b a" with target "a", just 0..1 is styled.
        val start = text.indexOf(target)
        // An empty target would give index 0 and an empty range. A missing or empty target returns
        // the text unstyled.
        if (start < 0 || target.isEmpty()) return spannable
        val end = start + target.length
        // All spans share the same range and are set in array order. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge unstyled.
        colors?.forEach { spannable.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        bold?.let { spannable.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return spannable
    }

    /**
     * Wraps the single span in a one-element array for the general overload.
     */
    fun setSpanText(text: String, target: String, colors: ParcelableSpan, bold: Any? = null): SpannableString =
        setSpanText(text, target, arrayOf<Any>(colors), bold)

    /**
     * Each key of [spannableTextMap] found in [text] gets its spans (the pair's first) and its
     * bold span (the second). With a [ratio], the text before a key is spaced by that share.
     */
    fun setSpanTextWithMap(text: String, spannableTextMap: Map<String, Pair<List<Any>, Any?>>, ratio: SpanRatio? = null): SpannableString {
        val spannable = SpannableString(text)
        // Entries are handled in map iteration order. Each key is found on its own at its first
        // index in the original text, so overlapping keys get overlapping spans.
        spannableTextMap.forEach { (key, spans) ->
            val start = text.indexOf(key)
            // A missing or empty key skips this entry only; the rest are still applied.
            if (start < 0 || key.isEmpty()) return@forEach
            val end = start + key.length
            spans.first.forEach { spannable.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            spans.second?.let { spannable.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            // The size span goes on the single space before a key, resizing that gap. With ratio
            // 0.5, "total 12" with key "12" draws the space at half size. A key at index 0, or one
            // with no space before it, gets no gap span.
            if (ratio != null && start > 0 && text[start - 1] == ' ') {
                spannable.setSpan(RelativeSizeSpan(ratio.ratio.toFloat()), start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /** [text] with every occurrence of [keyword] set in Pretendard bold on top of [spannable]. */
    fun <T : Spannable> setAllBoldSpanText(context: Context, spannable: T, text: String, keyword: String): T {
        // An empty keyword would match at the same index forever in the loop below, so the method
        // returns at once.
        if (keyword.isEmpty()) return spannable
        var index = text.indexOf(keyword)
        // Positions come from text, but spans go on spannable. The length check stops at a match
        // that would run past the end of spannable when the two differ.
        while (index >= 0 && index + keyword.length <= spannable.length) {
            // A new span per match, because one span object can mark only one range.
            spannable.setSpan(getPretendardBoldSpan(context), index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the whole match, so matches never overlap: "aaa" with
            // keyword "aa" marks only 0..2.
            index = text.indexOf(keyword, index + keyword.length)
        }
        return spannable
    }

    /** Text between `<c>` and `</c>` is drawn in [color]; the marks are dropped. */
    fun applyTextColor(text: String, color: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var rest = text
        while (true) {
            val open = rest.indexOf("<c>")
            // The close mark is searched from just past the open mark. When there is no open mark,
            // the check on the next line ends the loop whatever this search returns.
            val close = rest.indexOf("</c>", open + 3)
            // An open mark with no close mark, or no marks at all, stops parsing. Whatever
            // remains, marks included, is appended as plain text.
            if (open < 0 || close < 0) break
            builder.append(rest.substring(0, open))
            val start = builder.length
            // Example: "a<c>b</c>c" appends "a", then "b" coloured at 1..2, and the rest becomes
            // "c".
            builder.append(rest.substring(open + 3, close))
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Skips the four characters of the close mark.
            rest = rest.substring(close + 4)
        }
        return builder.append(rest)
    }

    /** A small rounded tag such as "#친절해요" for the review and lesson tag rows. */
    fun buildLabel(context: Context, text: String): TextView = TextView(context).apply {
        this.text = text
        typeface = getPretendardMedium(context)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setTextColor(ContextCompat.getColor(context, R.color.color415fce))
        setBackgroundResource(R.drawable.background_18dp_rounded_eef3ff)
        // Padding is 8dp across and 4dp top and bottom, rounded to pixels by convertDpToPixel.
        val h = convertDpToPixel(8f, context)
        val v = convertDpToPixel(4f, context)
        setPadding(h, v, h, v)
        gravity = Gravity.CENTER
    }

    /**
     * Lesson skill tags share the plain label's look.
     */
    fun buildLessonSkillLabel(context: Context, text: String): TextView = buildLabel(context, text)

    // ---- dp and px ----

    fun convertDpToPixel(dp: Float, context: Context?): Int {
        // Without a context the density is taken as 1, so dp equal pixels.
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 8dp at density
        // 2.625 is 21.0, plus 0.5 gives 21.5, which truncates to 21.
        return (dp * density + 0.5f).toInt()
    }

    fun convertDpToPx(dp: Float, context: Context?): Int = convertDpToPixel(dp, context)

    /**
     * The unrounded float form, for drawing code that needs fractional pixels.
     */
    fun dpToPx(context: Context?, dp: Float): Float = dp * (context?.resources?.displayMetrics?.density ?: 1f)

    // ---- network and build ----

    /** The headers every web page of the service is loaded with: the API key and the app's mark. */
    fun makeHeaderMap(context: Context?, apiKey: String?): Map<String, String> = hashMapOf(
        "Authorization" to "Token ${apiKey.orEmpty()}",
        "X-Quaberex-App" to "android"
    )

    /** The sales build (shares and markers for the sales team) is chosen by the quaberex.sales setting. */
    fun isSalesBuild(): Boolean = System.getProperty("quaberex.sales") == "true"

    /**
     * The source goes inside the brackets as it is; a null source prints as the text null.
     */
    fun getWebViewUserAgent(source: String? = null): String = "QuaberexApp/android ($source)"

    /**
     * Built at each call from the device's release and model; the browser tokens around them are
     * fixed text.
     */
    fun generateRealisticUserAgent(): String =
        "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"

    /**
     * Hashes the string's UTF-8 bytes and prints each byte as two lowercase hex digits, 64
     * characters in all. Java's formatter prints a negative Byte with %x as its unsigned value, so
     * every byte still gives exactly two digits.
     */
    fun sha256(text: String): String = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    /**
     * The query is cut first, then trailing slashes, then the last path segment is kept:
     * "x/a/b/?q=1" gives "b". Null gives an empty string.
     */
    fun getContentSlug(url: String?): String = url.orEmpty().substringBefore('?').trimEnd('/').substringAfterLast('/')

    @JvmStatic
    fun getApplicationName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun isInstalledPackage(context: Context?, packageName: String): Boolean = isPackageInstalled(context, packageName)

    /**
     * getPackageInfo throws for an unknown package rather than returning null, and the catch turns
     * that into false. A null context yields null, which also gives false.
     */
    fun isPackageInstalled(context: Context?, packageName: String): Boolean = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun areNotificationsEnabled(context: Context, channelId: String): Boolean {
        // Checks the app-level switch first; when it is off, no channel matters.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        // Channels exist only from Android 8, so older versions stop at the app-level switch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(channelId)
        // A channel that has not been created yet counts as enabled. Only a channel whose
        // importance the user set to none blocks.
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Opens the login screen when no API key is stored; true when the user is logged in. */
    fun checkLoginAndStartLoginActivity(context: Context?): Boolean {
        // Without a context no screen can be opened, so the user is treated as logged out.
        context ?: return false
        // The stored API key is the only login check. An absent or empty key means logged out.
        val key = PreferenceHelper.getPreferenceString(context, IntentExtras.PREF_QUABEREX_API_KEY, "")
        if (!key.isNullOrEmpty()) return true
        context.startActivity(Intent(context, LoginActivity::class.java).apply {
            // Starting an activity from a context that is not an Activity needs a new task flag,
            // or Android throws.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        return false
    }

    fun isRoomOwner(context: Context, chat: Any?): Boolean {
        // Reads the owner by reflection: the first public method named getOwner or getMem_id on
        // the object's runtime class. Any chat type with one of those getters works.
        val owner = chat?.let { c -> c.javaClass.methods.firstOrNull { it.name == "getOwner" || it.name == "getMem_id" }?.invoke(c) }
        // Compares as strings with the stored member id. A null chat, a missing getter or a null
        // owner is never the owner.
        return owner != null && owner.toString() == PreferenceHelper.getPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_ID, "")
    }

    fun call(activity: Activity, phoneNumber: String?) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so it
        // needs no call permission.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber.orEmpty()}")))
    }

    fun getVibrator(context: Context): Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun vibrate(context: Context, millis: Long) = vibrate(getVibrator(context), millis)

    fun vibrate(vibrator: Vibrator?, millis: Long) {
        // A device without a vibrator service gets null here and nothing happens.
        vibrator ?: return
        // VibrationEffect exists from Android 8; older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION") vibrator.vibrate(millis)
        }
    }

    // ---- permissions ----

    val imagePermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_IMAGES") else arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * From API 33, media reads need separate image and video permissions. Below that, one storage
     * permission covers both, so mediaPermission holds it only once.
     */
    val videoPermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_VIDEO") else arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    val mediaPermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) imagePermission + videoPermission else imagePermission

    /**
     * The JvmName keeps these Java-facing getters from clashing with the JVM getters generated for
     * the properties of the same name.
     */
    @JvmName("mediaPermissionOf")
    fun getMediaPermission(): Array<String> = mediaPermission
    @JvmName("videoPermissionOf")
    fun getVideoPermission(): Array<String> = videoPermission

    // ---- snack bars ----

    private fun snack(view: View, text: String, length: Int) = Snackbar.make(view, text, length).show()

    /**
     * Each of these shows a plain Snackbar on the given view, differing only in length: the first
     * two are short, the last two long.
     */
    fun showShortSneaker(view: View, text: String, showIcon: Boolean = true) = snack(view, text, Snackbar.LENGTH_SHORT)
    fun showShortNoIconSneaker(view: View, text: String) = snack(view, text, Snackbar.LENGTH_SHORT)
    fun showLongSneaker(view: View, text: String) = snack(view, text, Snackbar.LENGTH_LONG)
    fun showBigSneaker(view: View, text: String) = snack(view, text, Snackbar.LENGTH_LONG)

    // ---- images by id ----

    private val logos = intArrayOf(R.drawable.ic_quaberex_logo_00, R.drawable.ic_quaberex_logo_02)

    /** One of the default profile logos, the same one for the same user. */
    fun getQuaberexLogoIdByUserId(context: Context?, userId: String?): Int =
        logos[Math.floorMod(userId.orEmpty().hashCode(), logos.size)]

    /**
     * floorMod keeps the index in range even for negative input: -1 with two logos picks the
     * second. A null index picks the first. The user-id form above relies on the same rule, since
     * hashCode can be negative.
     */
    fun getQuaberexLogoIdByIndex(context: Context?, index: Int?): Int = logos[Math.floorMod(index ?: 0, logos.size)]

    // ---- shops and machines ----

    /** The simulator brands by their machine code, as the shop lists name them. */
    val shopTypeList: List<String> = listOf("1", "2", "3", "5", "6")

    val drivingRangeMachineTypeList: List<String> =
        listOf("GDR", "GDR+", "QED", "\uce74\uce74\uc624VX", "GC\ucffc\ub4dc", "\ud2b8\ub799\ub9e8", "\uae30\ud0c0")

    /**
     * The code is trimmed before matching, so " 3" counts as "3". Null, empty and unknown codes
     * fall to the last branch.
     */
    fun getShopType(machine: String?): String = when (machine?.trim()) {
        "1" -> "골프존 비전"
        "2" -> "골프존 투비전"
        "3" -> "카카오VX"
        "5" -> "SG골프"
        "6" -> "지스윙"
        else -> "기타"
    }

    /**
     * A null machine gives the placeholder; otherwise the icon comes from the machineToBrandLogo
     * extension.
     */
    fun getMarkerByShopMachineType(machine: String?): Int = machine?.machineToBrandLogo() ?: R.drawable.placeholder_icon

    /** The badge for a shop label such as "NEW" or "HOT"; none for an unknown label. */
    fun getSalesLabelBadgeImageResource(label: String?): Int? = when (label) {
        // Only null or empty gives no badge. Every other label gets the same rounded background.
        null, "" -> null
        else -> R.drawable.background_9dp_rounded_ff5f6b
    }

    /**
     * The short and long forms of in and out share one icon. Anything else, null included, gets
     * the placeholder.
     */
    fun getDROptionImage(context: Context?, option: String?): Int = when (option) {
        "in", "indoor" -> R.drawable.ic_dr_in
        "out", "outdoor" -> R.drawable.ic_dr_out
        "par3" -> R.drawable.ic_dr_par3
        "studio" -> R.drawable.ic_dr_studio
        else -> R.drawable.placeholder_icon
    }

    /**
     * Unknown options are returned as they are; null becomes empty.
     */
    fun getOptionType(option: String?): String = when (option) {
        "in", "indoor" -> "실내"
        "out", "outdoor" -> "실외"
        "par3" -> "파3"
        "studio" -> "스튜디오"
        else -> option.orEmpty()
    }

    /**
     * The colour of my point on a target's bar: green near the tour-pro average (the middle for
     * "npn", the right end for "np", the left end for "pn"), yellow further off, red far off.
     */
    fun getSwingAnalysisMyPointIcon(type: String, point: Double?): Int {
        // A missing point counts as 0.
        val p = point ?: 0.0
        // off is the distance from the target as a share of the bar, 0 on target and 1 at the far
        // end. np aims at 1 and pn at 0. Any other type aims at 0.5, and that distance is doubled
        // so both ends reach 1.
        val off = when (type) {
            "np" -> 1.0 - p
            "pn" -> p
            else -> Math.abs(p - 0.5) * 2
        }
        // Example: npn with point 0.6 gives off 0.2, past one sixth but under two thirds, so
        // yellow. Point 0.55 gives 0.1, so green.
        return when {
            // Colours are ARGB with full alpha, written as Longs. toInt wraps them into the
            // negative Ints Android expects.
            off < 1.0 / 6 -> 0xFF00E894.toInt()
            off < 2.0 / 3 -> 0xFFFFF500.toInt()
            else -> 0xFFFF2939.toInt()
        }
    }

    /** Weather icons by the forecast's precipitation (pty) and sky codes; none when unknown. */
    /** The icon of a forecast: precipitation type (pty) first, else the sky state; unknown codes give none. */
    fun getWeatherResource(pty: String?, sky: String?): Int? = when (pty) {
        "1", "4", "5", "6" -> R.drawable.weather_rain
        "2", "3", "7" -> R.drawable.weather_snow
        else -> when (sky) {
            "1" -> R.drawable.weather_sunny
            "3" -> R.drawable.weather_cloudy
            "4" -> R.drawable.weather_overcast
            else -> null
        }
    }

    // ---- prices, ages, addresses ----

    fun convertGolfClubPrice(price: Int): String =
        if (price >= 10000) "${"%.1f".format(price / 10000.0).removeSuffix(".0")}만" else price.priceFormat()

    fun convertAgeRange(ageRange: String?): String = when {
        // Null or empty shows a dash.
        ageRange.isNullOrEmpty() -> "-"
        // Keeps only the part before the tilde and adds 대: "20~29" gives "20대".
        ageRange.contains("~") -> "${ageRange.substringBefore("~").trim()}대"
        else -> ageRange
    }

    /** The first two words of an address: "서울 강남구 역삼동 1" gives "서울 강남구". */
    fun cutAddressText(address: String?): String = address.orEmpty().split(" ").filter { it.isNotEmpty() }.take(2).joinToString(" ")

    /**
     * Asks for a single result. A null list, no result, no address line, or any exception (such as
     * no geocoder backend) all give an empty string.
     */
    fun findAddress(context: Context, latitude: Double, longitude: Double): String = try {
        // The blocking getFromLocation is deprecated from API 33 but still used, so callers should
        // stay off the main thread.
        @Suppress("DEPRECATION")
        Geocoder(context, Locale.KOREA).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0).orEmpty()
    } catch (e: Exception) {
        ""
    }

    // ---- distances ----

    /** Great-circle distance in km. */
    fun calculationByDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Mean Earth radius in km. The haversine form below stays accurate for short distances.
        val radius = 6371.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // a is the squared half-chord between the points, and atan2 turns it into the central
        // angle. Example: one degree of latitude gives about 111.2 km.
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return radius * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    fun convertPositionToDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double =
        calculationByDistance(lat1, lng1, lat2, lng2)

    /** The search radius in km for a map zoom level: 14 km at zoom 12, halved per level. */
    fun calculateRadius(zoom: Double): Double = 14.0 * 2.0.pow(12.0 - zoom)

    /**
     * Half the diagonal from the south-west to the north-east corner, used as a radius in km
     * around the centre.
     */
    fun toRadius(bounds: com.naver.maps.geometry.LatLngBounds): Double =
        calculationByDistance(bounds.southWest.latitude, bounds.southWest.longitude, bounds.northEast.latitude, bounds.northEast.longitude) / 2

    // ---- dates ----

    private fun parseServerTime(time: String): Date? {
        // Cuts fractional seconds and anything after a plus sign, and turns the T into a space.
        // "yyyy-MM-ddT13:40:00.123+09:00" becomes "yyyy-MM-dd 13:40:00", and the wall time is then
        // read as Korea time whatever offset was given.
        val plain = time.substringBefore('.').substringBefore('+').replace('T', ' ').trim()
        // Patterns are tried longest first. parse(String) accepts trailing text, so the first
        // pattern matching the start wins. A date alone reads as midnight Korea time, and all
        // three failing gives null.
        return listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd").firstNotNullOfOrNull {
            try { format(it).parse(plain) } catch (e: Exception) { null }
        }
    }

    /**
     * Unreadable input falls back to the current moment rather than failing.
     */
    fun convertTimeToDate(time: String): Date = parseServerTime(time) ?: Date()

    // The date part of a server time as text ("사진출처 : yyyy.MM.dd" under a photo); empty when unreadable.
    fun changeTimeToDate(time: String): String =
        parseServerTime(time)?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    /**
     * Null when the time is absent or unreadable.
     */
    fun convertKoreanTimeToDate(time: KoreaTime?): Date? = time?.datetime?.let { parseServerTime(it) }

    fun convertKoreanTimeToDate(time: String?): Date? = time?.let { parseServerTime(it) }

    /**
     * Both this and convertDayToDate fall back to now when the time is absent or unreadable.
     */
    fun getTimeFromKoreanTime(time: String?): Date = time?.let { parseServerTime(it) } ?: Date()

    fun convertDayToDate(day: String?): Date = day?.let { parseServerTime(it) } ?: Date()

    /**
     * Prints a 12-hour time with the Korean morning or afternoon word in front.
     */
    fun getTimeFromDate(time: String?): String = time?.let { parseServerTime(it) }?.let { format("a h:mm").format(it) }.orEmpty()

    /**
     * Epoch milliseconds, shown as the date in Korea.
     */
    fun getDateFromDateFromEpochTime(epoch: Long): String = format("yyyy.MM.dd").format(Date(epoch))

    /** "방금 전", "n분 전", "n시간 전", "n일 전", then the date. */
    fun changeTimeToQuaberexTime(time: String?): String {
        // A missing or unreadable time shows nothing.
        val date = time?.let { parseServerTime(it) } ?: return ""
        return changeDateToQuaberexTime(date)
    }

    fun changeDateToQuaberexTime(date: Date?): String {
        date ?: return ""
        // Counts whole minutes, truncated. A time in the future gives a negative count and so
        // shows as just now.
        val minutes = (System.currentTimeMillis() - date.time) / 60000
        return when {
            minutes < 1 -> "방금 전"
            minutes < 60 -> "${minutes}분 전"
            // Example: 125 minutes gives "2시간 전", and 3000 minutes gives 3000 / 1440 = 2, so "2일
            // 전". A week or more shows the date.
            minutes < 60 * 24 -> "${minutes / 60}시간 전"
            minutes < 60 * 24 * 7 -> "${minutes / (60 * 24)}일 전"
            else -> format("yyyy.MM.dd").format(date)
        }
    }

    /**
     * 24-hour hour and minute only; empty when unreadable.
     */
    fun changeBookTimeToQuaberexTime(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("HH:mm").format(it) }.orEmpty()

    /**
     * In the Korean locale, E prints the one-character weekday inside the brackets.
     */
    fun changeBookDetailText(time: String): String =
        parseServerTime(time)?.let { format("M월 d일 (E) HH:mm").format(it) }.orEmpty()

    fun changeEpochTimeToBookDate(epoch: Long): com.melterio.quaberex.data.entity.BookDate {
        // Fields are read in Korea time, so an epoch late in the UTC evening lands on the next
        // Korean day.
        val calendar = Calendar.getInstance(KST, Locale.KOREA).apply { timeInMillis = epoch }
        // Calendar months start at 0, hence the +1.
        return com.melterio.quaberex.data.entity.BookDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH), Date(epoch).dayOfWeek(), epoch)
    }

    fun changeDateToAppointmentDate(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("M월 d일 (E) a h:mm").format(it) }.orEmpty()

    fun changeTimeToExpirationDate(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    /**
     * Adds exactly 24 hours and prints without a fraction or offset, a form parseServerTime reads
     * back.
     */
    fun changeBookableDayToNextDay(time: String): String =
        parseServerTime(time)?.let { format("yyyy-MM-dd'T'HH:mm:ss").format(Date(it.time + 24 * 60 * 60 * 1000L)) }.orEmpty()

    /**
     * Each of these date printers gives an empty string for a missing or unreadable time.
     */
    fun convertTimeToPaymentDate(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("yyyy.MM.dd HH:mm").format(it) }.orEmpty()

    fun convertTimeToCouponDate(time: String): String =
        parseServerTime(time)?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    /**
     * The Date overload prints directly; the String overload below parses first. Both give empty
     * for null.
     */
    fun convertExpirationTimeToCouponDate(date: Date?): String = date?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    fun convertExpirationTimeToCouponDate(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    fun convertDateToEventDate(date: Date?): String = date?.let { format("yyyy.MM.dd").format(it) }.orEmpty()

    fun convertDateToEventDateTime(date: Date?): String = date?.let { format("yyyy.MM.dd HH:mm").format(it) }.orEmpty()

    fun convertDateToBookTime(time: String?): String =
        time?.let { parseServerTime(it) }?.let { format("M/d (E) HH:mm").format(it) }.orEmpty()

    /** Whole days from [now] to [end], counting calendar days in Korea time. */
    fun calculateDDay(end: Date, now: Date?): Long {
        // Shifting both instants by the zone's raw offset before dividing by a day makes the
        // division count Korean calendar days. floorDiv keeps instants before 1970 on the right
        // day.
        val dayMs = 24 * 60 * 60 * 1000L
        val offset = KST.rawOffset
        // Example: now at 23:00 and end at 01:00 the next day Korea time are two hours apart but
        // give 1. A null now means the current time.
        return Math.floorDiv(end.time + offset, dayMs) - Math.floorDiv((now ?: Date()).time + offset, dayMs)
    }

    /**
     * Passes the arguments swapped, so the result is the days from from to to.
     */
    fun getDayGap(from: Date, to: Date): Long = calculateDDay(to, from)

    /**
     * Two nulls are not the same date.
     */
    fun isSameDate(first: LocalDate?, second: LocalDate?): Boolean = first != null && first == second

    fun isRecentMessageTime(time: String?): Boolean {
        // An absent or unreadable time is not recent.
        val date = time?.let { parseServerTime(it) } ?: return false
        // True for any time less than 24 hours ago; a time in the future also counts.
        return System.currentTimeMillis() - date.time < 24 * 60 * 60 * 1000L
    }

    fun isRecentMessageTime(date: Date?): Boolean = date != null && System.currentTimeMillis() - date.time < 24 * 60 * 60 * 1000L

    /** The hour slot at or before a time: "2024-01-01 13:40:00" gives 13. */
    fun getPrevNearestTime(time: String): Int = parseServerTime(time)?.let {
        // Keeps only the hour, so minutes drop: 13:40 gives 13. An unreadable time gives 0.
        Calendar.getInstance(KST, Locale.KOREA).apply { this.time = it }.get(Calendar.HOUR_OF_DAY)
    } ?: 0

    fun getPrevNearestTime(time: KoreaTime): Int = getPrevNearestTime(time.datetime)

    /** "HH:mm" (or "HH:mm:ss") to hour and minute; 0 for what does not parse. */
    fun timeStringToHourMinute(time: String): Pair<Int, Int> {
        // Drops any date part before a space or T, then splits on colons: "yyyy-MM-dd 09:30" gives
        // 9 and 30. With no space or T, the whole string is split.
        val parts = time.substringAfter(' ').substringAfter('T').split(":")
        return (parts.getOrNull(0)?.toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }

    /** Whether [now] ("HH:mm") falls between [open] and [close]; a close before the open runs past midnight. */
    fun isWorkingHour(open: String?, close: String?, now: String): Boolean {
        // Unknown opening hours count as closed.
        if (open.isNullOrEmpty() || close.isNullOrEmpty()) return false
        val o = timeStringToHourMinute(open).let { it.first * 60 + it.second }
        val c = timeStringToHourMinute(close).let { it.first * 60 + it.second }
        val n = timeStringToHourMinute(now).let { it.first * 60 + it.second }
        // Compares minutes since midnight; close is exclusive. Open 10:00 and close 02:00 is the
        // overnight case: 01:30 (90) is open because 90 < 120, and 03:00 is not. Equal open and
        // close give an empty range, so always closed.
        return if (o <= c) n in o until c else n >= o || n < c
    }

    // ---- booking states ----

    fun convertStateToText(state: String, now: Date, start: Date?): String {
        // A booking counts as upcoming only while now is strictly before a known start.
        val future = start != null && now.before(start)
        // success shows as a confirmed booking or as used depending on that. Unknown states show
        // their raw code.
        return when (state) {
            "success" -> if (future) "예약 확정" else "이용 완료"
            "confirmed" -> "예약 접수중"
            "canceled" -> "예약 취소"
            "canceling" -> "취소 중"
            "failed" -> "예약 실패"
            else -> state
        }
    }

    /**
     * Every other state, canceled included, gets the failed icon.
     */
    fun convertStateToIconId(state: String): Int = when (state) {
        "success" -> R.drawable.approved
        "confirmed" -> R.drawable.confirmed
        else -> R.drawable.failed
    }

    // ---- media ----

    private fun copyToCache(context: Context, uri: Uri, suffix: String): File {
        // Creates a new, uniquely named temp file in the cache dir on each call. Nothing here
        // deletes it, so it stays until the cache is cleared.
        val file = File.createTempFile("upload", suffix, context.cacheDir)
        // When the provider returns no stream, the file is left empty rather than raising an
        // error.
        context.contentResolver.openInputStream(uri)?.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    /**
     * The provider's MIME type, or the fallback when it reports none.
     */
    private fun mimeOf(context: Context, uri: Uri, fallback: String) = context.contentResolver.getType(uri) ?: fallback

    fun toPostMedia(context: Context, uri: Uri): LocalPostMediaItem {
        // An empty fallback makes an unknown type count as an image.
        val isVideo = mimeOf(context, uri, "").startsWith("video")
        return if (isVideo) LocalPostMediaItem(Type.VIDEO, null, uri, uri) else LocalPostMediaItem(Type.IMAGE, null, uri, null)
    }

    /** Videos are uploaded as they are (no codec here): the copy in the cache stands for the compressed file. */
    fun getCompressVideoFileByUri(context: Context, uri: Uri): File = copyToCache(context, uri, ".mp4")

    fun getImageFileByBitmap(context: Context, bitmap: Bitmap): File {
        val file = File.createTempFile("image", ".jpg", context.cacheDir)
        // JPEG at quality 90. use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The image as the "image" part, and for a file its thumbnail-less copy as the second part when any. */
    fun getMultiPartByFile(context: Context, file: Uri): Pair<MultipartBody.Part, MultipartBody.Part?> =
        getMultiPartByFile(context, copyToCache(context, file, ".jpg"))

    fun getMultiPartByFile(context: Context, file: File): Pair<MultipartBody.Part, MultipartBody.Part?> {
        val source = file
        // The part is named image, with the file's temp name and a wildcard image type.
        val part = MultipartBody.Part.createFormData("image", source.name, source.asRequestBody("image/*".toMediaTypeOrNull()))
        return part to null
    }


    /** The media part and the json part describing it, as the post media upload takes them. */
    fun convertLocalMediaItemToMultipartBody(context: Context, item: LocalPostMediaItem, videoFile: File?): Pair<MultipartBody.Part, MultipartBody.Part> {
        // A video uses the file already prepared. Anything else copies the image URI, and a
        // missing image throws at the !! below.
        val media = if (item.type == Type.VIDEO && videoFile != null) {
            MultipartBody.Part.createFormData("media", videoFile.name, videoFile.asRequestBody("video/mp4".toMediaTypeOrNull()))
        } else {
            val file = copyToCache(context, item.image!!, ".jpg")
            MultipartBody.Part.createFormData("media", file.name, file.asRequestBody(mimeOf(context, item.image, "image/jpeg").toMediaTypeOrNull()))
        }
        // With no file name, the json part is sent as a plain form field. Its type is the enum
        // name in lower case, so VIDEO gives "video".
        val json = MultipartBody.Part.createFormData("json", null,
            "{\"type\":\"${item.type.name.lowercase()}\"}".toRequestBody("application/json".toMediaTypeOrNull()))
        return media to json
    }

    /** The video part and, when the item has a thumbnail image, the thumbnail part. */
    fun convertLocalMediaItemToVideoMultipartBody(context: Context, item: LocalPostMediaItem, videoFile: File?): Pair<MultipartBody.Part, MultipartBody.Part?> {
        // Without a prepared file, the video URI is copied, or the image URI when there is no
        // video.
        val video = videoFile ?: copyToCache(context, item.video ?: item.image!!, ".mp4")
        val videoPart = MultipartBody.Part.createFormData("video", video.name, video.asRequestBody("video/mp4".toMediaTypeOrNull()))
        // A thumbnail is sent only when the image URI resolves to an image MIME type; otherwise
        // the second part is null.
        val thumbnail = item.image?.takeIf { mimeOf(context, it, "").startsWith("image") }?.let { copyToCache(context, it, ".jpg") }
        return videoPart to thumbnail?.let { MultipartBody.Part.createFormData("thumbnail", it.name, it.asRequestBody("image/jpeg".toMediaTypeOrNull())) }
    }

    // ---- also called under the name ConvertUtils ----

    /** A lesson price in won shown in units of ten thousand: 55000 gives "5.5". */
    fun convertInstructorPrice(price: Int): String = "%.1f".format(price / 10000.0).removeSuffix(".0")

    /**
     * The JvmName avoids a clash with the getter generated for the shopTypeList property.
     */
    @JvmName("shopTypeListOf")
    fun getShopTypeList(): List<String> = shopTypeList

    /** The brand's short name for the list chips: its first word. */
    fun getShopShortType(machine: String?): String = getShopType(machine).substringBefore(' ')

    /**
     * Compares Korea date strings: a time from today shows the hour and minute, an older one the
     * month and day.
     */
    fun getTimeFromDateFromEpochTime(epoch: Long): String {
        val date = Date(epoch)
        val today = format("yyyy.MM.dd").format(Date())
        return if (format("yyyy.MM.dd").format(date) == today) format("a h:mm").format(date) else format("M월 d일").format(date)
    }

    fun changeDateToQuaberexTime(time: String?): String = changeTimeToQuaberexTime(time)

    /**
     * Epoch milliseconds, or null when unreadable.
     */
    fun changeQuaberexTimeToDate(time: String): Long? = parseServerTime(time)?.time

    /** The chart position of a weekday: 월 gives 0 … 일 gives 6; -1 for what is not a weekday. */
    fun dayToIndex(day: String?): Float = listOf("월", "화", "수", "목", "금", "토", "일").indexOf(day?.take(1)).toFloat()

    fun getHourAndMinuteFromDate(date: Date): String = format("HH:mm").format(date)

    /** A coupon code "XXXX-XXXX-XXXX" found in the text (a link or the code itself), in its three parts. */
    fun getCouponByUrl(text: String?): Triple<String, String, String>? {
        // Looks for three groups of four letters or digits, with optional dashes, anywhere in the
        // text; the first match wins. "ab12-CD34-ef56" and "ab12CD34ef56" both split into the same
        // three parts, and a longer run yields its first twelve characters.
        val match = "([A-Za-z0-9]{4})-?([A-Za-z0-9]{4})-?([A-Za-z0-9]{4})".toRegex().find(text.orEmpty()) ?: return null
        return Triple(match.groupValues[1], match.groupValues[2], match.groupValues[3])
    }

    /**
     * A null file gives no part; otherwise the file goes under the name video as mp4.
     */
    fun convertLocalMediaItemToVideoMultiPartBody(videoFile: File?): MultipartBody.Part? = videoFile?.let {
        MultipartBody.Part.createFormData("video", it.name, it.asRequestBody("video/mp4".toMediaTypeOrNull()))
    }
}

/** The same helpers under the name some screens call them by. */
typealias ConvertUtils = AppUtils
