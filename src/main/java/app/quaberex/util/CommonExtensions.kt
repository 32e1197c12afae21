/*
 * Collects stateless extension and helper functions for Android views, intents, bundles, strings,
 * dates and Rx types. The scroll helpers share calculateRectOnScreen: computeDistanceToView turns
 * on-screen rectangles into a scroll offset, and scrollToView and smoothScrollToView feed that
 * offset to the scroll view. The expand and collapse animations resize a view frame by frame
 * through its layout params. Most string helpers are fixed lookup tables that map server codes to
 * display labels or back. Unknown codes fall back to an empty string, null, a default code or the
 * input itself.
 */
package app.quaberex.util

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import com.google.android.material.tabs.TabLayout
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * Turns the view's on-screen top into a content offset by adding scrollY. For example, a scroll
 * view top of 200, scrollY 300 and a view top of 500 give |200 - 800| = 600.
 */
fun ScrollView.computeDistanceToView(view: View): Int {
    return abs(calculateRectOnScreen(this).top - (this.scrollY + calculateRectOnScreen(view).top))
}

/**
 * Whitespace-only text counts as empty because the text is trimmed first.
 */
fun EditText.isEmpty(): Boolean {
    return this.text.toString().trim().isEmpty()
}

/**
 * From API 33 the typed overload is used; older releases use the deprecated call, and a value of
 * another type becomes null through the safe cast.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

/**
 * Same API 33 split as Intent.parcelable, applied to a Bundle array list.
 */
inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): java.util.ArrayList<T>? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayList<T>(key)
}

/**
 * Same arithmetic as the ScrollView overload; scrollToView and smoothScrollToView depend on it.
 */
fun NestedScrollView.computeDistanceToView(view: View): Int {
    return abs(calculateRectOnScreen(this).top - (scrollY + calculateRectOnScreen(view).top))
}

/**
 * A LiveData with no value yet counts as empty, just like an empty list.
 */
fun <T> LiveData<MutableList<T>>.isEmpty(): Boolean {
    return this.value?.isEmpty() ?: true
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}

inline fun <reified T : Parcelable> Intent.parcelableArrayList(key: String): java.util.ArrayList<T>? = when {
    android.os.Build.VERSION.SDK_INT >= 33 -> getParcelableArrayListExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayListExtra<T>(key)
}

/**
 * Uses measuredWidth and measuredHeight, so a view that has not been measured yet gives a
 * zero-size rect at its screen position.
 */
fun calculateRectOnScreen(view: View): Rect {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + view.measuredWidth, location[1] + view.measuredHeight)
}

/**
 * Shrinks the view's height from its measured height to zero, then hides it with GONE on the last
 * frame.
 */
fun View.collapseAnimation() {
    val initialHeight: Int = this.measuredHeight
    val anim: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                this@collapseAnimation.visibility = View.GONE
            } else {
                val layoutParams: ViewGroup.LayoutParams = this@collapseAnimation.layoutParams
                // Height falls linearly, so at interpolatedTime 0.25 a 400px view is 300px.
                layoutParams.height = (initialHeight - initialHeight * interpolatedTime).toInt()
                this@collapseAnimation.requestLayout()
            }
        }
    }

    // Duration is the height in dp used as milliseconds: 300px at density 2 animates for 150ms.
    anim.duration = (initialHeight / context.resources.displayMetrics.density).toLong()
    this.startAnimation(anim)
}

/**
 * Requires the parent to be a View, because its width is needed for the measure pass.
 */
fun View.expandAnimation() {
    // Measures at the parent's exact width with an unbounded height, so measuredHeight is the full
    // wrapped content height even while the view is hidden.
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val initialHeight = measuredHeight
    // Made visible before the first frame so the growing height shows.
    this.visibility = View.VISIBLE
    val anim: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // On the last frame the height goes back to WRAP_CONTENT, so later content changes
                // can still resize the view.
                this@expandAnimation.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                this@expandAnimation.layoutParams.height = (initialHeight * interpolatedTime).toInt()
            }
            this@expandAnimation.requestLayout()
        }
    }

    anim.duration = (initialHeight / context.resources.displayMetrics.density).toLong()
    this.startAnimation(anim)
}

/**
 * Any code other than "M" or "F" maps to an empty string.
 */
fun String.fromMaleFemaleToSex(): String {
    return when (this) {
        "M" -> "남자"
        "F" -> "여자"
        else -> ""
    }
}

/**
 * Only the one Korean label maps to "other"; every other label passes through unchanged, and
 * fromProTypeValueToProTypeLabel undoes this.
 */
fun String.fromProTypeLabelToProTypeValue(): String {
    return when (this) {
        "기타" -> "other"
        else -> this
    }
}

fun String.fromProTypeValueToProTypeLabel(): String {
    return when (this) {
        "other" -> "기타"
        else -> this
    }
}

/**
 * Inverse of fromMaleFemaleToSex; labels it does not know give an empty string.
 */
fun String.fromSexToMaleFemale(): String {
    return when (this) {
        "남자" -> "M"
        "여자" -> "F"
        else -> ""
    }
}

/**
 * Returns the duration the retriever reports, in milliseconds. Missing or non-numeric metadata
 * gives 0.
 */
fun Uri.getMediaDuration(context: Context): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, this)
        val time: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        time?.toLongOrNull() ?: 0L
    } catch (e: RuntimeException) {
        0L
    } finally {
        // Runs on success and on failure, so the retriever's native resources are always freed.
        retriever.release()
    }
}

fun EditText.getString(): String = this.text.toString().trim()

fun EditText.hasText(): Boolean = this.text.toString().trim().isNotEmpty()

/**
 * The receiver is non-null here, so only the empty string is replaced by default.
 */
fun String.ifNullOrEmpty(default : String) : String {
    return if(this.isNullOrEmpty()) default else this
}

/**
 * Pattern.quote makes regex metacharacters in input match literally. Matches do not overlap, so
 * searching "aaa" for "aa" gives [0]. An empty input matches at every index from 0 through length.
 */
fun CharSequence.indicesOf(input: String): List<Int> {
    val pattern = Pattern.quote(input).toRegex()
    return pattern.findAll(this).map { it.range.first }.toCollection(ArrayList())
}

fun EditText.initComma() {
    // Holds the last formatted text across callbacks, so the watcher can recognise the text change
    // caused by its own setText.
    var result = ""
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let{
                // Without the result check, setText would fire this callback again and loop
                // forever.
                if (it.isNotBlank() && result != it.toString()) {
                    // Existing commas are stripped before reformatting, so digits typed into an
                    // already formatted value are regrouped.
                    val text = it.toString().replace(",", "")
                    result = PriceFormatter.priceFormat(text)
                    this@initComma.setText(result)
                    // Moves the cursor to the end, because setText would otherwise reset it.
                    Selection.setSelection(this@initComma.text, result.length)
                }
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * Fraction is not clamped: start 10, stop 20, fraction 0.25 gives 12.5, and fraction 1.5 gives 25.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + fraction * (stop - start)
}

// Long messages are logged in chunks of maxLogSize characters
fun logD(tag: String, longLog: String) {
    val maxLogSize = 2000
    if(longLog.length > maxLogSize){
        var start = 0
        var end = maxLogSize
        // With 4500 characters this logs 0..2000, 2000..4000 and 4000..4500; end is capped so the
        // last substring stays in bounds.
        while (start < longLog.length) {
            if (end > longLog.length) end = longLog.length
            Log.d(
                tag,
                longLog.substring(start, end)
            )
            start = end
            end += maxLogSize
        }
    }
    else{
        Log.d(tag,longLog)
    }
}

// Only a single machine code is mapped; a list of several codes maps to nothing
fun String.machineToAppScheme(): String {
    // Trailing empty parts are dropped, so "1," counts as one code and an empty string gives no
    // codes, which falls through to the empty result.
    val machines = this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (machines.size >= 2) return ""
    return when (machines.getOrNull(0)) {
        "1", "2" -> "golfzon5://screenLogin"
        "3" -> "kakaovxtupvision://kakaovxtupvisionhost"
        "5" -> "sggolf://query"
        "6" -> "gswing://m.community"
        else -> ""
    }
}

/**
 * Uses the same split rules as machineToAppScheme; no code, several codes or an unknown code give
 * null.
 */
fun String.machineToBrandLogo(): Int? {
    val machines = this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (machines.size >= 2) return null
    return when (machines.getOrNull(0)) {
        "1" -> R.drawable.img_sns_logo_development_golfzon
        "2" -> R.drawable.img_brand_logo_machine_2
        "3" -> R.drawable.img_sns_logo_development_tupvision
        "5" -> R.drawable.img_sns_logo_development_skygaff
        "6" -> R.drawable.img_sns_logo_development_lownshot
        else -> null
    }
}

/**
 * Returns a market URI for codes "1", "2", "3", "5" and "6", and an empty string for every other
 * case.
 */
fun String.machineToPlayStore(): String {
    val machines = this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (machines.size >= 2) return ""
    return when (machines.getOrNull(0)) {
        "1", "2" -> "market://details?id=com.golfzon.android"
        "3" -> "market://details?id=com.maumgolf.tupVision"
        "5" -> "market://details?id=com.sg.golf"
        "6" -> "market://details?id=com.gswing.m"
        else -> ""
    }
}

/**
 * For example, 3,725,000 ms is 3725 s, which gives "01:02:05". Hours wrap at 24, and the format
 * uses the default locale.
 */
fun milliSecToVideoTimeFormat(millis: Long): String {
    val seconds = (millis / 1000)%60
    val minutes = (millis / 1000)/60%60
    val hours = (millis / 1000)/60/60%24
    return String.format(
        "%02d:%02d:%02d",
        hours,
        minutes,
        seconds
    )
}

/**
 * Lets subscriptions be added with the += operator.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun String.removeCommas(): String {
    return this.replace(",", "")
}

/**
 * Jumps at once to the offset from computeDistanceToView; smoothScrollToView animates to the same
 * offset.
 */
fun NestedScrollView.scrollToView(view: View) {
    this.scrollTo(0, this.computeDistanceToView(view))
}

fun TabLayout.setPositionItemSelected(
    position: Int,
    selectedTypeFace: Typeface,
    unselectedTypeFace: Typeface,
    selectedColor: Int,
    unselectedColor: Int
) {
    // Assumes the TabLayout's first child is the strip holding one ViewGroup per tab.
    val tabs = this.getChildAt(0) as ViewGroup
    for (i in 0 until tabs.childCount) {
        val tab = tabs.getChildAt(i) as ViewGroup
        for (j in 0 until tab.childCount) {
            val tabChildAt = tab.getChildAt(j)
            if (tabChildAt is TextView) {
                // A position outside the tab range leaves every tab in the unselected style.
                if (position == i) {
                    tabChildAt.typeface = selectedTypeFace
                    tabChildAt.setTextColor(selectedColor)
                } else {
                    tabChildAt.typeface = unselectedTypeFace
                    tabChildAt.setTextColor(unselectedColor)
                }
            }
        }
    }
}

fun EditText.setText(text: String) {
    // Kotlin prefers an applicable member over an extension, so this calls EditText's own
    // setText(CharSequence).
    this.setText(text)
}

fun NestedScrollView.smoothScrollToView(view: View) {
    this.smoothScrollTo(0, computeDistanceToView(view))
}

fun List<Shop>.toAds(): List<Shop> {
    // The list holds whatever setIsAd(true) returns for each shop.
    return this.map { it.setIsAd(true) }
}

fun String.toDate(): Date {
    return try {
        // Trims fractional seconds to three digits before parsing, so ".123456" becomes ".123".
        // Parsing uses the default locale and time zone.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(this.replace("(\\.\\d{3})\\d+".toRegex(), "$1"))!!
    } catch (e: ParseException) {
        // Text that cannot be parsed falls back to the current time.
        Date()
    }
}

fun Date.toDateFormat(): String {
    // Writes milliseconds followed by a literal "000", giving six fraction digits that toDate
    // trims back to three.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'").format(this)
}

fun Double.toDistanceFormat(): String {
    // Rounds to one decimal, so 3.14159 gives "3.1km"; the decimal separator follows the default
    // locale.
    return "${String.format("%.1f", this)}km"
}

/**
 * Any value other than the three listed becomes "any".
 */
fun String.toGolfcourseTeeGoal(): String {
    return when (this) {
        "MAN" -> "man"
        "WOMAN" -> "woman"
        "COUPLE" -> "couple"
        else -> "any"
    }
}

/**
 * Anything but "JOIN" becomes "transferring".
 */
fun String.toGolfcourseTeeType(): String {
    return when (this) {
        "JOIN" -> "join"
        else -> "transferring"
    }
}

/**
 * Maps Korean precipitation labels to weather keys; unknown labels give an empty string.
 */
fun String.toGolfcourseTeeWeatherPty(): String {
    return when (this) {
        "비" -> "rain"
        "눈" -> "snow"
        "비/눈" -> "rain_and_snow"
        "소나기" -> "rain_shower"
        else -> ""
    }
}

/**
 * Maps Korean sky labels to weather keys; unknown labels give an empty string.
 */
fun String.toGolfcourseTeeWeatherSky(): String {
    return when (this) {
        "맑음" -> "sunny"
        "구름많음" -> "cloudy"
        "흐림" -> "mostly_cloudy"
        else -> ""
    }
}

fun String.toQuaberexDate(): Date {
    return try{
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Parses only the leading date, since SimpleDateFormat ignores trailing text. Text without
        // a valid date falls back to the current time.
        format.parse(this)!!
    }catch (e : ParseException){
        Date()
    }
}

fun Date.toQuaberexTimeText(): String {
    val dateFormatter = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
    return dateFormatter.format(this)
}

/**
 * Maps swing phase codes to Korean titles; unknown codes are returned unchanged.
 */
fun String.toSwingAnalysisTitle(): String{
    var result = this

    when(this){
        "ADDRESS" -> result = "어드레스"
        "TAKEAWAY" -> result = "테이크 어웨이"
        "BACKSWING" -> result = "백스윙"
        "TOP" -> result = "탑"
        "DOWNSWING" -> result = "다운스윙"
        "IMPACT" -> result = "임팩트"
        "FINISH" -> result = "피니시"
        "FOLLOW" -> result = "팔로우 스루"
        "SUMMARY" -> result = "전체 요약"
        else -> {}
    }

    return result
}

/**
 * Maps measurement codes to Korean titles; unknown codes are returned unchanged, and some codes
 * share a title.
 */
fun String.toTargetTitleText(): String {
    var result = this

    when(this){
        "SPINE-ANGLE" -> result = "척추 각도"
        "UPPER-TILT" -> result = "상체 기울임"
        "STANCE-RATIO" -> result = "스탠스"

        "HIP-LINE" -> result = "힙 라인"
        "HEAD-LOC" -> result = "머리 위치"
        "SHOULDER-LOC" -> result = "어깨 회전"

        "RIGHT-ARM-ANGLE" -> result = "오른팔 각도"
        "LEFT-ARM-ANGLE" -> result = "왼팔 각도"
        "HIP-ROTATION" -> result = "골반 회전"
        "SHOULDER_ANGLE" -> result = "어깨 기울임"

        "HIP-SHIFTED" -> result = "골반 좌우 움직임"
        "WEIGHT-SHIFT" -> result = "체중 이동"

        "HIP-HANGING-BACK" -> result = "체중 이동 - 하체"
        "SHOULDER-HANGING-BACK" -> result = "체중 이동 - 상체"

        "RIGHT-DISTANCE" -> result = "오른팔 - 몸통 간격"
        "LEFT-DISTANCE" -> result = "왼팔 - 몸통 간격"
        "LEFT-ARMPIT-ANGLE" -> result = "왼쪽 겨드랑이 각도"
        "RIGHT-ARMPIT-ANGLE" -> result = "오른쪽 겨드랑이 각도"

        "FINISH-ANGLE" -> result = "체중 이동"
        "HIP-ANGLE" -> result = "골반 회전"
        "SHOULDER-ANGLE" -> result = "어깨 각도"
        "RIGHT-LEG-ANGLE" -> result = "오른쪽 다리 각도"
        "LEFT-LEG-ANGLE" -> result = "왼 다리 각도"
        "LOWER-ANGLE" -> result = "하체 각도"
        "V-ZONE" -> result = "V존"

        else -> {}
    }

    return result
}

/**
 * Values are turned into strings with toString, so a null value becomes the text "null".
 */
fun <K, V> Map<K, V>.toVarargArray(): Array<out Pair<K, String>> =
    map { Pair(it.key, it.value.toString()) }.toTypedArray()

/**
 * Returns GONE rather than INVISIBLE, so a hidden view gives up its layout space; toVisibleInverse
 * flips the condition.
 */
fun toVisible(condition: Boolean): Int {
    return if(condition) View.VISIBLE else View.GONE
}

fun toVisibleInverse(condition: Boolean): Int {
    return if(condition) View.GONE else View.VISIBLE
}

/**
 * Maps each emitted flag to a visibility constant for use with View.setVisibility.
 */
fun Observable<Boolean>.toVisibleObservable(): Observable<Int> =
    this.map { visible ->
        if(visible) View.VISIBLE else View.GONE
    }

/**
 * A LiveData with no value yet gives an empty list instead of null.
 */
fun <T> LiveData<out MutableList<T>>.value(): List<T> {
    return this.value ?: emptyList()
}
