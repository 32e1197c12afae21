/*
 * Shows a bottom sheet holding a WebView for an immediate booking page, built from values handed
 * in through init. init must run before the view is created, because onCreateView calls
 * loadBookingPage, which reads shopId, roomId, roomName, date and bookDate to build the request
 * URL. The exit button, the web client's finish callback and an empty shopId each invoke
 * updateCallback and then dismiss. When a screen started through the launcher returns RESULT_OK,
 * the WebView reloads. A drag on the sheet is turned back into the expanded state.
 */
package booking2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.binding.ImmediateBookBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerBridge
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import book.webview.BookWebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import org.koin.android.ext.android.inject
import org.jetbrains.anko.toast

class WebBookingDialog : BottomSheetDialogFragment() {

    private var shopId : String = ""
    private var roomId : String = ""
    private var roomName : String = ""
    private var date : String = ""
    /**
     * Set in onCreateView; loadBookingPage and reLoad read it, so calling reLoad before the view
     * exists throws.
     */
    private lateinit var viewBinding: ImmediateBookBinding

    /**
     * Called with Unit just before dismiss() on each close path this class starts.
     */
    private var updateCallback : ((Unit) -> Unit)? = null
    private var bookDate : BookDate? = null

    /** WebView activity result (resultCode==RESULT_OK → reLoad()). */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            // Any other result code, such as a cancel, leaves the page as it is.
            reLoad()
        }
    }

    override fun getTheme(): Int{
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Keeps the values only in properties, not in the fragment's arguments, so it has to be called
     * before the dialog is shown. A null bookDate makes the date query value empty.
     */
    fun init(shopId: String, roomId: String, roomName: String, date: String, updateCallBack : ((Unit) -> Unit), bookDate : BookDate?){
        this.shopId = shopId
        this.roomId = roomId
        this.roomName = roomName
        this.date = date
        this.updateCallback = updateCallBack
        this.bookDate = bookDate
    }
    /** 즉시 예약 웹 페이지 로드. */
    private fun loadBookingPage() {
        // JavaScript and DOM storage are enabled for the page, and LOAD_NO_CACHE makes each load
        // skip the cache and go to the network.
        viewBinding.webView.settings.apply {
            useWideViewPort = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(false)
            loadsImagesAutomatically = true
            domStorageEnabled = true
        }
        // The page reaches AppsFlyerBridge through the name QuaberexJSInterface.
        viewBinding.webView.addJavascriptInterface(AppsFlyerBridge(applicationContext), "QuaberexJSInterface")

        // shopId empty check.
        if (shopId.isEmpty()) {
            // The toast appears only while an activity is attached, but the callback and dismiss
            // run either way, and the early return keeps the page from loading.
            activity?.let { it.toast("잘못된 접근입니다.") }
            updateCallback?.invoke(Unit)
            dismiss()
            return
        }

        viewBinding.roomNameTextView.text = "$roomName 예약하기"
        viewBinding.exitButton.setOnClickListener(::onExitClicked)
        viewBinding.webView.webChromeClient = WebChromeClient()
        // Throws if the fragment is not attached to an AppCompatActivity. finishCallBack tells the
        // caller before the dialog closes.
        viewBinding.webView.webViewClient = BookWebViewClient(activity as AppCompatActivity,applicationContext,activityResultLauncher, false,
            finishCallBack = {
                updateCallback?.invoke(Unit)
                dismiss()
            },
            bookIdCallBack = {

            }
        )

        // time 파싱.
        val timeParts = date.split(":")
        // 시간 세팅.
        if (timeParts.size >= 2) {
            //11:24
            val minute = timeParts[1].toInt()
            // Rounds the minute up to a half-hour slot: 11:00 stays 11:00, 11:24 becomes 11:30,
            // and 11:45 becomes 12:00 by adding one to the hour. The minute must parse as an
            // integer, or toInt throws.
            when(minute){
                0 ->{
                    // Each URL carries the shop, user and room ids, the rounded time, and bookDate
                    // as query text, with headers built from the stored API key preference.
                    viewBinding.webView.loadUrl(
                        "${AgmGlobal.serverUrl}/book-immediate/?shop_id=${shopId}&user_id=${AgmGlobal.getKakaoId(applicationContext)}" +
                                "&room_id=${roomId}" +
                                "&time=${timeParts[0]}:00&date=${bookDate?.toDateQueryText() ?: ""}",
                        AppUtils.makeHeaderMap(applicationContext, PreferenceHelper.getPreferenceString(applicationContext, IntentExtras.PREF_QUABEREX_API_KEY, ""))
                    )

                }
                in 1..30 ->{
                    viewBinding.webView.loadUrl(
                        "${AgmGlobal.serverUrl}/book-immediate/?shop_id=${shopId}&user_id=${AgmGlobal.getKakaoId(applicationContext)}" +
                                "&room_id=${roomId}" +
                                "&time=${timeParts[0]}:30&date=${bookDate?.toDateQueryText() ?: ""}",
                        AppUtils.makeHeaderMap(applicationContext, PreferenceHelper.getPreferenceString(applicationContext, IntentExtras.PREF_QUABEREX_API_KEY, ""))
                    )
                }
                else -> {
                    // The hour is parsed to an integer before adding one, so the leading zero is
                    // dropped: 09:45 sends time=10:00, and 08:45 sends time=9:00.
                    viewBinding.webView.loadUrl(
                        "${AgmGlobal.serverUrl}/book-immediate/?shop_id=${shopId}&user_id=${AgmGlobal.getKakaoId(applicationContext)}" +
                                "&room_id=${roomId}" +
                                "&time=${timeParts[0].toInt().plus(1)}:00&date=${bookDate?.toDateQueryText() ?: ""}",
                        AppUtils.makeHeaderMap(applicationContext, PreferenceHelper.getPreferenceString(applicationContext, IntentExtras.PREF_QUABEREX_API_KEY, ""))
                    )
                }
            }

        } else {
            // With no colon in date, as when it is empty, the time parameter is left out entirely.
            viewBinding.webView.loadUrl(
                "${AgmGlobal.serverUrl}/book-immediate/?shop_id=${shopId}&user_id=${AgmGlobal.getKakaoId(applicationContext)}" +
                        "&room_id=${roomId}" +
                        "&date=${bookDate?.toDateQueryText() ?: ""}",
                AppUtils.makeHeaderMap(applicationContext, PreferenceHelper.getPreferenceString(applicationContext, IntentExtras.PREF_QUABEREX_API_KEY, ""))
            )
            Log.d("BOOK_DATE_DEBUG", "")
        }
    }

/** Koin-scoped Context. */
    val applicationContext: Context by inject()
/** 나가기 클릭. */
    private fun onExitClicked(view: View) {
        updateCallback?.invoke(Unit)
        dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before loadBookingPage runs. With an empty shopId, dismiss
        // happens while the view is still being created, and the root is still returned.
        viewBinding = ImmediateBookBinding.inflate(inflater)
        loadBookingPage()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Only a BottomSheetDialog has a behavior to adjust; any other dialog is left alone.
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Setting EXPANDED as soon as a drag starts stops dragging from collapsing
                        // or hiding the sheet.
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            // 드래그 중 처리
                             behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // Opens the sheet fully at once instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** WebView 새로고침. */
    fun reLoad() {
            // Reloads the page the WebView shows now, which may differ from the first URL after
            // navigation inside the page.
            viewBinding.webView.reload()
        }

}
