/*
 * Shows an error screen built from the launching Intent's extras: the error text and an optional
 * Intent to relaunch are logged to Crashlytics when the views are set up. The user can then
 * relaunch that Intent or open a support page.
 */
package com.melterio.quaberex.presentation.error.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melterio.quaberex.AgmGlobal
import app.binding.ActivityErrorBinding
import org.jetbrains.anko.browse
import app.quaberex.util.IntentExtras

class ErrorActivity : AppCompatActivity() {

    // Intent to relaunch when the user taps refresh
    private val restartIntent: Intent? by lazy {
        val sourceIntent = getIntent()
        val extraKey = IntentExtras.EXTRA_INTENT
        // API 33 added the typed getParcelableExtra, and older levels use the untyped call. The
        // as? cast gives null when the extra is missing or is not an Intent.
        if (Build.VERSION.SDK_INT >= 33) {
            sourceIntent.getParcelableExtra(extraKey, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            sourceIntent.getParcelableExtra<Parcelable>(extraKey) as? Intent
        }
    }

    private lateinit var binding: ActivityErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // toString() on a missing extra gives the text "null", so Crashlytics always gets a
        // non-null log line.
        val stackTrace = getIntent().getStringExtra(IntentExtras.EXTRA_ERROR_TEXT).toString()
        binding.scrollView.visibility = View.GONE

        FirebaseCrashlytics.getInstance().also {
            it.setUserId(AgmGlobal.getKakaoId(this))
            // With no relaunch Intent, the key is stored as the text "null".
            it.setCustomKey("intent", restartIntent?.toUri(0).toString())
            it.log(stackTrace)
        }

        binding.refreshButton.setOnClickListener(::onRefreshClicked)
        binding.reportButton.setOnClickListener(::onReportClicked)
    }

    private fun onRefreshClicked(view: View) {
        // Without a relaunch Intent this only closes the screen.
        restartIntent?.let { startActivity(it) }
        finish()
    }

    private fun onReportClicked(view: View) {
        browse("https://support.example/")
    }
}
