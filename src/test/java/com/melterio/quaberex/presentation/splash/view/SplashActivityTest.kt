/*
 * Checks that the splash screen passes on what it was launched with to the banner splash screen:
 * push extras in one test, and in the other each app link the manifest routes to the splash. The
 * splash starts the next screen during setup, so both tests read the started intent right after
 * setup.
 */
package com.melterio.quaberex.presentation.splash.view

import android.content.Intent
import android.net.Uri
import app.quaberex.util.IntentExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun handsPushExtrasOnToBannerSplashAndFinishes() {
        val launch = Intent(Intent.ACTION_MAIN)
            .putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_BOOK)
            .putExtra(IntentExtras.FLAG_FCM_VALUE, "42")
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(
                "com.melterio.quaberex.presentation.bannerSplash.view.BannerSplashActivity",
                next.component!!.className
            )
            assertEquals(IntentExtras.FLAG_FCM_BOOK, next.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
            assertEquals("42", next.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
            // A title extra that was never set is passed on as an empty string, not null.
            assertEquals("", next.getStringExtra(IntentExtras.FLAG_FCM_TITLE))
            // Once it has handed on, the splash finishes itself.
            assertTrue(activity.isFinishing)
        }
    }

    /** A tapped link of the app (OneLink, golfapp://) opens the splash, which hands it on to the banner splash. */
    @Test
    fun theAppsLinksOpenTheSplashAndAreHandedOn() {
        // One HTTPS link and one custom-scheme link, each tapped from a browser.
        listOf("https://app.onelink.example/ONELINK_ID/share?shopId=S100", "golfapp://golfapp.example?bookId=42").forEach { link ->
            val tapped = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // Resolving through the package manager checks the manifest's intent filters, not just
            // the activity; a null target fails on the !! below.
            val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(tapped, 0)
            assertEquals(SplashActivity::class.java.name, target!!.activityInfo.name)
            // The resolved component is set on the intent, and the link is expected unchanged as
            // the data of the next started activity.
            Robolectric.buildActivity(SplashActivity::class.java, tapped.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().use { controller ->
                assertEquals(link, shadowOf(controller.get()).nextStartedActivity.data.toString())
            }
        }
    }
}
