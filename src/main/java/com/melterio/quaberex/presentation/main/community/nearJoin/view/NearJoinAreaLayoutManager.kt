package com.melterio.quaberex.presentation.main.community.nearJoin.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The area list in the near-join popup: a plain vertical list that does not scroll. */
class NearJoinAreaLayoutManager(context: Context) : LinearLayoutManager(context) {
    // 팝업 안의 목록은 스크롤하지 않는다
    override fun canScrollVertically(): Boolean = false
}
