package com.melterio.quaberex

import android.net.Uri
import android.webkit.WebResourceRequest
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import app.repository.MemberRepository
import com.google.gson.JsonParser
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Waits up to 10 s for [condition], running the main looper between looks. A look that meets the API
 * stand-in's store while one of its threads changes it is taken again.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!(try { condition() } catch (e: ConcurrentModificationException) { false })) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }
}

/** The API stand-in on 127.0.0.1 with the app's base URLs pointed at it. */
fun startApi(): stubs.api.ApiServer = stubs.api.ApiServer().also { AgmGlobal.setAPIMode(it.start(0)) }

/** Signed in as the login screen does it: the Kakao sign-in's API key, then the member stored locally. */
fun signIn(kakaoId: String = "test-user-7001") {
    val koin = GlobalContext.get()
    koin.get<LoginRepository>().loginWithKakao(kakaoId).blockingGet()
    koin.get<MemberRepository>().let { it.setMemberInfoToLocal(it.getMemberInfo().blockingGet()) }
}

/** The member [userId] stored as a friend of the signed-in member, as the friends list keeps them. */
fun storeFriend(userId: String) {
    GlobalContext.get().get<MemberRepository>().let { repo ->
        Completable.fromAction { repo.insertFriendMember(repo.getMemberByUserIdSingle(userId).blockingGet()) }.subscribeOn(Schedulers.io()).blockingAwait()
    }
}

/** The remote config stored as the splash stores it at the start (SplashViewModel.updateRemoteConfig). */
fun loadRemoteConfig() = GlobalContext.get().get<app.repository.AppConfigRepository>().updateRemoteConfigList().blockingAwait()

/** A booking of the signed-in member at the API stand-in ([baseUrl]), handed over as the booking web page does it; its book_id. */
fun bookOnTheServer(baseUrl: String, vararg fields: Pair<String, String>): String {
    val key = PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_API_KEY, "")
    val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
    return OkHttpClient().newCall(Request.Builder().url("$baseUrl/api/booking").header("Authorization", "Token $key").post(form).build()).execute()
        .use { check(it.isSuccessful) { "booking refused: ${it.code}" }; JsonParser.parseString(it.body!!.string()).asJsonObject.get("book_id").asString }
}

/** A tap on a link to [url] in a page's main frame, as a WebViewClient is handed it. */
fun pageRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
