/*
 * Shows each url string of a list as one square tile in a RecyclerView, with ListAdapter diffing
 * the list through ItemDiffCallback. onCreateViewHolder inflates a ShopEventImageBinding per tile,
 * and onBindViewHolder loads the tile's url with Glide and wires its tap to imageClickCallBack.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShopEventImageBinding
import app.quaberex.util.ItemDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.view.SquareImageView

/**
 * The images of a shop event, one square tile per url; a tap hands the tile's url to the caller.
 */
class ImageAdapter(
        private val imageClickCallBack: (String) -> Unit
) : ListAdapter<String, ImageAdapter.ImageViewHolder>(ItemDiffCallback()) {

    class ImageViewHolder(binding: ShopEventImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: SquareImageView = binding.imageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            ImageViewHolder(ShopEventImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val url = getItem(position)
        // Glide loads against the tile's own context, and centerCrop fills the square view and
        // trims whatever overflows it.
        Glide.with(holder.itemView.context)
                .load(url)
                .centerCrop()
                .into(holder.imageView)
        // The listener is set again on every bind, so a recycled tile reports the url it shows
        // now, not the one it held before.
        holder.itemView.setOnClickListener { imageClickCallBack(url) }
    }
}
