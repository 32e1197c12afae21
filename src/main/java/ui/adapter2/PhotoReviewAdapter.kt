/*
 * Shows PhotoReview items in one of two modes chosen at construction: a wide layout, or a narrow
 * layout in which items with isMock true appear as placeholder skeletons. getItemViewType picks
 * the layout per item, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * fills it in. In narrow mode, rows repeat a three-column padding pattern keyed on position % 3.
 * Real rows load the review thumbnail with Glide and store the review and callback on the holder,
 * so a tap on the image calls the constructor callback with that review; skeleton rows have no
 * click handling.
 */
package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemNarrowPhotoReviewBinding
import app.binding.ItemNarrowPhotoReviewSkeletonBinding
import app.binding.PhotoReviewItemBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.view.SquareImageView

import io.rmiri.skeleton.SkeletonView

/**
 * PhotoReviewAdapter
 *
 * 這邊是使用 PhotoReview
 *
 */
class PhotoReviewAdapter(
    private val callBack: (PhotoReview) -> Unit,
    private val useNarrowLayout: Boolean = false
) :
    ListAdapter<PhotoReview, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<PhotoReview>() {
            /**
             * Identity is full equality, so if any field changes, DiffUtil treats the item as
             * removed and re-inserted rather than updated in place.
             */
            override fun areItemsTheSame(oldItem: PhotoReview, newItem: PhotoReview): Boolean {
                return oldItem == newItem
            }

            /**
             * Reached only after areItemsTheSame has found the two items equal, so this repeats
             * the same check.
             */
            override fun areContentsTheSame(oldItem: PhotoReview, newItem: PhotoReview): Boolean {
                return oldItem == newItem
            }
        },
    ) {
    // The values 1, 0 and 2 must stay distinct, because onCreateViewHolder maps them back to
    // holders; any value other than narrow or wide falls to the skeleton branch.
    val VIEW_TYPE_WIDE = 1
    // onCreateViewHolder reads this as the narrow case; the private setter lets outside code read
    // it but not change it.
    var VIEW_TYPE_NARROW = 0
        private set
    val VIEW_TYPE_NARROW_SKELETON = 2

    // Wide mode ignores the item entirely. In narrow mode a null isMock counts as a real item:
    // isMock = null gives VIEW_TYPE_NARROW (0), and isMock = true gives VIEW_TYPE_NARROW_SKELETON
    // (2).
    override fun getItemViewType(position: Int): Int {
        if (useNarrowLayout) {
            val item = getItem(position)
            if (item.isMock == true) {
                return VIEW_TYPE_NARROW_SKELETON
            }

            return VIEW_TYPE_NARROW
        }
        return VIEW_TYPE_WIDE
    }

    // The when compares against these instance values, so any viewType equal to neither narrow nor
    // wide, including 2, builds a skeleton holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NARROW -> {
                NarrowPhotoReviewViewHolder(
                    ItemNarrowPhotoReviewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            VIEW_TYPE_WIDE -> {
                PhotoReviewViewHolder(
                    PhotoReviewItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            else -> {
                SkeletonPhotoReviewViewHolder(
                    ItemNarrowPhotoReviewSkeletonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                )
            }
        }
    }

    // Chooses the branch by holder class rather than by view type, so each branch touches only the
    // views its own binding provides.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NarrowPhotoReviewViewHolder -> {
                // The column (position % 3) decides which padding containers are shown
                when (position % 3) {
                    // Column 0 (positions 0, 3, 6 and so on) shows only the wide right padding.
                    0 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.GONE
                        holder.wideLeftPaddingContainer.visibility = View.GONE

                        holder.narrowRightPaddingContainer.visibility = View.GONE
                        holder.wideRightPaddingContainer.visibility = View.VISIBLE
                    }

                    // Column 1 (positions 1, 4 and so on) shows narrow padding on both sides.
                    1 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.VISIBLE
                        holder.wideLeftPaddingContainer.visibility = View.GONE

                        holder.narrowRightPaddingContainer.visibility = View.VISIBLE
                        holder.wideRightPaddingContainer.visibility = View.GONE
                    }

                    // Column 2 (positions 2, 5 and so on) shows only the wide left padding,
                    // mirroring column 0.
                    2 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.GONE
                        holder.wideLeftPaddingContainer.visibility = View.VISIBLE

                        holder.narrowRightPaddingContainer.visibility = View.GONE
                        holder.wideRightPaddingContainer.visibility = View.GONE

                    }
                }

                // getItem reads the list as it is now, so the review matches the row being bound
                // even after a submitList diff.
                val review = getItem(position)
                Glide.with(holder.itemView.context)
                    .load(review.thumbnail)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.narrowPhotoReviewImageView)
                // Clips the loaded image to the view's outline instead of letting it draw past it.
                holder.narrowPhotoReviewImageView.clipToOutline = true
                // Stores the review on the holder, so a later tap on this recycled holder reports
                // the review it shows now.
                holder.setReview(review, callBack)
            }

            is SkeletonPhotoReviewViewHolder -> {
                // Uses the same three-column padding pattern as the narrow rows, so placeholder
                // rows and real rows keep the same grid spacing.
                when (position % 3) {
                    0 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.GONE
                        holder.wideLeftPaddingContainer.visibility = View.GONE

                        holder.narrowRightPaddingContainer.visibility = View.GONE
                        holder.wideRightPaddingContainer.visibility = View.VISIBLE
                    }

                    1 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.VISIBLE
                        holder.wideLeftPaddingContainer.visibility = View.GONE

                        holder.narrowRightPaddingContainer.visibility = View.VISIBLE
                        holder.wideRightPaddingContainer.visibility = View.GONE
                    }

                    2 -> {
                        holder.narrowLeftPaddingContainer.visibility = View.GONE
                        holder.wideLeftPaddingContainer.visibility = View.VISIBLE

                        holder.narrowRightPaddingContainer.visibility = View.GONE
                        holder.wideRightPaddingContainer.visibility = View.GONE

                    }
                }
            }

            is PhotoReviewViewHolder -> {
                // Wide rows need no padding handling; they load and clip the thumbnail the same
                // way narrow rows do.
                val review = getItem(position)
                Glide.with(holder.itemView.context)
                    .load(review.thumbnail)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.photoReviewImageView)
                holder.photoReviewImageView.clipToOutline = true
                holder.setReview(review, callBack)
            }
        }
    }

    inner class NarrowPhotoReviewViewHolder(binding: ItemNarrowPhotoReviewBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Both fields are null until the first bind, and onClick does nothing while either one is
         * null.
         */
        private var review: PhotoReview? = null
        private var callBack: ((PhotoReview) -> Unit)? = null

        val narrowPhotoReviewImageView: SquareImageView = binding.narrowPhotoReviewImageView

        val container: LinearLayout = binding.container

        val narrowLeftPaddingContainer: FrameLayout = binding.narrowLeftPaddingContainer
        val wideLeftPaddingContainer: FrameLayout = binding.wideLeftPaddingContainer
        val narrowRightPaddingContainer: FrameLayout = binding.narrowRightPaddingContainer
        val wideRightPaddingContainer: FrameLayout = binding.wideRightPaddingContainer

        init {
            // Only the image takes taps, not the padding containers around it.
            narrowPhotoReviewImageView.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            // The id check ties the handler to the image view it was registered on in init.
            if (p0?.id == R.id.narrowPhotoReviewImageView) {
                review?.let {
                    callBack?.invoke(it)
                }
            }
        }

        fun setReview(item: PhotoReview, callBack: ((PhotoReview) -> Unit)) {
            this.review = item
            this.callBack = callBack
        }
    }

    // Stores the review and handles clicks the same way as the narrow holder, but has no padding
    // containers.
    inner class PhotoReviewViewHolder(binding: PhotoReviewItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val photoReviewImageView: SquareImageView = binding.photoReviewImageView

        private var review: PhotoReview? = null
        private var callBack: ((PhotoReview) -> Unit)? = null

        init {
            photoReviewImageView.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            if (p0?.id == R.id.photoReviewImageView) {
                review?.let {
                    callBack?.invoke(it)
                }
            }
        }

        fun setReview(item: PhotoReview, callBack: ((PhotoReview) -> Unit)) {
            this.review = item
            this.callBack = callBack
        }
    }

    // Has no click listener and holds no review, so tapping a placeholder row calls nothing;
    // onBindViewHolder sets only its four padding containers.
    inner class SkeletonPhotoReviewViewHolder(binding: ItemNarrowPhotoReviewSkeletonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val narrowLeftPaddingContainer: FrameLayout = binding.narrowLeftPaddingContainerSkeleton
        val wideLeftPaddingContainer: FrameLayout = binding.wideLeftPaddingContainerSkeleton
        val narrowRightPaddingContainer: FrameLayout = binding.narrowRightPaddingContainerSkeleton
        val wideRightPaddingContainer: FrameLayout = binding.wideRightPaddingContainerSkeleton
        val narrowSkeletonPhotoReviewImageView: SkeletonView = binding.narrowSkeletonPhotoReviewImageView
    }
}
