/*
 * Tests the target detail screen opened directly with a target extra, and the detail screen's
 * target rows and title strip that lead to it. open builds the target screen for step ADDRESS with
 * an optional target, then lets posted work run. The tests that use SwingAnalysisDetailActivity
 * start the local API, seed analysis 31, sign in, and stop the server themselves; Koin is stopped
 * after every test. Rows and titles become views only after a measure and layout pass, so those
 * tests lay the views out by hand before reading their children.
 */
package com.melterio.quaberex.presentation.swingAnalysisTargetDetail.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonParser
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SwingAnalysisTargetDetailActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Five rounds of a 20 ms sleep plus a main-looper idle, about 100 ms in all, let work posted
     * from other threads reach the views before the asserts.
     */
    private fun open(target: SwingAnalysisStepTarget?) = Robolectric.buildActivity(
        SwingAnalysisTargetDetailActivity::class.java,
        Intent().putExtra("step", "ADDRESS").apply { target?.let { putExtra("target", it) } }
    ).setup().also { repeat(5) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }

    @Test
    fun aMeasuredTargetIsChartedAgainstTheTourAverageAndAFailedOneIsNot() {
        // A point of 0.3 is a measured value, so the chart is shown with the min and max
        // descriptions at its ends and a fixed middle label.
        open(SwingAnalysisStepTarget(target = "SPINE-ANGLE", point = 0.3, type = "npn", title = "척추",
            minDescription = "숙임", maxDescription = "세움", measurementMethodDescription = "측정")).use { controller ->
            val activity = controller.get()
            assertEquals("척추 각도", activity.findViewById<TextView>(R.id.targetTextView).text.toString())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.chartContainer).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.failedImageView).visibility)
            assertEquals("숙임", activity.findViewById<TextView>(R.id.leftTextView).text.toString())
            assertEquals("투어 프로들의 평균", activity.findViewById<TextView>(R.id.midTextView).text.toString())
            assertEquals("세움", activity.findViewById<TextView>(R.id.rightTextView).text.toString())
        }
        // A point of -1.0 is the failed case: the chart is hidden and the failure image is shown
        // instead.
        open(SwingAnalysisStepTarget(target = "SPINE-ANGLE", point = -1.0, type = "npn")).use { controller ->
            val activity = controller.get()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.chartContainer).visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.failedImageView).visibility)
        }
    }

    @Test
    fun aTargetOfAnAnalysedStepOpensItsDetail() {
        val server = startApi()
        server.collections.getOrPut("swings") { mutableListOf() }.add(JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000",
            "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4", "analysisStatus": "COMPLETE", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT"}""").asJsonObject)
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 31)
        Robolectric.buildActivity(SwingAnalysisDetailActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            val targets = activity.findViewById<RecyclerView>(R.id.targetRecyclerView)
            // the first step shown, the address, with the targets measured at it
            waitFor("the address step's targets") { targets.measure(1080, 1920); targets.layout(0, 0, 1080, 1920); targets.childCount > 0 }
            // its frame, which shows through the joints and support lines laid over it
            val layers = listOf(R.id.swingAnalysisImageView, R.id.swingAnalysisJointImageView, R.id.swingAnalysisSupportLineImageView)
            // Returns the alpha of a layer's top-left pixel, or null while that layer holds no
            // bitmap yet.
            fun cornerAlpha(id: Int) = (activity.findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap?.let { Color.alpha(it.getPixel(0, 0)) }
            waitFor("the step's pictures") { layers.all { cornerAlpha(it) != null } }
            // The frame is opaque (255) while both overlays are fully transparent (0) at that
            // corner, which is how the frame shows through them.
            assertEquals(listOf(255, 0, 0), layers.map { cornerAlpha(it) })
            // and their titles in the strip above them, each as tall as a tap
            val titles = activity.findViewById<RecyclerView>(R.id.targetTitleRecyclerView)
            val window = activity.window.decorView
            // Lays out the whole window at its own size, so the title strip gets real child
            // heights.
            window.measure(View.MeasureSpec.makeMeasureSpec(window.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.height, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, window.width, window.height)
            // 48 dp is converted to pixels with the screen density; at density 2.0, for example, a
            // title must be at least 96 px tall.
            assertTrue("the first target title is ${titles.getChildAt(0)?.height}px high",
                titles.isShown && (titles.getChildAt(0)?.height ?: 0) >= 48 * activity.resources.displayMetrics.density)
            // a tap on the second title scrolls the targets down to its row
            val scroll = activity.findViewById<NestedScrollView>(R.id.swingAnalysisScrollView)
            // Tapping the second title must scroll the scroll view down to that title's row, so
            // scrollY moves off 0.
            titles.getChildAt(1).performClick()
            assertTrue("the targets are scrolled to ${scroll.scrollY}px", scroll.scrollY > 0)
            targets.getChildAt(0).findViewById<View>(R.id.moreButton).performClick()
            // The intent started by the first row's more button is captured and launched again, so
            // the target carried in it is checked on a fresh screen.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SwingAnalysisTargetDetailActivity::class.java.name, next.component!!.className)
            Robolectric.buildActivity(SwingAnalysisTargetDetailActivity::class.java, next).setup().use {
                waitFor("the target") { it.get().findViewById<TextView>(R.id.targetTextView).text.toString() == "척추 각도" }
            }
        }
        server.stop()
    }

    @Test
    fun scrollingToARowBelowAnUnnamedTargetHighlightsThatRowsTitle() {
        val server = startApi()
        server.collections.getOrPut("swings") { mutableListOf() }.add(JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000",
            "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4", "analysisStatus": "COMPLETE", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT"}""").asJsonObject)
        signIn()
        Robolectric.buildActivity(SwingAnalysisDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 31)).setup().use { controller ->
            val activity = controller.get()
            // Waits for the loaded address step and keeps it as the base for an edited copy.
            val step = activity.viewModel.addressStepLiveData.let { live -> waitFor("the address step") { live.value != null }; live.value!! }
            // the step as a reply with an unnamed target first: a row, but no title
            activity.viewModel.addressStepLiveData.postValue(step.copy(data = step.data!!.copy(targets = listOf(SwingAnalysisStepTarget(target = "")) + step.data!!.targets!!)))
            val targets = activity.findViewById<RecyclerView>(R.id.targetRecyclerView)
            val titles = activity.findViewById<RecyclerView>(R.id.targetTitleRecyclerView)
            val window = activity.window.decorView
            // Idles the main looper so posted values reach the adapters, then measures and lays
            // out the window at its own size.
            fun layOut() { ShadowLooper.idleMainLooper(); window.measure(View.MeasureSpec.makeMeasureSpec(window.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.height, View.MeasureSpec.EXACTLY)); window.layout(0, 0, window.width, window.height) }
            // Four rows means the unnamed row plus three named ones, and the title strip holds
            // only those three.
            waitFor("the four rows") { layOut(); targets.childCount == 4 }
            val scroll = activity.findViewById<NestedScrollView>(R.id.swingAnalysisScrollView)
            // Scrolling by the first two rows' heights puts the top of the view at the third row.
            scroll.scrollTo(0, targets.getChildAt(0).height + targets.getChildAt(1).height) // the third row, the second named target
            layOut()
            // Only the second title is selected, so rows map to titles with the unnamed row
            // skipped: row three goes to title two.
            assertEquals(listOf(false, true, false), (0 until titles.childCount).map { titles.getChildAt(it).findViewById<View>(R.id.titleTextView).isSelected })
        }
        server.stop()
    }

    @Test
    fun aStepWithoutTargetsShowsNoneOfThePreviousStepsTargets() {
        val server = startApi()
        server.collections.getOrPut("swings") { mutableListOf() }.add(JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000",
            "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4", "analysisStatus": "COMPLETE", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT"}""").asJsonObject)
        signIn()
        Robolectric.buildActivity(SwingAnalysisDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 31)).setup().use { controller ->
            val activity = controller.get()
            val targets = activity.findViewById<RecyclerView>(R.id.targetRecyclerView)
            val titles = activity.findViewById<RecyclerView>(R.id.targetTitleRecyclerView)
            // Both adapters are required to be filled first, so their later emptying is a real
            // change.
            waitFor("the address step's targets") { targets.adapter!!.itemCount > 0 && titles.adapter!!.itemCount > 0 }
            // the top step as a reply that measured no target, then the user moves to it
            val top = activity.viewModel.topStepLiveData.let { live -> waitFor("the top step") { live.value != null }; live.value!! }
            // Set with value rather than posted, so the change is in place before setCurrentStep
            // switches to that step.
            activity.viewModel.topStepLiveData.value = top.copy(data = top.data!!.copy(targets = emptyList()))
            activity.viewModel.setCurrentStep("TOP")
            // Reads the adapters' item counts, so no layout pass is needed.
            waitFor("no target rows or titles") { targets.adapter!!.itemCount == 0 && titles.adapter!!.itemCount == 0 }
        }
        server.stop()
    }

    @Test
    fun withoutATargetTheScreenCloses() {
        // With no target extra, the screen finishes during setup.
        open(null).use { assertTrue(it.get().isFinishing) }
    }
}
