/*
 * Maps a tick count to one event of a fixed list and posts it to the view model's current-event
 * LiveData.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.MainTopEvent

/**
 * タイマーの値に応じてリスト内のイベントを順番に通知する。リストが空なら空のイベントを通知する。
 */
internal class RotatingTopEventPoster(
    private val list: List<MainTopEvent>,
    private val model: MainViewModel,
) : (Long) -> Unit {
    override fun invoke(count: Long) {
        if (list.isEmpty()) {
            model.currentMainTopEventLiveData.postValue(MainTopEvent())
        } else {
            val size = list.size
            // Modulo wraps the count around the list, e.g. size 3 and count 7 give index 1; a
            // negative count yields a negative index, so getOrNull returns null and nothing is
            // posted.
            list.getOrNull((count % size).toInt())?.let { event ->
                model.currentMainTopEventLiveData.postValue(event)
            }
        }
    }
}
