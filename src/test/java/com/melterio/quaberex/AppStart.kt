package com.melterio.quaberex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.melterio.quaberex.presentation.splash.view.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn test -Dtest=AppStart`): launches the launcher activity as Android
 * would, follows each activity it starts, prints where it got and the text of each window's view tree,
 * and saves a PNG of each window under target/ (drawn in Robolectric's default graphics mode, which
 * draws no pixels: the splash's keep-on-screen condition never lets native drawing settle). Not a
 * test: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // The stand-in servers on 127.0.0.1, the app pointed at them, and the Kakao sign-in's test user.
        AgmGlobal.setAPIMode(stubs.api.ApiServer().start(0))
        System.setProperty("chat.api.host", stubs.chat.ChatServer().start().http)
        System.setProperty("kakao.test.user.id", System.getProperty("kakao.test.user.id") ?: "1001")
        System.setProperty("kakao.test.user.nickname", System.getProperty("kakao.test.user.nickname") ?: "tester")
        dropAppsFlyerFailures() // AppsFlyer's SDK cannot run on a JVM; a device runs it
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var activityClass: Class<out Activity> = SplashActivity::class.java
        repeat(5) {
            val controller = Robolectric.buildActivity(activityClass, intent).setup()
            val activity = controller.get()
            println("START reached ${activity.javaClass.name}")
            // The screen moves on when its timers and server replies are in (the splash banner waits
            // for its delay): the main looper's clock goes on with real time until it does, or 15 s.
            var next: Intent? = null
            val end = System.currentTimeMillis() + 15_000
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                next = shadowOf(activity).nextStartedActivity
            }
            save(activity)
            if (next == null) return
            // A screen that finished itself is destroyed, as Android does, before the next one starts.
            if (activity.isFinishing) controller.pause().stop().destroy()
            val name = next.component?.className ?: return println("START next intent: $next")
            @Suppress("UNCHECKED_CAST")
            activityClass = try {
                Class.forName(name) as Class<out Activity>
            } catch (e: ClassNotFoundException) {
                return println("START next activity $name is not in the build yet")
            }
            intent = next
        }
    }

    private fun save(activity: Activity) {
        val root = activity.window.decorView
        val width = 1080
        val height = 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START window saved to ${file.path}")
        dump(root, "  ")
    }

    private fun dump(view: View, indent: String) {
        println("$indent${view.javaClass.simpleName}" + ((view as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
