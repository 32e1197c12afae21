/*
 * Exposes methods to JavaScript in a WebView and turns each call into either an analytics event or
 * a host-supplied callback. The host registers callbacks through chainable setters. A page call
 * whose callback was never set does nothing. appsFlyerEvent and metaEvent parse a JSON event with
 * Gson and hand its name and parameters to a tracker. Every other bridge method just forwards its
 * argument, if it has one, to the matching callback.
 */
package app.quaberex.util

import android.content.Context
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.melterio.quaberex.data.entity.BridgeEvent

class WebAppBridge(private val context: Context) {

    /*----[ 웹뷰 동작을 위한 이벤트 콜백들 ]--------------------------------------*/
    private var onShowSnackBar      : ((String) -> Unit)? = null
    /**
     * Each callback stays null until its setter runs. The bridge methods invoke them with safe
     * calls, so a missing handler silently drops the page's request.
     */
    private var onShowToast         : ((String) -> Unit)? = null
    private var onGoToRoot          : (() -> Unit)? = null
    private var onContentsList      : (() -> Unit)? = null
    private var onFinish            : (() -> Unit)? = null
    private var onWebOpen           : ((String) -> Unit)? = null
    private var onWebExternal       : ((String) -> Unit)? = null
    private var onWebFinish         : (() -> Unit)? = null
    private var onOpenShop          : ((String) -> Unit)? = null
    private var onOpenBook          : ((String) -> Unit)? = null
    private var onRequestCameraPermission   : (() -> Unit)? = null

    /**
     * Each setter returns this through apply, so a host can chain them, e.g.
     * WebAppBridge(ctx).setOnFinish { ... }.setOnWebOpen { ... }. A later call replaces the
     * earlier handler.
     */
    fun setOnContentsList(onContentsList: (() -> Unit))                = apply{ this.onContentsList      = onContentsList }
    fun setOnFinish(onFinish: (() -> Unit))                            = apply{ this.onFinish            = onFinish }
    fun setOnGoToRoot(onGoToRoot: (() -> Unit))                        = apply{ this.onGoToRoot          = onGoToRoot }
    fun setOnRequestCameraPermission(onRequestCameraPermission: (() -> Unit)) = apply{ this.onRequestCameraPermission = onRequestCameraPermission }

    fun setOnOpenBook(onOpenBook: ((String) -> Unit))                  = apply{ this.onOpenBook     = onOpenBook }
    fun setOnOpenShop(onOpenShop: ((String) -> Unit))                  = apply{ this.onOpenShop     = onOpenShop }
    fun setOnWebExternal(onWebExternal: ((String) -> Unit))            = apply{ this.onWebExternal  = onWebExternal }
    fun setOnWebOpen(onWebOpen: ((String) -> Unit))                    = apply{ this.onWebOpen      = onWebOpen }
    fun setOnWebFinish(onWebFinish: (() -> Unit))                      = apply{ this.onWebFinish    = onWebFinish }
    fun setOnShowSnackBar(onShowSnackBar: ((String) -> Unit))          = apply{ this.onShowSnackBar = onShowSnackBar }
    fun setOnShowToast(onShowToast: (String) -> Unit)                  = apply{ this.onShowToast    = onShowToast }

    /*----[ JS Interface ]------------------------------------------------------------------------*/

    @JavascriptInterface
    fun appsFlyerEvent(event: String) {
        // The page sends a JSON string, and Gson maps it onto BridgeEvent, whose event_name and
        // parameter fields feed the tracker call.
        val jsonEvent = Gson().fromJson(event, BridgeEvent::class.java)
        val sEventName = jsonEvent.event_name
        // An event without a name is dropped rather than sent.
        if( sEventName != null )
            AppsFlyerTracker.trackEvent(context, sEventName, *jsonEvent.parameter.toTypedArray())
    }

    /**
     * WebView runs these interface methods on its own background thread, not the main thread, so
     * callbacks that touch views have to post to the UI thread themselves.
     */
    @JavascriptInterface
    fun contentsList()              { onContentsList?.invoke() }

    @JavascriptInterface
    fun finish()                    { onFinish?.invoke() }

    @JavascriptInterface
    fun goToRoot()                  { onGoToRoot?.invoke() }

    @JavascriptInterface
    fun metaEvent(event: String) {
        // Parsing matches appsFlyerEvent, but the event goes to FacebookEventTracker.
        val jsonEvent = Gson().fromJson(event, BridgeEvent::class.java)
        val sEventName = jsonEvent.event_name
        if( sEventName != null )
            FacebookEventTracker.trackEvent(context, sEventName, *jsonEvent.parameter.toTypedArray())
    }

    /**
     * bookId, shopId and url are passed unchanged, as the raw strings the page sent, to the host
     * callbacks.
     */
    @JavascriptInterface
    fun openBookingDetail(bookId: String)
                                    { onOpenBook?.invoke(bookId) }

    @JavascriptInterface
    fun openShop(shopId: String)    { onOpenShop?.invoke(shopId) }

    @JavascriptInterface
    fun requestCameraPermission()   { onRequestCameraPermission?.invoke() }

    @JavascriptInterface
    fun showSnackBar(message: String)
                                    { onShowSnackBar?.invoke(message) }

    @JavascriptInterface
    fun showToast(message: String)  { onShowToast?.invoke(message) }

    @JavascriptInterface
    fun webExternal(url: String)    { onWebExternal?.invoke(url) }

    @JavascriptInterface
    fun webFinish()                 { onWebFinish?.invoke() }

    @JavascriptInterface
    fun webOpen(url: String)        { onWebOpen?.invoke(url) }

}
