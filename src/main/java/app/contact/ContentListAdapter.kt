/*
 * Shows content posts as rows with a title and a Glide-loaded thumbnail, and diffs list updates
 * with ContentsPostCreatedAtDiffCallback. onBindViewHolder fills the views and passes the post's
 * idx, title and the adapter's callback to the holder through setItem. The holder keeps these
 * values so that a later tap on its container first reports the title to the callback. It then
 * opens ContentWebViewActivity for the stored id, with "book_detail" as the second argument.
 */
package app.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentOnBookDetailBinding
import app.quaberex.util.ContentsPostCreatedAtDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity

class ContentListAdapter(
    private val eventCallBack: ((String) -> Unit)
) : ListAdapter<ContentsPost, ContentListAdapter.ContentViewHolder>(
    ContentsPostCreatedAtDiffCallback()) {

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val item = getItem(position)
        // A null title shows as empty text, and the same empty string goes to setItem below.
        holder.contentTitleTextView.text = item.title ?: ""
        Glide.with(holder.itemView.context).load(item.thumbnail)
            .into(holder.contentThumbnailImageView)
        // Clips the drawn thumbnail to the shape of the view's outline.
        holder.contentThumbnailImageView.clipToOutline = true
        // The holder stores idx as a String because that is the type
        // ContentWebViewActivity.startActivity receives here.
        holder.setItem(item.idx.toString(), item.title ?: "", eventCallBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        return ContentViewHolder(
            ContentOnBookDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ContentViewHolder(
        binding: ContentOnBookDetailBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container = binding.container
        val contentThumbnailImageView = binding.contentThumbnailImageView
        val contentTitleTextView = binding.contentTitleTextView

        /**
         * contentId, contentTitle and callBack hold whatever the last setItem call gave. Holders
         * are recycled, so every bind overwrites them.
         */
        private var contentId: String = ""
        private var contentTitle: String = ""
        private var callBack: ((String) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        /**
         * Reports the title before starting the activity. Each step is skipped when its input is
         * null: the callback for the first, and the view or its context for the second.
         */
        override fun onClick(view: View?) {
            callBack?.let {
                it.invoke(contentTitle)
            }

            view?.let { v ->
                v.context?.let { context ->
                    ContentWebViewActivity.startActivity(context, contentId, "book_detail")
                }
            }

        }

        fun setItem(contentId: String, contentTitle: String, eventCallBack: ((String) -> Unit)) {
            this.contentId = contentId
            this.contentTitle = contentTitle
            callBack = eventCallBack
        }

    }
}
