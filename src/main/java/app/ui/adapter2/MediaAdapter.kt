/*
 * Displays a list of media items as center-cropped images loaded with Glide, and reports a tap on
 * any row to deleteCallBack with that row's position. setItemList replaces the whole list and
 * rebinds every row. onBindViewHolder picks the image source from each item's concrete type and
 * hands the position and callback to the holder. The holder listens for clicks on its root view
 * and forwards the stored position only after a bind has set it.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.UploadedPhotoItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type

class MediaAdapter(
    private val context: Context,
    private val deleteCallBack: (position: Int) -> Unit
) : RecyclerView.Adapter<MediaAdapter.Companion.MediaViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItemList is called.
     */
    private var itemList: List<IMediaItem> = ArrayList()

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // Local image items load their thumbnail, or the full image when the thumbnail is null.
        // Local items of any other type load their video. Remote items use thumbnail or image the
        // same way. Any other IMediaItem passes an empty string to Glide.
        Glide.with(context)
            .load(
                when (val item = itemList[position]) {
                    is LocalPostMediaItem -> {
                        val localPostMedia = itemList[position] as LocalPostMediaItem
                        if (localPostMedia.type == Type.IMAGE) {
                            localPostMedia.thumbnail ?: localPostMedia.image
                        } else {
                            localPostMedia.video
                        }
                    }
                    is RemotePostMediaItem -> {
                        val remotePostMedia = itemList[position] as RemotePostMediaItem
                        remotePostMedia.thumbnail ?: remotePostMedia.image
                    }
                    else -> ""
                }
            )
            .apply(
                RequestOptions.centerCropTransform()
            ).into(holder.photoImageView)
        // The position is fixed at bind time, and setItemList rebinds all rows, so a click reports
        // the item's index in the current list.
        holder.setCallBack(deleteCallBack, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaViewHolder {
        return MediaViewHolder(
            UploadedPhotoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setItemList(itemList: List<IMediaItem>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    companion object {
        class MediaViewHolder(binding: UploadedPhotoItemBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {

            /**
             * Both stay null until the first bind, and onClick ignores taps while either is null.
             */
            private var position: Int? = null
            private var deleteCallBack: ((position: Int) -> Unit)? = null

            init {
                binding.root.setOnClickListener(this)
            }

            val photoImageView = binding.photoImageView

            override fun onClick(view: View) {
                val position = this.position
                val deleteCallBack = this.deleteCallBack
                if (position != null && deleteCallBack != null) {
                    deleteCallBack(position)
                }
            }

            fun setCallBack(deleteCallBack: (position: Int) -> Unit, position: Int) {
                this.deleteCallBack = deleteCallBack
                this.position = position
            }
        }
    }
}
