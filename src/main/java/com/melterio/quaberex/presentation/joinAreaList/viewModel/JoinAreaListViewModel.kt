/*
 * Publishes a member's joined areas and the selected area to the UI as LiveData, and handles
 * deleting or selecting the first or second area. Two init subscriptions feed the LiveData.
 * Deletes send a JSON area list to patchMemberInfo and, on success, save the returned member
 * locally. Selects read whatever list was last posted.
 */
package com.melterio.quaberex.presentation.joinAreaList.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers

class JoinAreaListViewModel(
	private val memberUseCase: MemberRepository,
	private val settingUseCase: AppConfigRepository,
	private val rxSharedPreferences: RxSharedPreferences,
) : BaseViewModel() {

	internal val areaListLiveData: MutableLiveData<UserInfo> = MutableLiveData()
	internal val selectedAreaLiveData = MutableLiveData<UserArea>()

	init {
		// Emissions arrive on an io thread, so postValue is used rather than setValue, which must
		// run on the main thread.
		compositeDisposable += settingUseCase
				.getUserAreaObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(
					{ area ->
						selectedAreaLiveData.postValue(area)
					},
					AreaSelectErrorLogger
				)

		// Each change to the stored area JSON is parsed and re-posted; a parse error reaches
		// AreaListErrorLogger and ends this subscription.
		compositeDisposable += rxSharedPreferences
				.getString(Constants.PREF_QUABEREX_MEMBER_AREA)
				.asObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(
					UserInfoJsonParser
				)
				.subscribe(
					{
						areaListLiveData.postValue(it)
					},
					AreaListErrorLogger
				)
	}

	fun onDeleteFirstAreaClicked() {
		// Keeps only the second entry when at least two exist, e.g. [A, B] becomes [B]. A null
		// list or a single entry falls through to the elvis and sends an empty list, e.g. [A]
		// becomes [].
		compositeDisposable += (areaListLiveData.value?.area?.let {
			if (it.count() >= 2)
				memberUseCase.patchMemberInfo(
					area = Gson().toJson(areaListLiveData.value?.area?.subList(1, 2) ?: listOf<UserArea>())
				)
			else
				null
		} ?: memberUseCase.patchMemberInfo(
				area = Gson().toJson(listOf<UserArea>())
		))
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(
						deleteFirstAction,
						DeleteFirstAreaErrorLogger
				)
	}

	/**
	 * Runs only after the patch succeeds, storing the returned member before adjusting the
	 * selection.
	 */
	private val deleteFirstAction: (Member) -> Unit = { member ->
		memberUseCase.setMemberInfoToLocal(member)
		settingUseCase.moveSelectedAreaIfExistElseClear()
	}

	fun onDeleteSecondAreaClicked() {
		// Keeps only the first entry, e.g. [A, B] becomes [A]; a null list sends an empty list.
		compositeDisposable += (memberUseCase.patchMemberInfo(
				area = Gson().toJson(areaListLiveData.value?.area?.subList(0, 1) ?: listOf<UserArea>())
		))
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(
						deleteSecondAction,
						DeleteSecondAreaErrorLogger
				)
	}

	private val deleteSecondAction: (Member) -> Unit = { member ->
		memberUseCase.setMemberInfoToLocal(member)
		settingUseCase.moveSelectedAreaIfExistElseClear()
	}

	fun onFirstAreaSelected() {
		// getOrNull makes a missing entry a no-op instead of throwing.
		areaListLiveData.value?.area?.getOrNull(0)?.let {
			settingUseCase.insertSelectedUserArea(it)
		}
	}

	fun onSecondAreaSelected() {
		areaListLiveData.value?.area?.getOrNull(1)?.let {
			settingUseCase.insertSelectedUserArea(it)
		}
	}

}
