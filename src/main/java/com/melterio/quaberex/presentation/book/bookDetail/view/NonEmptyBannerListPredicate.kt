/*
 * Reports whether a banner list holds any banner, returning false for an empty list.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.Banner

private object NonEmptyBannerListPredicate : (List<Banner>) -> Boolean {
    override fun invoke(banners: List<Banner>): Boolean = banners.isNotEmpty()
}
