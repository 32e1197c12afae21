/*
 * Shows media items as thumbnails, each with a delete button, in a RecyclerView. setItemList
 * replaces the whole list and redraws every row. onBindViewHolder loads each image with Glide and
 * hands the holder the delete callback, the row position and the image's string form. The holder
 * keeps those values so that its one click listener can act later. A photo tap opens MediaActivity
 * on that single image, and a delete tap reports the stored position back through the callback.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScoreUploadedPhotoBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity

class MediaAdapter(
    private val context: Context,
    private val deleteCallBack: (position: Int) -> Unit
) :
    RecyclerView.Adapter<MediaAdapter.Companion.MediaViewHolder>() {

    companion object {
        /**
         * One listener serves both views; which view was tapped is told apart by id. The values it
         * needs arrive through setCallBack on every bind, so a recycled holder always acts for the
         * row it shows now.
         */
        class MediaViewHolder(binding: ScoreUploadedPhotoBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            val photoImageView: ImageView = binding.photoImageView
            val deleteButton: ImageView = binding.deleteButton
            private var callBack: ((position: Int) -> Unit)? = null
            /**
             * Stays null until the first bind, so a delete tap before then does nothing.
             */
            private var position: Int? = null
            private var url: String = ""

            init {
                photoImageView.setOnClickListener(this)
                deleteButton.setOnClickListener(this)
            }

            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.photoImageView -> {
                        val context = view.context
                        // Wraps the one URL in a one-element list, using it for both fields of
                        // RemotePostMediaItem, and passes index 0 so the viewer opens on that
                        // image.
                        val urlList =
                            listOf(url).map { RemotePostMediaItem(Type.IMAGE, it, it) }
                        MediaActivity.startActivity(context, urlList, 0)
                    }

                    // Reports the position saved at bind time; setItemList rebinds every row, so
                    // each row gets a current position after the list changes.
                    R.id.deleteButton -> position?.let { callBack?.invoke(it) }
                }
            }

            fun setCallBack(
                deleteCallBack: (position: Int) -> Unit,
                position: Int,
                url: String
            ) {
                callBack = deleteCallBack
                this.position = position
                this.url = url
            }
        }
    }

    private var items = listOf<IMediaItem>()

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = items[position]
        holder.let {
            // Both item kinds expose image; an item of any other IMediaItem type makes the cast
            // throw ClassCastException.
            val itemUrl =
                if (item is LocalPostMediaItem) item.image else (item as RemotePostMediaItem).image
            Glide.with(context).load(itemUrl).apply(RequestOptions.fitCenterTransform())
                .into(it.photoImageView)
            // The string form of what Glide loaded is what the viewer receives on a tap.
            val url = itemUrl.toString()
            it.setCallBack(deleteCallBack, position, url)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding =
            ScoreUploadedPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Every row rebinds, which also refreshes each holder's stored position and URL.
     */
    fun setItemList(itemList: List<IMediaItem>) {
        items = itemList
        notifyDataSetChanged()
    }
}
