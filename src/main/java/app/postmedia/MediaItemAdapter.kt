/*
 * Shows a scrolling list of media: local and remote post photos or videos, and instructor videos
 * with an info panel about the instructor. setItemList replaces the whole list and redraws every
 * row. For each row, onBindViewHolder first fills the per-type views and loads images with Glide.
 * It then calls setItemInfo on the holder, which decides whether the photo or the video area shows
 * and builds an ExoPlayer MediaItem from the video URI. Each holder is set as the tag of its root
 * view, so code holding only the view can reach the bound item and its preview.
 */
package app.postmedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.PhotoItemBinding

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ui.PlayerView
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type

import de.hdodenhof.circleimageview.CircleImageView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem

/**
 * The optional callback receives the instructor id when an instructor row's detail button is
 * tapped; without it, taps do nothing.
 */
class MediaItemAdapter(private val instructorDetailListener: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<MediaItemAdapter.MediaItemViewHolder>() {
    /**
     * Owned by the adapter and changed only through setItemList, so the size here is what
     * getItemCount reports.
     */
    private val items: MutableList<IMediaItem> = mutableListOf()

    inner class MediaItemViewHolder(binding: PhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root), Player.Listener {
        private val rootView: View = binding.root
        val photoView: PhotoView = binding.photoView
        val progressBar: ProgressBar = binding.progressBar
        val videoContainer: FrameLayout = binding.videoContainer
        val topMarginView: FrameLayout = binding.topMarginView
        val bottomMarginView: FrameLayout = binding.bottomMarginView
        val instructorDetailButton: FrameLayout =
            binding.layoutInstructorVideoInfo.instructorDetailButton
        val instructorInfoContainer: ConstraintLayout =
            binding.layoutInstructorVideoInfo.instructorInfoContainer
        val profileImageView: CircleImageView = binding.layoutInstructorVideoInfo.profileImageView
        val instructorNameTextView: TextView =
            binding.layoutInstructorVideoInfo.instructorNameTextView
        val instructorSexTextView: TextView =
            binding.layoutInstructorVideoInfo.instructorSexTextView
        val payableTextView: TextView = binding.layoutInstructorVideoInfo.payableTextView
        val instructorScoreInfoContainer: LinearLayout =
            binding.layoutInstructorVideoInfo.instructorScoreInfoContainer
        val scoreContainer: LinearLayout = binding.layoutInstructorVideoInfo.scoreContainer
        val scoreTextView: TextView = binding.layoutInstructorVideoInfo.scoreTextView
        val reviewCountTextView: TextView = binding.layoutInstructorVideoInfo.reviewCountTextView
        val locationTextView: TextView = binding.layoutInstructorVideoInfo.locationTextView
        val videoTitleTextView: TextView = binding.layoutInstructorVideoInfo.videoTitleTextView
        val exoPlayerView: PlayerView = binding.exoPlayerView
        // The item last bound to this holder; it is replaced on every bind because holders are
        // reused across positions.
        var postMediaItem: IMediaItem? = null
        // Stays null when the bound item has no video URI, so readers must handle a row without a
        // playable preview.
        var videoPreview: MediaItem? = null

        // Sets only which of the video area, spinner and photo is visible; image loading and the
        // instructor texts are done earlier in onBindViewHolder.
        fun setItemInfo(postMediaItem: IMediaItem) {
            // Lets code that has only the row's view get back to this holder, and through it to
            // postMediaItem and videoPreview.
            rootView.tag = this
            this.postMediaItem = postMediaItem
            // Cleared first so a recycled holder never keeps the previous item's video when the
            // new item has none.
            videoPreview = null

            if (postMediaItem is LocalPostMediaItem) {
                // The preview is built whenever a video URI exists, even if the type is not VIDEO;
                // only the visibility follows the type.
                postMediaItem.video?.let { videoPreview = MediaItem.fromUri(it) }

                if (postMediaItem.type == Type.VIDEO) {
                    videoContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    photoView.visibility = View.GONE
                } else {
                    videoContainer.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    photoView.visibility = View.VISIBLE
                }
            } else if (postMediaItem is RemotePostMediaItem) {
                postMediaItem.video?.let { videoPreview = MediaItem.fromUri(it) }

                if (postMediaItem.type == Type.VIDEO) {
                    videoContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    photoView.visibility = View.GONE
                } else {
                    videoContainer.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    photoView.visibility = View.VISIBLE
                }
            } else if (postMediaItem is InstructorVideo) {
                // Instructor rows take their preview from original_video and always show the video
                // layout, whatever fields are set.
                postMediaItem.original_video?.let { videoPreview = MediaItem.fromUri(it) }
                videoContainer.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                photoView.visibility = View.GONE
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PhotoItemBinding.inflate(inflater, parent, false)
        return MediaItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: MediaItemViewHolder,
        position: Int
    ) {
        // Reset on every bind because a recycled holder may still show an earlier instructor
        // panel; only the InstructorVideo branch turns it back on.
        holder.instructorInfoContainer.visibility = View.GONE

        val item = items[position]
        when (item) {
            is LocalPostMediaItem -> {
                holder.topMarginView.visibility = View.VISIBLE
                holder.bottomMarginView.visibility = View.VISIBLE

                // A null image leaves Glide with nothing to load into the photo view for this row.
                Glide.with(holder.itemView.context)
                    .load((items[position] as? LocalPostMediaItem)?.image)
                    .into(holder.photoView)
            }

            is RemotePostMediaItem -> {
                holder.topMarginView.visibility = View.VISIBLE
                holder.bottomMarginView.visibility = View.VISIBLE

                Glide.with(holder.itemView.context)
                    .load((items[position] as? RemotePostMediaItem)?.image)
                    .into(holder.photoView)
            }

            is InstructorVideo -> {
                // Instructor rows drop the top and bottom spacers that post media rows show.
                holder.topMarginView.visibility = View.GONE
                holder.bottomMarginView.visibility = View.GONE


                val instructor = item.instructor

                // 프로필 이미지
                Glide.with(holder.itemView.context)
                    .load(instructor?.thumbnail)
                    .into(holder.profileImageView)

                // 영상 제목
                val videoTitle = item.title ?: ""
                // An empty or null title hides the view instead of leaving a blank line.
                holder.videoTitleTextView.text = videoTitle
                holder.videoTitleTextView.visibility =
                    if (videoTitle.isNotEmpty()) View.VISIBLE else View.GONE

                // 강사 이름
                holder.instructorNameTextView.text = instructor?.name ?: ""

                // 성별
                holder.instructorSexTextView.text = when (instructor?.sex) {
                    "M" -> "(남)"
                    "F" -> "(여)"
                    else -> ""
                }

                // 평점 및 리뷰수 처리
                if (instructor?.avg_point != null && instructor.review_count != null) {
                    // The score and review count are shown only when both are present; if either
                    // is null, the whole score block is hidden.
                    holder.scoreTextView.text = instructor.avg_point.toString()
                    holder.reviewCountTextView.text = "(${instructor.review_count})"
                    holder.scoreContainer.visibility = View.VISIBLE
                } else {
                    holder.scoreContainer.visibility = View.GONE
                }

                // 주소
                holder.locationTextView.text = instructor?.address?.split(" ")?.take(2)
                    ?.reduce { acc, s -> "$acc $s" } ?: ""

                holder.instructorInfoContainer.visibility = View.VISIBLE
                holder.payableTextView.visibility =
                    if (instructor?.payable == true) View.VISIBLE else View.GONE

                // 버튼 클릭 리스너
                val instructorId = instructor?.id ?: 0
                // The id is read at bind time, so each click reports the instructor of the item
                // bound then; a missing instructor reports 0.
                holder.instructorDetailButton.setOnClickListener {
                    instructorDetailListener?.invoke(
                        instructorId
                    )
                }
                holder.videoContainer
            }
        }

        // Runs after the per-type block, so the visibility set in setItemInfo is the final state
        // of the media views.
        holder.setItemInfo(items[position])
    }

    override fun onViewAttachedToWindow(holder: MediaItemViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: MediaItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the given elements into the adapter's own list, then notifyDataSetChanged rebinds
     * every visible row, since no finer change events are sent.
     */
    fun setItemList(itemList: List<IMediaItem>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
