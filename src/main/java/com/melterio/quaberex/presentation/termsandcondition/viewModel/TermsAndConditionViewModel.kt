/*
 * Records terms acceptance and relays an invitation code for the terms screen. Submitting stores
 * true under PREF_TERMS_AGREE before emitting true on termsSubject, so observers get the event
 * after the preference is set.
 */
package com.melterio.quaberex.presentation.termsandcondition.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras.PREF_TERMS_AGREE
import com.melterio.quaberex.common.BaseViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.PublishSubject

class TermsAndConditionViewModel(
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    internal val invitationCodeLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * A PublishSubject replays nothing, so a subscriber attached after the click misses that
     * event.
     */
    internal val termsSubject = PublishSubject.create<Boolean>()

    // 가입하러가기 클릭
    fun onSubmitButtonClicked() {
        rxSharedPreferences.getBoolean(PREF_TERMS_AGREE).apply {
            set(true)
        }
        
        termsSubject.onNext(true)
    }

    fun setInvitationCode(invitationCode: String) {
        Log.d("ONELINK_DEBUG", "terms setInvitationCode $invitationCode")
        // Assigning value directly must happen on the main thread.
        invitationCodeLiveData.value = invitationCode
    }
}
