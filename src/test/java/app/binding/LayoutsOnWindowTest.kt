package app.binding

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab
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

/**
 * The views that the code taps can be tapped on a device: on the window that Robolectric gives an
 * activity, each one that shows is laid out at least 48dp each way (a grid's cell: its column's
 * width), can be scrolled to, and lies under no later sibling. The layouts and their tapped ids come
 * from src/test/resources/layouts-tapped.txt, listed from the code; a layout marked `list` (or
 * `list/N`, a grid of N columns) is a row of a list of the window's size, one marked `dialog` gets at
 * most the window, as a dialog does, and `itemView` is a row itself, which its adapter taps.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsOnWindowTest {

    @Test
    fun tappedViewsLieOnTheWindow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val decor = activity.window.decorView
        val (width, height) = decor.width to decor.height
        val lines = javaClass.getResource("/layouts-tapped.txt")!!.readText().lines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertTrue("no layouts listed", lines.size > 300)
        val failures = lines.flatMap { line ->
            val words = line.split(" ")
            val layout = activity.resources.getIdentifier(words[0], "layout", activity.packageName)
            content.removeAllViews()
            val how = words.getOrNull(1).orEmpty()
            val list = if (how.startsWith("list")) RecyclerView(activity).apply {
                layoutManager = GridLayoutManager(activity, how.substringAfter("/", "1").toInt())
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
            if (list != null) {
                // each image of a row, shown, gets what the code loads into it, a picture as big as the window: it keeps its fixed size
                val images = views(root).filterIsInstance<ImageView>()
                images.forEach { it.visibility = View.VISIBLE; it.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = width; intrinsicHeight = height }) }
                fit()
                images.filter { it.height >= height }.forEach { problems += "${if (it.id != View.NO_ID) it.resources.getResourceEntryName(it.id) else "an image"} takes the window with a window-sized picture" }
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
