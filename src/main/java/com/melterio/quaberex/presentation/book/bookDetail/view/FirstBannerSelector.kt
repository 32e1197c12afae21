/*
 * Picks the first banner from a list of banners.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.Banner

private object FirstBannerSelector : (List<Banner>) -> Banner {
    /**
     * An empty list throws NoSuchElementException.
     */
    override fun invoke(banners: List<Banner>): Banner = banners.first()
}
