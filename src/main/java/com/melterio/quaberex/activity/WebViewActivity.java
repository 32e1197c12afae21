/*
 * Shows one WebView screen that loads a URL from the launching Intent and routes in-page
 * navigation to native screens, other apps or the store. onCreate inflates the layout and calls
 * initViews, which reads the extras into fields and then calls setupWebView; setupWebView
 * configures the settings, installs a script bridge and both clients, and only then performs the
 * first load. Loads to the main URL's scheme and host go through loadWithHeaders so they carry the
 * header map built from apiKey. Card-screen results and later intents feed back into the same
 * webView.
 */
package com.melterio.quaberex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base2.BaseActivity;
import app.quaberex.util.AppUtils;
import app.quaberex.util.AppsFlyerBridge;
import app.quaberex.util.AppUtils2;
import app.quaberex.util.IntentExtras;
import app.quaberex.util.PreferenceHelper;
import app.quaberex.util.UrlResolver;

import com.melterio.quaberex.AgmGlobal;
import com.melterio.quaberex.R;
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity;
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity;
import com.melterio.quaberex.presentation.paymentList.view.PaymentListActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.net.URISyntaxException;
import java.util.List;

import kotlin.Unit;

import okhttp3.HttpUrl;

import qiu.niorgai.StatusBarCompat;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra keys a caller sets. EDATA_WEB_URL gives the start page. URL_TYPE "imageonly" makes
     * that value a suffix of the main URL, and "internal" hides the out-link button.
     * EDATA_USE_BACK_BUTTON lets onBackPressed walk WebView history, and EDATA_USER_AGENT is
     * appended to the default user agent.
     */
    public final static String EDATA_WEB_URL = "EDATA_WEB_URL";
    public final static String EDATA_TITLE = "EDATA_TITLE";
    public final static String EDATA_USE_BACK_BUTTON = "EDATA_USE_BACK_BUTTON";
    public final static String URL_TYPE = "URL_TYPE";
    public final static String EDATA_USER_AGENT = "EDATA_USER_AGENT";

    /**
     * Set to this activity in initViews and used for toasts, native screen launches and header
     * building, so it stays null until onCreate has run.
     */
    private Context context = null;

    private WebView webView;
    /**
     * Read from preferences with "" as the default, in initViews and again in onNewIntent; it is
     * passed to makeHeaderMap only for main-host loads.
     */
    private String apiKey;

    /**
     * The start page once initViews has resolved it: prefixed for "imageonly", or replaced by the
     * main URL when empty.
     */
    private String url;
    private Boolean useBackButton;
    private String urlType;
    private TextView titleView;
    private ImageView backButton;
    private ImageView outLinkButton;

    private FrameLayout refreshContainer;
    private TextView refreshButton;

    /**
     * Reloads the current page, hides the refresh overlay and brings back the out-link button.
     */
    private void onRefreshClicked(View v) {
        webView.reload();

        refreshContainer.setVisibility(View.GONE);
        outLinkButton.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * Hands the page currently shown, not the start URL, to whatever app handles ACTION_VIEW.
     */
    private void onOutLinkClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
        startActivity(intent);
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires; the card/register route launches the card screen through it.
     */
    private ActivityResultLauncher resultLauncher = registerForActivityResult(
        new StartActivityForResult(),
        result -> onResultReceived(result)
    );

    /**
     * RESULT_OK from the launched screen reloads the page so it reflects the change; other result
     * codes leave the page as it is.
     */
    private void onResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            webView.reload();
        }
    }

    /**
     * Close callback given to the script bridge; it finishes this screen and returns null as the
     * Unit result.
     */
    private Unit onCloseRequested(Unit unit) {
        finish();
        return null;
    }

    private boolean isMainHostUrl(String target) {
        HttpUrl main = HttpUrl.parse(IntentExtras.INSTANCE.getMAIN_URL());
        HttpUrl parsed = target == null ? null : HttpUrl.parse(target);
        return main != null && parsed != null
                && main.scheme().equals(parsed.scheme())
                && main.host().equalsIgnoreCase(parsed.host());
    }

    /**
     * Only main-host URLs get the app header map, so the API key goes only to that host; every
     * other URL loads with no extra headers.
     */
    private void loadWithHeaders(WebView view, String target) {
        if (isMainHostUrl(target)) {
            view.loadUrl(target, AppUtils.INSTANCE.makeHeaderMap(context, apiKey));
        } else {
            view.loadUrl(target);
        }
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // them all.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Cookies are accepted, including third-party cookies for this WebView.
        cm.setAcceptThirdPartyCookies(webView,true);

        // Fixing text zoom at 100 keeps the system font-size setting from rescaling page text.
        webSettings.setTextZoom(100);

        webView.requestFocus(View.FOCUS_DOWN);

        WebViewActivity webViewActivity = this;

        // Exposes an AppsFlyerBridge to page scripts under the name QuaberexJSInterface; its
        // callback routes to onCloseRequested, so a page can close this screen.
        webView.addJavascriptInterface(
                new AppsFlyerBridge(
                    getApplicationContext()
                    , unit -> webViewActivity.onCloseRequested(unit)
                )
                , "QuaberexJSInterface"
        );

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title fills the title bar only when no title was set from the extras,
                // so a caller-supplied title wins.
                if((titleView.getText() == null || titleView.getText() == "") && (title != null && title != ""))
                    titleView.setText(title);
            }

        });

        webView.setWebViewClient(new WebViewClient(){

            private String getFirstPathSegment(String url){
                return HttpUrl.parse(url).encodedPathSegments().get(0);
            }
            private String getSecondPathSegment(String url){
                List<String> segments = HttpUrl.parse(url).encodedPathSegments();
                return segments.size() > 1 ? segments.get(1) : "";
            }

            private boolean isCardRegisterUrl(String url){
                return
                    url != null && !url.isEmpty()
                    && getFirstPathSegment(url).equals("card")
                    && getSecondPathSegment(url).equals("register")
                    ;
            }
            // Plain substring checks, so the text can match anywhere in the URL, query included.
            private boolean isPlayGoogleUrl(String url){
                return url != null && !url.isEmpty() && url.contains("play.google") ;
            }
            private boolean isYoutubeUrl(String url){
                return url != null && !url.isEmpty() && url.contains("youtube.com") ;
            }

            private boolean isCouponListUrl(String url){
                return
                    url != null && !url.isEmpty()
                    && getFirstPathSegment(url).equals("coupon")
                    && getSecondPathSegment(url).equals("list")
                    ;
            }

            /********************************************
             * while url contains query params such as,
             * "?move=friend-invite",
             * call this!
             * then, it will return "friend-invite".
             * *******************************************/
            private String getMoveParam(String url){
                if (url != null && !url.isEmpty()) {
                    HttpUrl urlInstance = HttpUrl.parse(url);
                    if(urlInstance != null){
                        String moveParam = urlInstance.queryParameter("move");
                        if (moveParam != null && !moveParam.isEmpty()) {
                            return moveParam;
                        }
                    }
                }
                return "";
            }

            // Same pattern for pg_token: "…/kakao/billing-callback/?pg_token=abc" gives "abc";
            // absent, empty or unparsable gives "".
            private String getPgToken(String url){
                if (url != null && !url.isEmpty()) {
                    HttpUrl urlInstance = HttpUrl.parse(url);
                    if(urlInstance != null){
                        String pgToken = urlInstance.queryParameter("pg_token");
                        if (pgToken != null && !pgToken.isEmpty()) {
                            return pgToken;
                        }
                    }
                }
                return "";
            }

            // Both route on the move query value; "?move=book-list" makes isBookListUrl true and
            // isFriendInviteUrl false.
            private boolean isFriendInviteUrl(String url){
                if (url != null && !url.isEmpty()) {
                    return getMoveParam(url).equals("friend-invite");
                }
                return false;
            }

            private boolean isBookListUrl(String url){
                if (url != null && !url.isEmpty()) {
                    return getMoveParam(url).equals("book-list");
                }
                return false;
            }

            // Substring checks on the callback path; shouldOverrideUrlLoading lets the WebView
            // load these URLs itself.
            private boolean isNaverBillingCallbackUrl(String url){
                if (url != null && !url.isEmpty()) {
                    return url.contains("naver/billing-callback/");
                }
                return false;
            }
            private boolean isKakaoBillingCallbackUrl(String url){
                if (url != null && !url.isEmpty()) {
                    return url.contains("kakao/billing-callback/");
                }
                return false;
            }
            // A billing-callback URL that also carries a pg_token counts as a finished
            // registration.
            private boolean isKakaoBillingDoneUrl(String url){
                return
                    url != null && !url.isEmpty()
                    && url.contains("kakao/billing-callback/")
                    && getPgToken(url) != ""
                    ;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When such a page finishes loading, a short toast confirms it and the screen
                // closes.
                if(isKakaoBillingDoneUrl(url)){
                    Toast.makeText(context, "정상적으로 등록되었습니다!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // HTTP errors are not handled, so the page shows whatever the server returned.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                Log.d("URL_DEBUG", "shouldOverrideUrlLoading : " + url);

                UrlResolver urlResolver = UrlResolver.INSTANCE;

                if(urlResolver.isOnelinkUrl(url)) {
                    urlResolver.resolveOneLinkUrl(WebViewActivity.this, url);
                    return true;
                } else if (isKakaoBillingCallbackUrl(url) || isNaverBillingCallbackUrl(url)) {
                    return false;
                } else if (isFriendInviteUrl(url)) {
                    FriendsInvitationActivity.Companion.startActivity(context);
                    finish();
                    return true;
                } else if (isBookListUrl(url)) {
                    finish();
                    return true;
                } else {
                    if (urlResolver.isQuaberexSchemeUrl(url)) {
                        urlResolver.resolveQuaberexSchemeUrl(WebViewActivity.this, url);
                        return true;
                    } if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:") || url.startsWith("command://close")) {

                        // forms.gle links open in an outside app and this page stays; the method
                        // still returns true below.
                        if (url.contains("forms.gle")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else if (url.startsWith("intent://")) {
                            Intent intent = null;

                            try {
                                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                                if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                                    startActivity(intent);
                                } else {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                    startActivity(marketIntent);
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (url.startsWith("command://close")) {
                            finish();

                        } else if (isCardRegisterUrl(url)) {
                            // Card registration is native: CardRetrieveActivity starts through
                            // resultLauncher, and its RESULT_OK reloads this page.
                            CardRetrieveActivity.Companion.startActivityForResult(
                                    resultLauncher,
                                    WebViewActivity.this,
                                    null,
                                    null
                            );
                            return true;
                        } else if (isPlayGoogleUrl(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            finish();
                            return true;
                        } else if (isYoutubeUrl(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (isCouponListUrl(url)) {
                            PaymentListActivity.Companion.startActivity(context);
                            finish();
                        } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                            loadWithHeaders(view, url);
                        } else {
                            // Remaining URLs in this group, such as javascript: ones, are offered
                            // as browsable VIEW intents; with no handler, false lets the WebView
                            // process the URL itself.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            try {
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException e) {
                                return false;
                            }
                        }

                        return true;
                    } else {
                        // Other schemes are parsed as intent URIs and their data string is opened
                        // as a VIEW intent. If no app handles it, the store page opens when the
                        // intent names a package; a parse failure falls through to false.
                        Intent intent = null;

                        try {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            Uri uri = Uri.parse(intent.getDataString());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            return true;
                        } catch (URISyntaxException e) {
                            // ignored, not handled here
                        } catch (ActivityNotFoundException e) {
                            if (intent == null) return false;

                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                return true;
                            }
                            return false;
                        } catch (NullPointerException e) {
                            return false;
                        }
                        return false;
                    }
                }
            }
        });

        // The first load comes after both clients are installed, so links on the first page are
        // routed too. A one-link start URL is handed to UrlResolver and the screen closes without
        // loading anything.
        Log.d("URL_DEBUG", url);

        UrlResolver urlResolver = UrlResolver.INSTANCE;

        if(urlResolver.isOnelinkUrl(url)) {
            urlResolver.resolveOneLinkUrl(this, url);
            finish();
        } else {
            loadWithHeaders(webView, url);
        }
    }

    private void initViews() {
        // Set first because header building and the clients installed later read it.
        context = this;

        Intent intent = getIntent();

        url = intent.getStringExtra(EDATA_WEB_URL);
        urlType = intent.getStringExtra(URL_TYPE);

        useBackButton = intent.getBooleanExtra(EDATA_USE_BACK_BUTTON, false);

        apiKey = PreferenceHelper.getPreferenceString(this, IntentExtras.INSTANCE.getPREF_QUABEREX_API_KEY(), "");

        if(urlType != null && urlType.equals("imageonly")) {
            url = IntentExtras.INSTANCE.getMAIN_URL() + url;
        }


        String title = intent.getStringExtra(EDATA_TITLE);

        webView = findViewById(R.id.wvMain);

        // 웹뷰의 유저 에이전트의 기존 값뒤에 추가
        String userAgent = intent.getStringExtra(EDATA_USER_AGENT);

        // The extra is appended after a space, keeping the WebView's default agent in front.
        if(userAgent != null && userAgent != "") {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + userAgent);
        }

        titleView = (TextView) findViewById(R.id.titleTextView);
        backButton = (ImageView) findViewById(R.id.backButton);
        outLinkButton = (ImageView) findViewById(R.id.outLinkButton);

        refreshContainer = (FrameLayout) findViewById(R.id.refreshContainer);
        refreshButton = (TextView) findViewById(R.id.webViewRefreshButton);

        refreshButton.setOnClickListener(view -> onRefreshClicked(view));

        if(urlType != null && urlType.equals("internal")) {
            outLinkButton.setVisibility(View.GONE);
        }



        // Runs after the imageonly prefixing, so only a missing or empty URL falls back to the
        // main page.
        if(AppUtils2.IsEmpty(url)){
            url = IntentExtras.INSTANCE.getMAIN_URL();
        }

        titleView.setText(title);

        backButton.setOnClickListener(view -> onBackClicked(view));
        outLinkButton.setOnClickListener(view -> onOutLinkClicked(view));

        // Must come last: setupWebView reads url, apiKey and titleView, which the lines above set.
        setupWebView();
    }

    @Override
    public void onBackPressed() {
        // History is walked only when the caller enabled EDATA_USE_BACK_BUTTON; otherwise back
        // leaves the screen.
        if(webView.canGoBack() && useBackButton) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
    }


    @Override
    protected void onDestroy() {

        // Child views are removed before destroy, and webView must not be used after destroy.
        webView.removeAllViews();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down steps back in WebView history whenever there is history, whatever
        // useBackButton holds.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && webView.canGoBack()
        ) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Rereads the key so loads triggered by the new intent use the current stored value.
        apiKey = PreferenceHelper.getPreferenceString(this, IntentExtras.INSTANCE.getPREF_QUABEREX_API_KEY(), "");

        // String.valueOf turns missing data into "null", which fails the prefix check.
        String parsedUrl = String.valueOf(intent.getDataString());
        if(parsedUrl.startsWith(AgmGlobal.Companion.getSCHEME_QUABEREX_PG())){
            parsedUrl = parsedUrl.substring(AgmGlobal.Companion.getSCHEME_QUABEREX_PG().length() + 3);
            loadWithHeaders(webView, parsedUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume: with no connection a toast is shown and the screen closes.
        if(!AppUtils2.isInternetConnect(this)){
            Toast.makeText(this,"네트워크를 연결 상태를 확인 해주세요.",Toast.LENGTH_SHORT).show();
            finish();//finishing activity
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Switches to a light status bar each time the screen becomes visible.
        StatusBarCompat.changeToLightStatusBar(this);
    }
}
