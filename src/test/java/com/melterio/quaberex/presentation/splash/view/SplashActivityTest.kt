package com.melterio.quaberex.presentation.splash.view

import android.content.Intent
import app.quaberex.util.IntentExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
            assertEquals("", next.getStringExtra(IntentExtras.FLAG_FCM_TITLE))
            assertTrue(activity.isFinishing)
        }
    }
}
