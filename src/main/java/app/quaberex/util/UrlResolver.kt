/*
 * Decides what happens to a URL a web view is about to load: open a native screen, hand it to
 * another app or the system, or leave it to the caller. Small predicates test the scheme, host,
 * path segments or query, mostly through OkHttp parsing, which yields nothing for URLs that are
 * not http(s), so those predicates return false for them. The two entry points run the predicates
 * in a fixed order and act on the first match. The object holds no state.
 */
package app.quaberex.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.appsflyer.AppsFlyerLib
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.content.view.ContentWikiWebViewActivity
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jetbrains.anko.browse
import org.jetbrains.anko.share
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import java.net.URISyntaxException
import java.net.URLDecoder

object UrlResolver {

    /**
     * Takes the part after the first colon: "tel:0212345678" gives "0212345678", and a bare "tel:"
     * gives "", which the caller reports as a missing number.
     */
    private fun getTelNumber(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return url.split(":").getOrNull(1) ?: ""
    }

    private fun getSecondPath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return url.toHttpUrlOrNull()?.encodedPathSegments?.getOrNull(1) ?: ""
    }

    private fun getShareText(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val encodedUrl = decodeOrAsIs(url)
        return encodedUrl.split("share://")[1].replace("*", "\n")
    }

    private fun getThirdPath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return url.toHttpUrlOrNull()?.encodedPathSegments?.getOrNull(2) ?: ""
    }

    private fun isBookDetailUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return if (getFirstPath(url) == "book") {
            getQueryValue(url, "book_id").isNotEmpty()
        } else false
    }

    /**
     * Matches paths shaped /book/{anything}/item, e.g. "/book/9/item". The caller checks this
     * before the detail form, so such a URL goes to the list even if it also carries book_id.
     */
    private fun isBookItemUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return if (getFirstPath(url) == "book") {
            getSecondPath(url).isNotEmpty() && getThirdPath(url) == "item"
        } else false
    }

    private fun isBookListUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return getFirstPath(url) == "book-list"
    }

    private fun isCardRegisterUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return getFirstPath(url) == "card" && getSecondPath(url) == "register"
    }

    private fun isPostUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        val pathSegments = httpUrl.encodedPathSegments
        return pathSegments.getOrNull(0) == "post" && !pathSegments.getOrNull(1).isNullOrEmpty()
    }

    private fun isCouponListUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return getFirstPath(url) == "coupon" && getSecondPath(url) == "list"
    }

    private fun isPaymentUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return if (getFirstPath(url) == "payment") {
            getQueryValue(url, "payment_id").isNotEmpty()
        } else false
    }

    private fun isAppSchemeUrl(url: String?): Boolean {
        return url?.startsWith(IntentExtras.PROTOCOL_START) == true
    }

    private fun isShareUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.startsWith("share://")
    }

    private fun isShopUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return if (getFirstPath(url) == "shop") {
            getSecondPath(url).isNotEmpty()
        } else false
    }

    private fun isSmsUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.startsWith("sms:")
    }

    private fun isTelUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.startsWith("tel:")
    }

    /**
     * Adds the browsable category and clears component and selector, so the parsed URI cannot name
     * an explicit target and only activities accepting browsable intents can receive it.
     */
    private fun openIntentUrl(activity: Activity, url: String): Boolean {
        try {
            val intent: Intent
            val schemeUrl = url
            intent = Intent.parseUri(schemeUrl, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            return true
        } catch (e: URISyntaxException) {
        } catch (e: ActivityNotFoundException) {
            // When no app can open a send link of this form, the store page of the app named in
            // the Play Store URL below is opened instead.
            if (url.contains("kakaolink://send")) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(IntentExtras.GOOGLE_PLAY_STORE_PREFIX + "com.kakao.talk")
                    )
                )
                return true
            }
        }
        // Reached on a parse error, or when no activity handles the intent outside the case above.
        // The method still returns true, so callers treat the URL as consumed.
        return true
    }

    /** The URL decoded, or as it is where it holds a bare % that is no escape. */
    private fun decodeOrAsIs(url: String) = try {
        URLDecoder.decode(url, "UTF-8")
    } catch (e: IllegalArgumentException) {
        url
    }

    /**
     * Opens messaging with no recipient and puts the decoded text after "sms:?body=" into
     * sms_body: "sms:?body=Hi%20you" gives "Hi you". Other sms shapes keep their whole decoded
     * text.
     */
    private fun openSmsUrl(activity: Activity, url: String): Boolean {
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"))
        val decodeUrl = decodeOrAsIs(url)
        smsIntent.putExtra("sms_body", decodeUrl.replace("sms:?body=", ""))
        activity.startActivity(smsIntent)
        return true
    }

    /**
     * Unlike the second and third path helpers, this reads decoded segments, so "/my%20page" gives
     * "my page".
     */
    fun getFirstPath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val httpUrl = url.toHttpUrlOrNull() ?: return ""
        val pathSegments = httpUrl.pathSegments
        if (pathSegments.isEmpty()) return ""
        return pathSegments.getOrNull(0) ?: ""
    }

    /**
     * Returns "" both when the parameter is missing and when it is present but empty, so callers
     * can test with isNotEmpty. With repeated parameters OkHttp returns the first value.
     */
    fun getQueryValue(url: String?, query: String): String {
        if (url.isNullOrEmpty()) return ""
        return url.toHttpUrlOrNull()?.queryParameter(query)?.takeIf { it.isNotEmpty() } ?: ""
    }

    fun isSelteTecListUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        val pathSegments = httpUrl.pathSegments
        return pathSegments.getOrNull(0) == "seltetec" && pathSegments.getOrNull(1).isNullOrEmpty()
    }

    /**
     * return is auth or not
     * true : auth
     */
    fun isInAppAuth(url: String?): Boolean {
        return getQueryValue(url, "inapp_auth") == "true"
    }

    /**
     * Requires the one-link marker anywhere in the URL plus a non-empty second path segment. A URL
     * that does not parse as http(s) gives false.
     */
    fun isQuaberexBookingOnelinkUrl(url: String): Boolean {
        if (url.isEmpty()) return false
        return if (url.contains("app.onelink.example/ONELINK_ID")) {
            getSecondPath(url).isNotEmpty()
        } else false
    }

    fun isQuaberexSchemeUrl(url: String?): Boolean =
        if (url.isNullOrEmpty()) false else url.startsWith("golfapp://")

    /**
     * Substring test on the host, so any host containing the domain text, subdomains included,
     * counts as the app's own site.
     */
    fun isQuaberexUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val host = url.toHttpUrlOrNull()?.host
        return if (host.isNullOrEmpty()) false else host.contains("golfapp.example")
    }

    fun isNaverBillingCallBackUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.contains("naver/billing-callback/")
    }

    fun isOnelinkUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.contains("app.onelink.example/ONELINK_ID")
    }

    fun isScoreDetailUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        val pathSegments = httpUrl.encodedPathSegments
        return pathSegments.getOrNull(0) == "golflife" &&
                pathSegments.getOrNull(1) == "score" &&
                !pathSegments.getOrNull(2).isNullOrEmpty()
    }

    fun isWikiUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        val pathSegments = httpUrl.pathSegments
        return pathSegments.getOrNull(0) == "wiki" && !pathSegments.getOrNull(1).isNullOrEmpty()
    }

    /**
     * Returns true when the URL was handled here and null when it belongs to the app's own site.
     * Every other URL opens in the browser and returns true, so false is never returned.
     * finishCallBack runs only in the book and payment branches.
     */
    fun resolveBookWebUrlChanged(
        activity: Activity,
        url: String,
        finishCallBack: () -> Unit,
        cardLauncher: ActivityResultLauncher<Intent>? = null,
    ): Boolean? {
        if (isSmsUrl(url)) return openSmsUrl(activity, url)
        // One-link checks come before the path checks below, so a one-link URL whose path looks
        // like a shop or book path still goes through deep-link handling.
        if (isOnelinkUrl(url)) {
            resolveOneLinkUrl(activity, url)
            return true
        }
        if (isTelUrl(url)) {
            val tel = getTelNumber(url)
            if (tel.isNotEmpty()) {
                AppUtils.call(activity, tel)
            } else {
                activity.toast(
                    "업체 전화번호가 없습니다."
                )
            }
            return true
        }
        if (isShopUrl(url)) {
            val shopId = getSecondPath(url)
            ShopDetailActivity.startActivity(activity, shopId, "예약 내역")
            return true
        }
        // Handled only when a launcher was supplied. Without one, a register URL falls through
        // and, unless a later check matches, ends in the browser. The type query, possibly null,
        // is passed on.
        if (isCardRegisterUrl(url) && cardLauncher != null) {
            val cardUrl = url.toHttpUrlOrNull()?.queryParameter("type")
            CardRetrieveActivity.startActivityForResult(cardLauncher, activity, cardUrl, true)
            return true
        }

        // Must stay ahead of the detail check, because an item URL may also carry book_id.
        // finishCallBack runs after the new screen starts.
        if (isBookItemUrl(url)) {
            BookListActivity.startActivity(activity, false)
            finishCallBack()
            return true
        }
        if (isBookDetailUrl(url)) {
            val bookId = getQueryValue(url, "book_id")
            BookDetailActivity.startActivity(activity, bookId, "")
            finishCallBack()
            return true
        }
        if (isBookListUrl(url)) {
            finishCallBack()
            BookListActivity.startActivity(activity, false)
            return true
        }
        if (isPaymentUrl(url)) {
            finishCallBack()
            val paymentId = getQueryValue(url, "payment_id")
            CouponListActivity.startActivity(activity, paymentId, "")
            return true
        }
        if (isCouponListUrl(url)) {
            PaymentListActivity.startActivity(activity)
            return true
        }
        if (isShareUrl(url)) {
            activity.share(getShareText(url))
            return true
        }
        if (isAppSchemeUrl(url)) {
            return openIntentUrl(activity, url)
        }
        // Null leaves the app's own pages to the caller. This test comes after the native routes,
        // so those routes still win for this host.
        if (isQuaberexUrl(url)) {
            return null
        }
        activity.browse(url)
        return true
    }

    fun resolveQuaberexSchemeUrl(context: Context, url: String) {
        val uri = Uri.parse(url)

        val intent = AnkoInternals.createIntent(context, ContainerActivity::class.java).apply {
            putExtra(IntentExtras.FLAG_FCM_TYPE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_TYPE) ?: IntentExtras.FLAG_FCM_APP)
            putExtra(IntentExtras.FLAG_FCM_URL_TITLE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_URL_TITLE) ?: "")
            putExtra(IntentExtras.FLAG_FCM_VALUE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_VALUE) ?: "")
            putExtra(IntentExtras.FLAG_FCM_TITLE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_TITLE) ?: "")
            putExtra(IntentExtras.FLAG_FCM_BODY, uri?.getQueryParameter(IntentExtras.FLAG_FCM_BODY) ?: "")
            putExtra(IntentExtras.FLAG_FCM_VIEW_TYPE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_VIEW_TYPE) ?: "")
            putExtra(IntentExtras.FLAG_FCM_FILTER, uri?.getQueryParameter(IntentExtras.FLAG_FCM_FILTER) ?: "")

            // Needed because context may not be an Activity, and Android starts activities from
            // such a context only with the new-task flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    /**
     * Hands a VIEW intent for the URL to the AppsFlyer SDK's deep-link handling, then opens
     * ContainerActivity unconditionally.
     */
    fun resolveOneLinkUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, activity)

        AnkoInternals.internalStartActivity(activity, ContainerActivity::class.java)
    }

    /**
     * Shorter route list: app scheme links, other app schemes, one-links, wiki and post pages, in
     * that order. False means nothing matched and the URL is left to the caller.
     */
    fun resolveWebUrlChanged(activity: Activity, url: String): Boolean {
        if (isQuaberexSchemeUrl(url)) {
            resolveQuaberexSchemeUrl(activity, url)
            return true
        }
        if (isAppSchemeUrl(url)) {
            return openIntentUrl(activity, url)
        }
        if (isOnelinkUrl(url)) {
            resolveOneLinkUrl(activity, url)
            return true
        }
        if (isWikiUrl(url)) {
            ContentWikiWebViewActivity.startActivity(activity, url)
            return true
        }
        if (isPostUrl(url)) {
            ContentWebViewActivity.startActivity(activity, AppUtils.getContentSlug(url), "content")
            return true
        }
        return false
    }
}
