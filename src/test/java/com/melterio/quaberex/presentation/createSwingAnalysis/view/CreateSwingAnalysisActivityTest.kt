/*
 * Checks that the swing-analysis screen loads a chosen clip into its ExoPlayer view and reaches
 * the ready state. The test writes a tiny WAV file to the app cache, starts the activity with its
 * path, and polls while advancing the main looper's clock, because the player only moves when time
 * passes. Koin, which the app starts, is stopped after each test.
 */
package com.melterio.quaberex.presentation.createSwingAnalysis.view

import android.content.Intent
import android.os.Looper
import app.quaberex.util.IntentExtras
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CreateSwingAnalysisActivityTest {

    /**
     * AgmGlobal starts Koin when the application is created, so it must be stopped here before the
     * next test's application starts it again.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theChosenClipIsLoadedAndPlays() {
        val app = RuntimeEnvironment.getApplication()
        // a clip of 0.1 s (silent 8 kHz PCM in WAV), which the player's extractors read
        val clip = File(app.cacheDir, "swing.wav").apply {
            // The 44-byte header follows the standard RIFF/WAVE layout: RIFF size 36 + 1600 (file
            // length minus 8), a 16-byte fmt chunk, PCM format 1, one channel, 8000 Hz, byte rate
            // 16000 (8000 × 2 bytes), block align 2, 16 bits per sample, then a 1600-byte data
            // chunk, so 1600 / 16000 = 0.1 s. The buffer is zero-filled, which makes the samples
            // silent.
            writeBytes(ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 1600).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(1600).array())
        }
        // The clip is passed as a plain file path in the extra, not as a content URI.
        val intent = Intent(app, CreateSwingAnalysisActivity::class.java).putExtra(IntentExtras.EDATA_VIDEO_URI, clip.path)
        Robolectric.buildActivity(CreateSwingAnalysisActivity::class.java, intent).setup().use { controller ->
            val view = controller.get().findViewById<PlayerView>(R.id.exoPlayerView)
            // the player works on its own clock: time is let pass while waiting
            waitFor("the clip playing") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); view.player!!.playbackState == Player.STATE_READY }
        }
    }
}
