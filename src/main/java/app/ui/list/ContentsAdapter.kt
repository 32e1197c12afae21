/*
 * Shows ContentsPost items in a RecyclerView, using ContentsPostDiffCallback to diff list updates
 * and passing a tapped post to the constructor callback. onBindViewHolder fills the thumbnail,
 * title and formatted date, then stores the post and callback in the holder, where its click
 * listener reads them. showContentImage applies to every row, so changing it redraws all bound
 * rows.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainContentItemBinding2
import app.quaberex.util.ContentsPostDiffCallback
import app.quaberex.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ContentsPost

class ContentsAdapter(private val callBack: (ContentsPost) -> Unit) :
    ListAdapter<ContentsPost, ContentsAdapter.ContentViewHolder>(ContentsPostDiffCallback()
    ) {
    /**
     * The setter calls notifyDataSetChanged because no list item changes, so a diff would rebind
     * nothing and thumbnails would not appear or vanish.
     */
    var showContentImage = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ContentViewHolder(binding: MainContentItemBinding2) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val contentImageView = binding.contentImageView
        val contentTitleTextView = binding.contentTitleTextView
        val dateTextView = binding.dateTextView

        val contentContainer = binding.contentContainer
        /**
         * Set only by setItem; onClick checks isInitialized so a tap before the first bind does
         * nothing instead of throwing.
         */
        private lateinit var callBack: (ContentsPost) -> Unit
        private lateinit var contentPost: ContentsPost

        init {
            contentContainer.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.contentContainer) {
                if (::callBack.isInitialized && ::contentPost.isInitialized) {
                    callBack(contentPost)
                }
            }
        }

        fun setItem(contentPost: ContentsPost, callBack: (ContentsPost) -> Unit) {
            this.callBack = callBack
            this.contentPost = contentPost
        }
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val contentPost = getItem(position)
        // A null hasThumbnail hides the image just as false does. The else branch is needed
        // because a recycled holder may still show another row's image.
        if(showContentImage && contentPost.hasThumbnail == true) {
            Glide.with(holder.itemView.context)
                .load(contentPost.thumbnail)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.contentImageView)
            holder.contentImageView.clipToOutline = true
            holder.contentImageView.isVisible = true
        } else {
            holder.contentImageView.isVisible = false
        }
        holder.contentTitleTextView.text = contentPost.title
        holder.dateTextView.text = ConvertUtils.changeDateToQuaberexTime(contentPost.createdAt)
        // This runs on every bind, so a recycled holder reports the post now at its position.
        holder.setItem(contentPost, callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val binding = MainContentItemBinding2
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentViewHolder(binding)
    }

}
