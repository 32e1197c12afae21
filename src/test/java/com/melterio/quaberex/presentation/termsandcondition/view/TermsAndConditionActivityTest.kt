/*
 * Tests the terms screen started with an invitation code. Select-all followed by submit must
 * finish the screen, start the login screen with the sign-up flag set, and store the terms
 * agreement. Ticking only the service and privacy terms must leave submit without effect. Taps
 * take effect at the end of a window, so each tap is waited on or the looper is idled before the
 * next one.
 */
package com.melterio.quaberex.presentation.termsandcondition.view

import android.view.View
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class TermsAndConditionActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Every test starts the screen with the same invitation code extra.
     */
    private fun start() = Robolectric.buildActivity(TermsAndConditionActivity::class.java,
        android.content.Intent().putExtra(IntentExtras.EDATA_INVITATION_CODE, "INV9001")).setup()

    @Test
    fun acceptingAllTermsGoesOnToTheSignUpLogin() {
        start().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.selectAllButton).performClick()
            // Taps pass at the end of their 300 ms window: the terms are ticked before "submit" is tapped, else either may pass first.
            waitFor("every term ticked") { activity.findViewById<View>(R.id.submitButton).isSelected }
            activity.findViewById<View>(R.id.submitButton).performClick()
            // Finishing is awaited first, and the started intent is read only after it.
            waitFor("the login") { activity.isFinishing }
            val next = shadowOf(activity).nextStartedActivity
            // The login class is compared by its name as a string, since it is not imported here.
            assertEquals("com.melterio.quaberex.presentation.login.view.LoginActivity", next.component!!.className)
            assertTrue(next.getBooleanExtra(IntentExtras.FLAG_NEED_START_SIGN_UP, false))
            assertTrue(PreferenceHelper.getPreferenceBoolean(activity, IntentExtras.PREF_TERMS_AGREE, false))
        }
    }

    @Test
    fun submitIsRefusedWhileATermIsUnchecked() {
        start().use { controller ->
            val activity = controller.get()
            // Only two of the terms are ticked, so not all of them are.
            activity.findViewById<View>(R.id.serviceContainer).performClick()
            // Idling lets each tap's delayed handling run before the next tap.
            ShadowLooper.idleMainLooper()
            activity.findViewById<View>(R.id.privacyContainer).performClick()
            ShadowLooper.idleMainLooper()
            activity.findViewById<View>(R.id.submitButton).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
            // With false as the default, this passes whether the key is unset or stored as false.
            assertFalse(PreferenceHelper.getPreferenceBoolean(activity, IntentExtras.PREF_TERMS_AGREE, false))
        }
    }
}
