/*
 * Tracks login state through the API key kept in SharedPreferences and obtains that key from
 * UserService during Kakao or Naver login. Each login writes the returned key with a synchronous
 * commit, so the RxSharedPreferences observers here and elsewhere see the change. The Single-based
 * checks read the stored value only once.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import com.melterio.quaberex.data.api.UserService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.quaberex.util.IntentExtras.PREF_QUABEREX_API_KEY
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_ID
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME
import app.quaberex.util.IntentExtras.PREF_TERMS_AGREE

class LoginRepository(
    private val context: Context,
    private val userService: UserService,
    private val preferences: SharedPreferences,
    private val rxSharedPreferences: RxSharedPreferences,
) {

    /**
     * Emits the stored member id, or an empty string when none is stored, and emits again on each
     * later change.
     */
    fun getUserIdObservable() =
        rxSharedPreferences.getString(
            PREF_QUABEREX_MEMBER_ID, ""
        )
            .asObservable()

    fun getUserNickNameObservable() =
        rxSharedPreferences.getString(
            PREF_QUABEREX_MEMBER_NICK_NAME, ""
        )
            .asObservable()

    /**
     * Single.just reads the preference when this method is called, not on subscribe, so a Single
     * kept for later reports the old value; isLogin behaves the same way.
     */
    fun isCheckTerms() = Single.just(
        preferences.getBoolean(PREF_TERMS_AGREE, false)
    )

    fun isLogin() = Single.just(
        preferences.getString(PREF_QUABEREX_API_KEY, "").isNullOrEmpty() == false
    )

    fun isLoginBlocking() =
        preferences.getString(
            PREF_QUABEREX_API_KEY, ""
        ) != ""

    /**
     * Emits true or false for the current key and again on every later write, so it reacts to the
     * commits made by the login methods below.
     */
    fun isLoginObservable() =
        rxSharedPreferences.getString(
            PREF_QUABEREX_API_KEY
        )
            .asObservable()
            .map {
                it.isNotEmpty()
            }

    /**
     * Emits the Boolean from commit, true when the key was written; both the network call and the
     * write run on the IO scheduler.
     */
    fun loginWithKakao(
        token: String,
    ) = userService.loginWithKakao(
        token,
    )
        .map {
            preferences.edit()
                .putString(
                    PREF_QUABEREX_API_KEY,
                    it.key
                )
                .commit()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

    /**
     * flatMap over Single.just has the same effect as map here; no scheduler is set, so the
     * subscriber's thread runs the commit.
     */
    fun loginWithNaver(
        accessToken: String,
    ) = userService.loginWithNaver(
        accessToken,
    )
        .flatMap {
            Single.just(
                preferences.edit()
                    .putString(
                        PREF_QUABEREX_API_KEY,
                        it.key
                    )
                    .commit()
            )
        }
}
