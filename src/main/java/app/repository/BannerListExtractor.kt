/*
 * Unwraps a banner response by handing back its results list unchanged.
 */
package app.repository

import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.BannerResponse

private object BannerListExtractor : (BannerResponse) -> List<Banner> {
    override fun invoke(it: BannerResponse) = it.results
}
