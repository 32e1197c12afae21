/*
 * Exposes stored member preferences as Observables from RxSharedPreferences. Each one emits the
 * current value on subscribe and again on every change to its key. No getter passes a default, so
 * the library's own default applies when a key is missing.
 */
package app.repository

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.quaberex.util.IntentExtras.PREF_QUABEREX_API_KEY
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_HAND
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_ID
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_LOCATION
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_PHONE
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_PUBLIC
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_SCORE
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_SCORE_PUBLIC
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_VISIT
import app.quaberex.util.IntentExtras.PREF_PROFILEIMAGE

class PreferenceRepository(
    private val rxSharedPreferences: RxSharedPreferences,
    private val preferences: SharedPreferences,
) {
    /*
     * GET
     */

    fun getKakaoIdObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_ID
    ).asObservable()

    /**
     * Reads the same member nick-name key as LoginRepository's nick-name observable, so both
     * streams emit the same values.
     */
    fun getKakaoNickNameObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_NICK_NAME
    ).asObservable()

    /**
     * The profile image is read as a string value under its own key.
     */
    fun getKakaoProfileImageObservable() = rxSharedPreferences.getString(
        PREF_PROFILEIMAGE
    ).asObservable()

    /**
     * Subscribers see every API key written by either login method in LoginRepository.
     */
    fun getQuaberexApiKeyObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_API_KEY
    ).asObservable()

    /**
     * The area is kept as a string set, not as a single string, so it emits whole sets.
     */
    fun getQuaberexAreaObservable() = rxSharedPreferences.getStringSet(
        PREF_QUABEREX_MEMBER_LOCATION
    ).asObservable()

    fun getQuaberexHandObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_HAND
    ).asObservable()

    /**
     * This flag, together with the public and score-public flags, makes up the three boolean
     * preferences read here.
     */
    fun getQuaberexPhoneNumberCertiObservable() = rxSharedPreferences.getBoolean(
        PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI
    ).asObservable()

    fun getQuaberexPhoneNumberObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_PHONE
    ).asObservable()

    fun getQuaberexPublicObservable() = rxSharedPreferences.getBoolean(
        PREF_QUABEREX_MEMBER_PUBLIC
    ).asObservable()

    /**
     * Score and visit are stored and emitted as strings, not as numbers.
     */
    fun getQuaberexScoreObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_SCORE
    ).asObservable()

    fun getQuaberexScorePublicObservable() = rxSharedPreferences.getBoolean(
        PREF_QUABEREX_MEMBER_SCORE_PUBLIC
    ).asObservable()

    fun getQuaberexStatementObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_STATEMENT
    ).asObservable()

    fun getQuaberexVisitObservable() = rxSharedPreferences.getString(
        PREF_QUABEREX_MEMBER_VISIT
    ).asObservable()
}
