package app.binding

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab
import com.airbnb.lottie.LottieAnimationView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The views that the code taps can be tapped on a device: on the window that Robolectric gives an
 * activity, each one that shows is laid out at least 48dp each way (a grid's cell: its column's
 * width), can be scrolled to, and lies under no later sibling. The layouts and their tapped ids come
 * from src/test/resources/layouts-tapped.txt, listed from the code; a layout marked `list` (or
 * `list/N`, a grid of N columns) is a row of a list of the window's size, one marked `sideways` a row
 * of a horizontal list, narrower than the window; one marked `dialog` gets at most the window, as a
 * dialog does, and `itemView` is a row itself, which its adapter taps. Read from the app's code: a
 * container whose visibility the code sets holds the views named with its prefix, and an image that
 * the code loads a picture into keeps its size whatever the picture; the texts of a row show and
 * lie apart, as the shown texts of every layout do; a tapped image without art shows a
 * word by it; an image that shows, given no picture by the code, has art and a size; a text that
 * shows, filled by no code, has words or a hint.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsOnWindowTest {

    @Test
    fun tappedViewsLieOnTheWindow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val decor = activity.window.decorView
        val (width, height) = decor.width to decor.height
        val gap = (8 * activity.resources.displayMetrics.density).toInt()
        val lines = javaClass.getResource("/layouts-tapped.txt")!!.readText().lines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertTrue("no layouts listed", lines.size > 300)
        val failures = lines.flatMap { line ->
            val words = line.split(" ")
            val layout = activity.resources.getIdentifier(words[0], "layout", activity.packageName)
            content.removeAllViews()
            val how = words.getOrNull(1).orEmpty()
            val list = if (how.startsWith("list") || how == "sideways") RecyclerView(activity).apply {
                layoutManager = if (how == "sideways") LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    else GridLayoutManager(activity, how.substringAfter("/", "1").toInt())
                adapter = Rows(layout)
            } else null
            val view = list ?: LayoutInflater.from(activity).inflate(layout, content, false)
            // a dialog gets at most the window; another layout that wraps its height is a part of a screen's scrolling column
            if (list == null && how != "dialog" && view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) content.addView(ScrollView(activity).apply { addView(view) }) else content.addView(view)
            val fit = { decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); decor.layout(0, 0, width, height) }
            fit()
            val root = list?.getChildAt(0) ?: view
            val tapped = words.drop(1).map { activity.resources.getIdentifier(it, "id", activity.packageName) }.toSet()
            val problems = views(root).filter { (it.id in tapped || it === root && "itemView" in words) && shown(it) }.mapNotNull { problem(it, width / how.substringAfter("/", "1").toInt()) }.toMutableList()
            // a scrolling column followed by a screen's main view is no higher than the views it holds: the main view starts right under them
            views(root).filterIsInstance<ScrollView>().filter { it.childCount == 1 && (it.parent as ViewGroup).indexOfChild(it) < (it.parent as ViewGroup).childCount - 1 && it.height > it.getChildAt(0).height }
                .forEach { problems += "the scrolling column is ${it.height}px high around ${it.getChildAt(0).height}px of views, a blank band above the view after it" }
            // an image button without art (a placeholder) that the code taps shows a word laid just before it
            val bare = Regex("""<[\w.]*Image(?:View|Button)\s[^>]*?android:id="@\+id/(\w+)"[^>]*?android:src="@drawable/placeholder_""")
                .findAll(File("src/main/res/layout/${words[0]}.xml").readText()).map { it.groupValues[1] }.toSet() - pictured
            views(root).filter { it is ImageView && it.id in tapped && name(it) in bare && shown(it) }.forEach { image ->
                val row = image.parent as ViewGroup
                val word = row.getChildAt(row.indexOfChild(image) - 1) as? TextView
                if (word == null || !shown(word) || word.text.isBlank() || !Rect.intersects(rect(word), rect(image).apply { inset(-gap, -gap) })) problems += "${name(image)} shows no word"
            }
            // an image of a layout the app inflates that shows and gets no picture from the code (a Lottie view plays an animation) has art of its own and a size
            if (words[0] in inflated) views(root).filterIsInstance<ImageView>().filter { shown(it) && it !is LottieAnimationView && name(it) in declared && name(it) !in drawn && !left.containsMatchIn("${words[0]} ${name(it)}") }
                .filter { it.drawable == null && it.background == null || it.width == 0 || it.height == 0 }
                .forEach { problems += "${name(it).ifEmpty { "an image" }} shows nothing: ${it.width}x${it.height}, ${if (it.drawable == null) "no" else "a"} drawable" }
            // a text or button of a layout the app inflates that shows and that the code never fills has words or a hint of its own
            // (the texts a library view's stand-in makes for itself are that view's, not the layout's)
            if (words[0] in inflated) views(root).filterIsInstance<TextView>().filter { shown(it) && it !is EditText && it !is CompoundButton && name(it) in declared && name(it) !in written && !madeByStandIn(it) }
                .filter { it.text.isBlank() && it.hint.isNullOrBlank() }.forEach { problems += "${name(it).ifEmpty { "a text" }} shows no words" }
            // a container that the code shows or hides, left empty, while the views named after it lie beside it
            views(root).filter { it is ViewGroup && it.childCount == 0 && name(it) in toggled }.forEach { box ->
                views(box.parent as View).filter { name(it).startsWith(name(box).removeSuffix("Container")) && !name(it).endsWith("Container") }
                    .forEach { problems += "${name(it)} lies beside ${name(box)}, which the code shows or hides" }
            }
            // each image of a row (and each one of a screen that the code loads), shown, keeps its size from a 1px picture to one as big as the window
            val images = views(root).filterIsInstance<ImageView>().filter { list != null || name(it) in loaded }
            val sizes = listOf(1, width).map { side ->
                images.forEach { it.visibility = View.VISIBLE; it.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = side; intrinsicHeight = side * height / width }) }
                fit()
                images.map { it.width to it.height }
            }
            images.indices.filter { sizes[0][it] != sizes[1][it] }.forEach { problems += "${name(images[it]).ifEmpty { "an image" }} is ${sizes[0][it]} with a 1px picture, ${sizes[1][it]} with a window-sized one" }
            if (how == "sideways" && root.width >= width) problems += "the row takes the window's width in a sideways list"
            if (list != null) {
                // the texts of a row, each given one, show and lie apart
                val texts = views(root).filterIsInstance<TextView>().filter { shown(it) }.onEach { if (it.text.isEmpty()) it.text = name(it) }
                fit()
                texts.filter { it.width == 0 }.forEach { problems += "${name(it)} shows no text" }
                val rects = texts.map { Rect().apply { it.getGlobalVisibleRect(this) } }
                texts.indices.forEach { i -> (i + 1 until texts.size).filter { Rect.intersects(rects[i], rects[it]) }.forEach { problems += "${name(texts[i])} overlaps ${name(texts[it])}" } }
            } else {
                // the layout's own texts with words that show lie apart, as those of a row: no text drawn over another
                val texts = views(root).filterIsInstance<TextView>().filter { shown(it) && it.text.isNotBlank() && name(it) in declared }.map { it to seen(it, root) }.filterNot { it.second.isEmpty }
                texts.indices.forEach { i -> (i + 1 until texts.size).filter { Rect.intersects(texts[i].second, texts[it].second) }
                    .forEach { problems += "${name(texts[i].first).ifEmpty { "\"${texts[i].first.text}\"" }} overlaps ${name(texts[it].first).ifEmpty { "\"${texts[it].first.text}\"" }}" } }
            }
            problems.map { "${words[0]}: $it" }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    private class Rows(val layout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 2
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /** Names in the app's code: the containers whose visibility it sets, the images it loads a picture into. */
    private val code by lazy { File("src/main/java").walk().filter { it.extension == "kt" || it.extension == "java" }.map { it.readText() }.toList() }
    private fun named(pattern: String) = code.flatMap { text -> Regex(pattern).findAll(text).map { it.groupValues[1] }.toList() }.toSet()
    private val toggled by lazy { named("""\.(\w+Container)\??\.(?:visibility|setVisibility|isVisible|isGone|isInvisible)\b""") }
    private val loaded by lazy { named("""\.into\(\s*(?:[\w?!]+\.)*(\w+)\s*\)""") }
    private val pictured by lazy { loaded + named("""\b(\w+)\??\.setImage\(""") }
    /** The images the code gives a picture, a background or a tint; dividers, overlays, backgrounds, map-marker parts and sizing stand-ins keep no art. */
    private val drawn by lazy { pictured + named("""\b(\w+)\??\.(?:setImage\w*|setBackground\w*|background\s*=|imageTintList|setColorFilter|load)\b""") }
    /** The texts the code fills or hints, through a binding's field, a holder's or R.id, or a name given to one of them. */
    private val written by lazy {
        val set = named("""\b(\w+)\)*\??\.(?:(?:text|hint)\s*=(?!=)|(?:setText|append|setHint)\(|(?:apply|run)\s*\{(?=[^{}]*?\btext\s*=(?!=)))""")
        set + code.flatMap { Regex("""\b(\w+)(?:\s*:[^=\n]*)?\s*=\s*[\w?!.<>(]*?\.(\w+)\)?\s*$""", RegexOption.MULTILINE).findAll(it).filter { m -> m.groupValues[1] in set }.map { m -> m.groupValues[2] }.toList() }
    }
    /** The ids of the app's layouts (and none): an image with another id is a library's own, as a player's artwork. */
    private val declared by lazy { File("src/main/res/layout").listFiles()!!.flatMap { file -> Regex("""@\+id/(\w+)""").findAll(file.readText()).map { it.groupValues[1] }.toList() }.toSet() + "" }
    private val left = Regex("Divider|Overlay|Background|Marker|fake", RegexOption.IGNORE_CASE)
    /** The layouts that the app inflates: named in its code (R.layout, or the binding class that inflates one), or included in one that is. */
    private val inflated by lazy {
        val (bindings, app) = code.filter { "abstract class LayoutIds" !in it }.partition { "implements ViewBinding" in it }
        val bound = bindings.mapNotNull { Regex("""class (\w+) implements ViewBinding[\s\S]*?inflate\([\w.]*?(?:layout|LayoutIds)\.(\w+)""").find(it)?.destructured }.associate { (name, layout) -> layout to name }
        val words = app.flatMap { text -> Regex("""(?:layout\.)?\w+""").findAll(text).map { it.value }.toList() }.toSet()
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        generateSequence(layouts.filter { "layout.$it" in words || (bound[it] ?: "") in words }.toSet()) { found ->
            found + found.flatMap { Regex("""@layout/(\w+)""").findAll(File("src/main/res/layout/$it.xml").readText()).map { m -> m.groupValues[1] }.toList() }
        }.zipWithNext().first { (a, b) -> a == b }.first
    }

    /** The part of [view] that the views around it up to [root] leave seen; a scrolling column shows all it holds. */
    private fun seen(view: View, root: View) = rect(view).apply {
        generateSequence(view) { it.parent as? View }.takeWhile { it !== root.parent }.drop(1)
            .filter { it !is ScrollView && it !is HorizontalScrollView && it !is NestedScrollView }.forEach { if (!intersect(rect(it))) setEmpty() }
    }

    private fun rect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** An unnamed view that a library view's stand-in (a class of stubs/) adds to itself. */
    private fun madeByStandIn(view: View) = view.id == View.NO_ID && (view.parent as? View)?.javaClass?.name?.substringBeforeLast('.')?.let { File("stubs/" + it.replace('.', '/')).isDirectory } == true

    private fun name(view: View) = if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(view: View): Boolean = generateSequence(view) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    /** What keeps [view] from being tapped: under 48dp, out of reach, or under a later sibling. */
    private fun problem(view: View, cell: Int): String? {
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "the row"
        // 48dp each way, or the width of a grid's cell where the window has less than 48dp a column
        val least = (48 * view.resources.displayMetrics.density).toInt()
        if (view.width < minOf(least, cell) || view.height < least) return "$name is ${view.width}x${view.height}, under 48dp"
        generateSequence(view) { it.parent as? View }.zipWithNext().forEach { (child, parent) ->
            if (parent is DrawerLayout && (child.layoutParams as DrawerLayout.LayoutParams).gravity != 0) parent.openDrawer(child, false)
        }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = location[0] + view.width / 2 to location[1] + view.height / 2
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible) || !visible.contains(x, y)) return "$name can't be scrolled onto the window (visible $visible)"
        generateSequence(view) { it.parent as? View }.zipWithNext().forEach { (child, parent) ->
            val group = parent as ViewGroup
            for (i in group.indexOfChild(child) + 1 until group.childCount) {
                val sibling = group.getChildAt(i)
                val bounds = Rect()
                if (sibling.visibility == View.VISIBLE && sibling.getGlobalVisibleRect(bounds) && bounds.contains(x, y)) {
                    return "$name is under ${sibling.javaClass.simpleName} ${if (sibling.id != View.NO_ID) sibling.resources.getResourceEntryName(sibling.id) else ""}"
                }
            }
        }
        return null
    }

    @Test
    @Config(application = AgmGlobal::class)
    fun containerTabsLieOnTheWindowWithTheHomeTabShown() {
        val server = startApi()
        try {
            dropAppsFlyerFailures()
            signIn("test-user-9001")
            val intent = Intent().putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_APP)
                .putExtra(IntentExtras.FLAG_FCM_TITLE, "").putExtra(IntentExtras.FLAG_FCM_BODY, "").putExtra(IntentExtras.FLAG_FCM_VALUE, "")
            Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().use { controller ->
                val activity = controller.get()
                waitFor("the home tab") { activity.getFragmentForViewType(MainTab.VIEW_TYPE_HOME)?.let { it.isAdded && !it.isHidden } == true }
                val decor = activity.window.decorView
                val window = Rect(0, 0, decor.width, decor.height)
                val home = activity.getFragmentForViewType(MainTab.VIEW_TYPE_HOME)!!.requireView()
                assertTrue("the home tab is not on the window", shown(home) && home.getGlobalVisibleRect(Rect()))
                val bar = activity.findViewById<View>(R.id.bottomNavigation)
                listOf(R.id.homeContainer, R.id.mapContainer, R.id.lessonContainer, R.id.communityContainer, R.id.myContainer).forEach { id ->
                    val tab = bar.findViewById<View>(id) ?: error("${activity.resources.getResourceEntryName(id)} is not in the bottom navigation")
                    val rect = Rect()
                    assertTrue("${tab.resources.getResourceEntryName(id)} is not wholly on the window",
                        shown(tab) && tab.getGlobalVisibleRect(rect) && rect.width() == tab.width && rect.height() == tab.height && window.contains(rect))
                }
            }
        } finally {
            stopKoin()
            server.stop()
        }
    }
}
