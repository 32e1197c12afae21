/*
 * Returns a new list, in the same order, keeping only ranges whose isRequestOpenShop is false.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.LessonDrivingRange

object NotOpenShopFilter : (List<LessonDrivingRange>) -> List<LessonDrivingRange> {
        override fun invoke(p1: List<LessonDrivingRange>) = p1.filterNot { range -> range.isRequestOpenShop }
    }
