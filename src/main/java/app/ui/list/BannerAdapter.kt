/*
 * Supplies banner slides to a PlutoAdapter-based slider. Every slide gets one view holder type,
 * inflated from layout_slider_item. When a slide is bound, Glide loads that Banner's image into
 * the holder's ImageView, scaled to fit inside it.
 */
package app.ui.list

import android.view.ViewGroup
import android.widget.ImageView
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder
import com.opensooq.pluto.listeners.OnItemClickListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

class BannerAdapter(val itemList: List<Banner>, onItemClickListener: OnItemClickListener<Banner>) :
    PlutoAdapter<Banner, BannerAdapter.BannerBaseViewHolder>(itemList, onItemClickListener) {

    override fun getViewHolder(parent: ViewGroup, type: Int): BannerBaseViewHolder {
        // The type argument is ignored, so every slide uses the same holder class and layout.
        return BannerViewHolder(parent, R.layout.layout_slider_item)
    }

    /**
     * This abstract base gives getViewHolder a single return type while the concrete holder does
     * the binding.
     */
    abstract class BannerBaseViewHolder(parent: ViewGroup, layoutId: Int) :
        PlutoViewHolder<Banner>(parent, layoutId)

    inner class BannerViewHolder(parent: ViewGroup, layoutId: Int) :
        BannerBaseViewHolder(parent, layoutId) {
        /**
         * This is looked up once when the holder is created and reused on every later bind.
         */
        var imageView: ImageView = getView(R.id.bannerImageView) as ImageView

        override operator fun set(item: Banner, position: Int) {
            // Clipping to the outline makes the image take the shape of the view's outline, such
            // as a rounded background.
            imageView.clipToOutline = true

            Glide.with(itemView.context)
                .load(item.image)
                .apply(RequestOptions().fitCenter())
                .into(imageView)
        }
    }
}
