/*
 * Holds the instructor filter's choices as observable flags: a left-hand-only flag plus three sex
 * flags that initSex, onSexClicked and onResetClicked set so at most one is true. getSex maps the
 * flags back to "all", "male" or "female".
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import androidx.lifecycle.MutableLiveData

import com.melterio.quaberex.common.BaseViewModel

class MapInstructorFilterBottomSheetViewModel: BaseViewModel(){
    internal val leftHandOnlyLiveData = MutableLiveData<Boolean>()
    internal val sexAllLiveData = MutableLiveData<Boolean>()
    internal val sexMaleLiveData = MutableLiveData<Boolean>()
    internal val sexFemaleLiveData = MutableLiveData<Boolean>()

    /**
     * "all" is checked before "male", and any other state, including no flag set, yields "female";
     * e.g. initSex("other") clears all three, so this returns "female".
     */
    fun getSex(): String {
        return when {
            sexAllLiveData.value == true ->
                "all"
            sexMaleLiveData.value == true ->
                "male"
            else ->
                "female"
        }
    }

    fun initLeftHand(leftHand: Boolean) {
        leftHandOnlyLiveData.value = leftHand
    }

    fun initSex(sex: String) {
        sexAllLiveData.value = sex == "all"
        sexMaleLiveData.value = sex == "male"
        sexFemaleLiveData.value = sex == "female"
    }

    fun onLeftHandClicked(leftHand: Boolean) {
        leftHandOnlyLiveData.value = leftHand
    }

    /**
     * Restores the defaults: left-hand filter off and sex "all".
     */
    fun onResetClicked() {
        leftHandOnlyLiveData.value = false

        sexAllLiveData.value = true
        sexMaleLiveData.value = false
        sexFemaleLiveData.value = false
    }

    fun onSexClicked(sex: String) {
        sexAllLiveData.value = sex == "all"
        sexMaleLiveData.value = sex == "male"
        sexFemaleLiveData.value = sex == "female"
    }
}
