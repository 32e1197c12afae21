package com.melterio.quaberex.presentation.joinAreaList.viewModel

import com.google.gson.Gson
import com.melterio.quaberex.data.entity.UserInfo

/**
 * Malformed JSON throws here, so the error goes to AreaListErrorLogger. A blank (never written)
 * preference reads as no area.
 */
internal object UserInfoJsonParser: (String) -> UserInfo {
	override fun invoke(json: String): UserInfo =
			Gson().fromJson(
					json,
					UserInfo::class.java
			) ?: UserInfo()

}
