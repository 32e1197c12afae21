/*
 * Shows instructor videos in a RecyclerView, with list updates diffed by
 * InstructorVideoDiffCallback. onCreateViewHolder inflates one binding per row. onBindViewHolder
 * fills the thumbnail, title and view count, and the instructor row when showInstructorProfile is
 * true, then hands the item and the video callback to the holder. The holder keeps them so its
 * click listener can report a thumbnail tap as the video, or a profile tap as the instructor id
 * through the optional instructorIdCallBack.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemInstructorVideoOnMainBinding
import app.quaberex.util.InstructorVideoDiffCallback

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorVideo

import de.hdodenhof.circleimageview.CircleImageView

/**
 * showInstructorProfile is fixed for the adapter's lifetime. When instructorIdCallBack is null,
 * profile taps do nothing.
 */
class InstructorVideoAdapter(private val showInstructorProfile: Boolean = false,private val videoCallBack: (InstructorVideo) -> Unit, private val instructorIdCallBack: ((Int) -> Unit)? = null) : ListAdapter<InstructorVideo, InstructorVideoAdapter.VideoViewHolder>(InstructorVideoDiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            ItemInstructorVideoOnMainBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val currentData = getItem(position)

        // The thumbnail falls back in order: video_thumbnail, then original_video, then the
        // instructor's thumbnail. If all three are null, null is passed to Glide.
        Glide.with(holder.itemView.context)
            .load(currentData.video_thumbnail ?: currentData.original_video ?: currentData.instructor?.thumbnail)
            .apply(RequestOptions.centerCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.instructorVideoThumbnailImageView)

        holder.videoTitleTextView.text = currentData.title ?: ""
        // A null views count is shown as 0.
        holder.viewCountTexView.text = "조회수 ${(currentData.views ?: 0)}회"

        // This must run on every bind because holders are recycled. Otherwise a click would report
        // the video previously bound to this holder.
        holder.initItem(currentData, videoCallBack)
        if (showInstructorProfile) {
            Glide.with(holder.itemView.context)
                .load(currentData.instructor?.thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.instructorProfileImageView)
            holder.instructorNameTextView.text = "${currentData.instructor?.name ?: ""} 프로"
            holder.instructorProfileContainer.visibility = View.VISIBLE
        } else {
            // Both branches set visibility because a recycled holder may still be VISIBLE from an
            // earlier bind. GONE also frees the row's space.
            holder.instructorProfileContainer.visibility = View.GONE
        }
    }



    /**
     * The class is inner so onClick can reach the adapter's instructorIdCallBack.
     */
    inner class VideoViewHolder(binding: ItemInstructorVideoOnMainBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        val instructorVideoThumbnailImageView: ImageView = binding.instructorVideoThumbnailImageView
        val viewCountTexView: TextView = binding.viewCountTexView
        val videoTitleTextView: TextView = binding.videoTitleTextView

        val instructorProfileContainer: LinearLayout = binding.instructorProfileContainer
        val instructorProfileImageView: CircleImageView = binding.instructorProfileImageView
        val instructorNameTextView: TextView = binding.instructorNameTextView

        private var currentVideo: InstructorVideo? = null
        private var videoClickCallBack: ((InstructorVideo) -> Unit)? = null


        /**
         * Listeners are set once per holder, and the bound item is read from currentVideo only at
         * click time.
         */
        init {
            instructorProfileContainer.setOnClickListener(this)
            instructorVideoThumbnailImageView.setOnClickListener(this)
        }



        fun initItem(instructorVideo: InstructorVideo, videoCallBack: (InstructorVideo) -> Unit) {
            this.currentVideo = instructorVideo
            this.videoClickCallBack = videoCallBack
        }

        override fun onClick(v: View?) {
            val viewId = v?.id
            when (viewId) {
                R.id.instructorProfileContainer -> {
                    // Nothing happens if the video, its instructor or the id is null, or if no
                    // callback was given.
                    currentVideo?.instructor?.id?.let { instructorIdCallBack?.invoke(it) }
                }

                R.id.instructorVideoThumbnailImageView -> {
                    currentVideo?.let { videoClickCallBack?.invoke(it) }
                }
            }
        }
    }
}
