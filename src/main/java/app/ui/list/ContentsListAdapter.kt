/*
 * Shows a list of ContentsPost items, each row with a thumbnail loaded through Glide and a title,
 * and passes a tapped row's post to the callback given to the constructor. ListAdapter with
 * ContentsPostDiffCallback works out list changes. onCreateViewHolder inflates one row binding per
 * holder. onBindViewHolder fills the views, then gives the item and callback to the holder through
 * setItem. The holder's click listener on the container reads those stored values when the row is
 * tapped.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.MainContentItemBinding
import app.quaberex.util.ContentsPostDiffCallback

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ContentsPost

class ContentsListAdapter(private val callBack: (ContentsPost) -> Unit) : ListAdapter<ContentsPost, ContentsListAdapter.ContentsViewHolder>(
    ContentsPostDiffCallback()
) {

    inner class ContentsViewHolder(binding: MainContentItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val contentImageView: ImageView = binding.contentImageView
        val contentContainer: ConstraintLayout = binding.contentContainer
        val titleTextView: TextView = binding.titleTextView
        private var contentPost: ContentsPost? = null
        private var callBack: ((ContentsPost) -> Unit)? = null

        init {
            contentContainer.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Only taps on the container are passed on. The post and callback stay null until
            // setItem runs from onBindViewHolder, so a tap before the first bind does nothing.
            if (v?.id == R.id.contentContainer) {
                contentPost?.let { contentsPost ->
                    callBack?.let { it(contentsPost) }
                }
            }
        }

        /**
         * This runs on every bind, so a recycled holder reports the post now at its position
         * rather than the one it showed before.
         */
        fun setItem(contentPost: ContentsPost, callBack: (ContentsPost) -> Unit) {
            this.callBack = callBack
            this.contentPost = contentPost
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentsViewHolder {
        val binding = MainContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContentsViewHolder, position: Int) {
        val item = getItem(position)

        Glide.with(holder.itemView.context)
            .load(item.thumbnail)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.contentImageView)
        holder.contentImageView.setClipToOutline(true)
        holder.contentImageView.isVisible = true

        // A null title shows as empty text, which also clears any title left over from an earlier
        // item in a recycled row.
        holder.titleTextView.text = item.title ?: ""

        holder.setItem(item, callBack = callBack)
    }
}
