/*
 * Lists post media items as preview images and opens a full media screen when one is tapped.
 * onBindViewHolder loads the item into the image view. It also stores the whole list and the bound
 * index in the holder. The click handler can then start MediaActivity with the complete list and
 * the tapped index; a tap on the third preview passes index 2.
 */
package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemReviewPhotoBinding

import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.view.MediaImageView

/**
 * The list is fixed at construction and the adapter has no method to replace it.
 */
class MediaPreviewAdapter(private val photoUrls: List<RemotePostMediaItem>) :
    RecyclerView.Adapter<MediaPreviewAdapter.MediaPreviewViewHolder>() {
    override fun getItemCount(): Int = photoUrls.size

    override fun onBindViewHolder(holder: MediaPreviewViewHolder, position: Int) {
        holder.reviewPhotoImageView.setPostImage(
            photoUrls[position],
            true,
        )
        holder.setItem(position, photoUrls)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaPreviewViewHolder {
        return MediaPreviewViewHolder(
            ItemReviewPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class MediaPreviewViewHolder(binding: ItemReviewPhotoBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val reviewPhotoImageView: MediaImageView = binding.reviewPhotoImageView

        /**
         * Starts at 0 and is overwritten by setItem on each bind, so a recycled holder opens the
         * list at its current position.
         */
        private var photoPosition = 0
        private var photoList = listOf<RemotePostMediaItem>()

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            // Returns without starting anything when no view or context is passed in.
            val context = p0?.context ?: return
            MediaActivity.startActivity(context, photoList, photoPosition)
        }

        fun setItem(photoPosition: Int, photoList: List<RemotePostMediaItem>) {
            this.photoList = photoList
            this.photoPosition = photoPosition
        }
    }
}
