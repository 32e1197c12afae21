package com.melterio.quaberex.presentation.mapSearch.view

import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo

internal object UserAreaListBuilder : (UserInfo) -> List<UserArea> {
    override fun invoke(userInfo: UserInfo): List<UserArea> {
        // The copy leaves userInfo.area unmodified. A null area yields just the placeholder, and
        // one area yields two entries.
        val list = userInfo.area?.toMutableList() ?: mutableListOf()
        // Fewer than two areas: append a placeholder entry for adding a frequently visited neighborhood
        if (list.size < 2) {
            list += UserArea(null, null, "자주 가는 동네")
        }
        return list
    }
}
