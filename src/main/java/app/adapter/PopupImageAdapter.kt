/*
 * Supplies popup images to a Pluto slider adapter, which receives the item list and click listener
 * through its constructor. getViewHolder builds each holder from item_popup_image. set then loads
 * that popup's image into the holder's square view with Glide, center cropped.
 */
package app.adapter

import android.view.ViewGroup
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Popup
import com.melterio.quaberex.view.SquareImageView
import com.opensooq.pluto.listeners.OnItemClickListener
import com.bumptech.glide.request.RequestOptions

class PopupImageAdapter(
    private val itemList: List<Popup>,
    private val onItemClickListener: OnItemClickListener<Popup>,
) : PlutoAdapter<Popup, PopupImageAdapter.PopupImageViewHolder>(itemList, onItemClickListener) {
    override fun getViewHolder(
        parent: ViewGroup,
        position: Int,
    ): PopupImageViewHolder = PopupImageViewHolder(parent, R.layout.item_popup_image)

    inner class PopupImageViewHolder(
        val parent: ViewGroup,
        i: Int,
    ) : PlutoViewHolder<Popup>(parent, i) {
        val imageView: SquareImageView = getView(R.id.imageView) as SquareImageView

        override fun set(
            item: Popup,
            position: Int,
        ) {
            Glide
                .with(parent.context)
                .load(item.image)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView)
            // Clipping to the outline keeps the cropped image inside the view's outline shape
            // instead of drawing past it.
            imageView.setClipToOutline(true)
        }
    }
}
