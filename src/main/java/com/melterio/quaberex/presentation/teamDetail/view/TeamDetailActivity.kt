/*
 * Shows a team page in a WebView with a close button and an outbound-link button. Callers use
 * startActivity to pass a title, a team path and an outbound URL as extras. onCreate reads them
 * back, labels the link button with the title, and opens the outbound URL in a browser on tap. It
 * then loads the team path appended to AgmGlobal.quaberexUrl.
 */
package com.melterio.quaberex.presentation.teamDetail.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.TeamDetailBinding
import app.quaberex.util.IntentExtras.EDATA_TEAM_URL
import app.quaberex.util.IntentExtras.EDATA_TITLE
import app.quaberex.util.IntentExtras.EDATA_URL
import com.melterio.quaberex.AgmGlobal
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity

class TeamDetailActivity : BaseActivity() {

    private lateinit var binding: TeamDetailBinding

    companion object {

        fun startActivity(activity: Activity, title: String, teamUrl: String, outlinkUrl: String) {
            activity.startActivity<TeamDetailActivity>(
                EDATA_TITLE to title,
                EDATA_TEAM_URL to teamUrl,
                EDATA_URL to outlinkUrl
            )
        }


    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeamDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.exitButton.setOnClickListener {
            this.finish()
        }

        binding.outLinkButton.text = intent.getStringExtra(EDATA_TITLE)
        binding.outLinkButton.setOnClickListener {
            // The URL is read when the button is tapped, and if that extra is absent the tap does
            // nothing.
            val url = intent.getStringExtra(EDATA_URL)
            if (url != null) {
                browse(url)
            }
        }

        val teamSite = binding.teamWebView

        // JavaScript, script-opened windows and DOM storage are enabled so the team page's scripts
        // can run, and the JavaScript lint warning is suppressed on onCreate.
        teamSite.settings.javaScriptEnabled = true
        teamSite.settings.javaScriptCanOpenWindowsAutomatically = true
        teamSite.settings.domStorageEnabled = true
        teamSite.settings.allowContentAccess = true
        teamSite.settings.allowFileAccess = true
        // A plain WebViewClient makes links load inside this WebView instead of an external
        // browser, and WebChromeClient handles JavaScript dialogs.
        teamSite.webViewClient = WebViewClient()
        teamSite.webChromeClient = WebChromeClient()


        var teamUrl = intent.getStringExtra(EDATA_TEAM_URL)

        if (teamUrl != null) {
            // One leading slash is dropped so the path joins the base URL cleanly, so "/team/7"
            // becomes "team/7".
            if (teamUrl[0] == '/') {
                teamUrl = teamUrl.replaceFirst("/", "")
            }
            Log.d("TEAM_DEBUG", AgmGlobal.webUrl + teamUrl)

            teamSite.loadUrl(AgmGlobal.quaberexUrl + teamUrl)
        }

    }
}
