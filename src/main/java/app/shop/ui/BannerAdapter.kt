/*
 * Supplies banner pages to a Pluto slider. The adapter builds every page holder from one fixed
 * layout, and each holder loads its banner's image with Glide, fitted to the centre. The abstract
 * base holder gives the adapter's generic type a holder class without tying it to that layout.
 */
package app.shop.ui

import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner

import com.opensooq.pluto.listeners.OnItemClickListener
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder

class BannerAdapter(
        val itemList: List<Banner>,
        onItemClickListener: OnItemClickListener<Banner>) : PlutoAdapter<Banner, BannerAdapter.BannerBaseViewHolder>(itemList, onItemClickListener) {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BannerBaseViewHolder =
            BannerViewHolder(parent, R.layout.layout_banner_slider_item_on_detail)

    abstract class BannerBaseViewHolder(parent: ViewGroup, layoutId: Int) : PlutoViewHolder<Banner>(parent, layoutId)

    inner class BannerViewHolder(parent: ViewGroup, layoutId: Int) : BannerBaseViewHolder(parent, layoutId) {

        var imageView: ImageView = getView(R.id.bannerImageView)

        override fun set(item: Banner, position: Int) {
            // Clipping to the outline keeps the image inside the view's background shape, such as
            // rounded corners, instead of drawing past it.
            imageView.clipToOutline = true
            Glide.with(itemView.context).load(item.image).apply(RequestOptions().fitCenter()).into(imageView)
        }
    }

}
