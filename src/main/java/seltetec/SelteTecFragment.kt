/*
 * Hosts a WebView that shows the seltetec list page under AgmGlobal.webUrl and sends headers built
 * from the stored API key. onCreateView assigns binding and then configures the WebView, so
 * setupWebView, reloadPage and setFilter all need binding to exist first. shouldOverrideUrlLoading
 * routes each link tap to the app scheme handler, a detail activity, this WebView or an outside
 * app. Pull to refresh reloads the base page.
 */
package seltetec

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import app.binding.SelteTecListBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver
import app.quaberex.util.WebAppBridge
import app.webview.FileChooserChromeClient

import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.selteTec.selteTecDetail.SelteTecDetailActivity
import com.melterio.quaberex.presentation.main.view.ContainerActivity

import org.jetbrains.anko.toast

class SelteTecFragment : Fragment() {

    private lateinit var binding: SelteTecListBinding

    companion object {
        @JvmStatic
        fun newInstance(): SelteTecFragment = SelteTecFragment()
    }

    /**
     * WebView 설정
     */
    private fun setupWebView() {
        Log.d("URL_DEBUG", AgmGlobal.webUrl + "/seltetec")
        binding.swipeRefreshLayout.setOnRefreshListener {
            reloadPage()
        }

        binding.selteTecListWebView.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                domStorageEnabled = true

                // Keeps the WebView's default agent and appends the string AppUtils builds for
                // seltetec.
                userAgentString = "$userAgentString ${AppUtils.getWebViewUserAgent("seltetec")}"
            }

            // WebViewClient 설정 - URL 로딩 제어
            webViewClient = object : WebViewClient() {
                // Returning true keeps the WebView on its current page, and returning false lets
                // it load url itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // With no attached activity this block is skipped, and the final return true
                    // blocks the load.
                    activity?.let {
                        return when {
                            // quaberex:// 스킴 URL 처리
                            UrlResolver.isQuaberexSchemeUrl(url) -> {
                                UrlResolver.resolveQuaberexSchemeUrl(it, url)
                                true
                            }

                            // 이 페이지와 같은 호스트의 seltetec 첫번째 path 또는 quaberex URL은 SelteTecDetailActivity로 열기
                            UrlResolver.getFirstPath(url) == "seltetec" && Uri.parse(url).host == Uri.parse(view.url ?: "").host || UrlResolver.isQuaberexUrl(url) -> {
                                // 단, gofltalk 리스트페이지로 이동한다면 webview을 이동합니다.
                                if (UrlResolver.isSelteTecListUrl(url)) {
                                    // Because && binds tighter than ||, the branch above matches
                                    // either a seltetec first path on the current page's host or
                                    // any URL isQuaberexUrl accepts, and only the list page is
                                    // then loaded in place.
                                    false
                                } else {
                                    SelteTecDetailActivity.startActivity(it, url)
                                    true
                                }
                            }

                            // 외부 URL은 시스템 브라우저로 열기
                            else -> {
                                // If no app handles ACTION_VIEW, the failure is only logged and
                                // the load stays blocked.
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (e: ActivityNotFoundException) {
                                    Log.d("URL_DEBUG", "no handler for $url")
                                }
                                true
                            }
                        }
                    }
                    return true
                }
            }

            val containerActivity = activity as? ContainerActivity
            // A host that is not a ContainerActivity passes null here, and both callbacks do
            // nothing.
            webChromeClient = FileChooserChromeClient(containerActivity, closeCallBack = {}, goBackCallBack = {})

            // JavaScript 인터페이스 등록
            val bridge = WebAppBridge(requireContext())
                .setOnShowToast { message ->
                    activity?.let { it.toast(message) }
                }.setOnGoToRoot {
                    activity?.let { it.toast("onGoToRoot") }
                }

            // Page scripts reach bridge under the name SelteTecBridge, and its toasts are skipped
            // once the fragment is detached.
            addJavascriptInterface(
                bridge,
                "SelteTecBridge"
            )

            // 골프톡 페이지 로드
            val url = AgmGlobal.webUrl + "/seltetec"
            // The API key is read from preferences at each load, and reloadPage and setFilter
            // rebuild the same headers.
            loadUrl(url, AppUtils.makeHeaderMap(requireContext(), PreferenceHelper.getPreferenceString(requireContext(), IntentExtras.PREF_QUABEREX_API_KEY, "")))
        }
    }

    /**
     * 페이지 리로드
     */
    private fun reloadPage() {
        binding.selteTecListWebView.apply {
            val url = AgmGlobal.webUrl + "/seltetec"
            loadUrl(url, AppUtils.makeHeaderMap(requireContext(), PreferenceHelper.getPreferenceString(requireContext(), IntentExtras.PREF_QUABEREX_API_KEY, "")))
        }
        // The spinner is cleared as soon as the load starts, not when the page finishes.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Inflates without attaching to container, and binding is assigned before setupWebView because
     * that method reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelteTecListBinding.inflate(inflater)
        setupWebView()
        return binding.root
    }

    fun setFilter(filter: String) {
        binding.selteTecListWebView.apply {
            // filter is appended with no encoding, so filter "a" requests webUrl +
            // "/seltetec/?filter=a". Calling this before onCreateView throws, because binding is
            // still unset.
            val url = AgmGlobal.webUrl + "/seltetec/?filter=$filter"
            loadUrl(url, AppUtils.makeHeaderMap(requireContext(), PreferenceHelper.getPreferenceString(requireContext(), IntentExtras.PREF_QUABEREX_API_KEY, "")))
        }
    }
}
