/*
 * Shows banner images in a swipeable slider built on the Pluto library. The library calls
 * getViewHolder to create holders, and each BannerViewHolder fills its image view from one Banner
 * through set. The click listener passed in goes straight to the PlutoAdapter base.
 */
package app.mypage

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder
import com.opensooq.pluto.listeners.OnItemClickListener
import com.bumptech.glide.request.RequestOptions

class BannerSliderAdapter(val itemList: List<Banner>, onItemClickListener: OnItemClickListener<Banner>) : PlutoAdapter<Banner, BannerSliderAdapter.BaseBannerViewHolder>(itemList, onItemClickListener) {
    
    override fun getViewHolder(parent: ViewGroup, layout: Int): BaseBannerViewHolder {
        // The layout argument is ignored, so every holder inflates layout_profile_slider_item.
        return BannerViewHolder(parent, R.layout.layout_profile_slider_item)
    }
    abstract class BaseBannerViewHolder(parent: ViewGroup, layout: Int) : PlutoViewHolder<Banner>(parent, layout)

    inner class BannerViewHolder(parent: ViewGroup, layout: Int) : BaseBannerViewHolder(parent, layout) {
        var imageView: ImageView = getView(R.id.bannerImageView)

        override fun set(item: Banner, position: Int) {
            // This clips drawing to the view's outline, so a shaped background also crops the
            // loaded image.
            imageView.clipToOutline = true
            itemView.context.let {
                // Glide loads item.image asynchronously into this view, scaled with fitCenter so
                // the whole image stays visible.
                Glide.with(it).load(item.image).apply(RequestOptions().fitCenter())
                    .into(imageView)
            }
        }
    }
}
