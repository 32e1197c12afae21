/*
 * Shows Video items in a three-column grid as thumbnails with durations, and passes the tapped
 * Video to the constructor callback. ListAdapter diffs lists with VideoDiffCallback, and
 * onCreateViewHolder inflates one ItemSwingAnalysisVideoBinding per holder. onBindViewHolder picks
 * padding spacers by column, loads the thumbnail from video.path with Glide, formats the duration
 * and attaches a click listener.
 */
package ui.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSwingAnalysisVideoBinding
import app.quaberex.util.VideoDiffCallback
import app.quaberex.util.milliSecToVideoTimeFormat
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Video
import com.bumptech.glide.request.RequestOptions

class VideoAdapter(
    private val callBack: (Video) -> Unit,
    private val failedCallback: (String) -> Unit
) :
    ListAdapter<Video, VideoAdapter.VideoViewHolder>(VideoDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemSwingAnalysisVideoBinding.inflate(layoutInflater, parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Padding depends on the item's column in a three-column layout
        when (position % 3) {
            // Column 0 (positions 0, 3, 6 and so on) shows only the wide right spacer.
            0 -> {
                holder.narrowLeftPaddingContainer.visibility = View.GONE
                holder.wideLeftPaddingContainer.visibility = View.GONE
                holder.narrowRightPaddingContainer.visibility = View.GONE
                holder.wideRightPaddingContainer.visibility = View.VISIBLE
            }
            // Column 1, for example position 4 since 4 % 3 = 1, shows the narrow spacers on both
            // sides.
            1 -> {
                holder.narrowLeftPaddingContainer.visibility = View.VISIBLE
                holder.wideLeftPaddingContainer.visibility = View.GONE
                holder.narrowRightPaddingContainer.visibility = View.VISIBLE
                holder.wideRightPaddingContainer.visibility = View.GONE
            }
            // Column 2, for example position 5, shows only the wide left spacer. Every branch sets
            // all four spacers because a recycled holder may carry another column's settings.
            2 -> {
                holder.narrowLeftPaddingContainer.visibility = View.GONE
                holder.wideLeftPaddingContainer.visibility = View.VISIBLE
                holder.narrowRightPaddingContainer.visibility = View.GONE
                holder.wideRightPaddingContainer.visibility = View.GONE
            }
        }

        val video = getItem(position)

        // Loaded center-cropped with the context of the item view.
        Glide.with(holder.itemView.context)
            .load(video.path)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.narrowPhotoReviewImageView)

        holder.narrowPhotoReviewImageView.clipToOutline = true

        // The duration text is rebuilt on every bind from video.duration.
        holder.timeTextView.text = milliSecToVideoTimeFormat(video.duration)

        // The listener is replaced on every bind so it captures the video now at this position,
        // and a recycled holder never reports an earlier video.
        holder.container.setOnClickListener {
            onVideoClicked(video, it)
        }
    }

    /**
     * Forwards the video to callBack.
     */
    private fun onVideoClicked(video: Video, view: View) {
        callBack.invoke(video)
    }

    inner class VideoViewHolder(binding: ItemSwingAnalysisVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val narrowPhotoReviewImageView = binding.narrowPhotoReviewImageView
        val container = binding.container
        val narrowLeftPaddingContainer = binding.narrowLeftPaddingContainer
        val wideLeftPaddingContainer = binding.wideLeftPaddingContainer
        val narrowRightPaddingContainer = binding.narrowRightPaddingContainer
        val wideRightPaddingContainer = binding.wideRightPaddingContainer
        val timeTextView = binding.timeTextView
    }
}
