package com.melterio.quaberex.presentation.setting.view

import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo

// 將使用者各區域名稱以 ", " 串接；沒有區域時回傳空字串。
internal val AreaNameJoiner: (UserInfo) -> String = { userInfo ->
    userInfo.area?.map { it.name ?: "" }?.joinToString(", ").orEmpty()
}
