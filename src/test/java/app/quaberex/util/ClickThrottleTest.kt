/*
 * Checks that ClickThrottle's click streams let only the first tap of a burst through. A
 * TestScheduler replaces RxJava's computation scheduler, so time moves only when the test calls
 * advanceTimeBy. setUp installs that hook before any stream is built, and tearDown resets the
 * plugins so later tests get real schedulers.
 */
package app.quaberex.util

import android.view.View
import org.robolectric.RuntimeEnvironment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Repeated taps on a button reach the screen once per throttle window. */
@RunWith(RobolectricTestRunner::class)
class ClickThrottleTest {

    private val scheduler = TestScheduler()
    private lateinit var view: View

    @Before
    fun setUp() {
        // Every later lookup of the computation scheduler returns the test scheduler, so the
        // throttle windows follow advanceTimeBy and not the wall clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        view = View(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun throttleClickLetsOneClickThroughPerWindow() {
        val clicks = ClickThrottle.throttleClick(view).test()
        repeat(3) { view.performClick() }
        // Three taps at the same instant give one value. After 300 ms a new window is open, so the
        // next burst adds exactly one more.
        scheduler.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        clicks.assertValueCount(1)
        repeat(2) { view.performClick() }
        scheduler.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        clicks.assertValueCount(2)
    }

    @Test
    fun longThrottleLetsTheFirstClickThroughAndDropsTheRestForHalfASecond() {
        val clicks = ClickThrottle.throttleLongClick(view).test()
        view.performClick()
        clicks.assertValueCount(1)
        // At 499 ms the window is still closed and the tap is dropped. One more millisecond
        // reaches 500, and the next tap passes.
        scheduler.advanceTimeBy(499, TimeUnit.MILLISECONDS)
        view.performClick()
        clicks.assertValueCount(1)
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        view.performClick()
        clicks.assertValueCount(2)
    }
}
