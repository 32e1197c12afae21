/*
 * Displays instructor videos in a RecyclerView, where an item flagged isAdd is drawn as an add
 * tile and every other item as a thumbnail with a delete button. getItemViewType reads that flag,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder sends clicks to the three
 * callbacks passed in by the caller. Submitted lists are compared through
 * InstructorVideoDataDiffCallback.
 */
package app.ui.instructor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditInstructorVideoItemBinding
import app.binding.ItemAddInstructorVideoBinding
import app.quaberex.util.InstructorVideoDataDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.InstructorVideoData
import com.bumptech.glide.request.RequestOptions

class InstructorVideoAdapter(
    private val onAddButtonClicked: () -> Unit,
    private val onVideoDetailClicked: (InstructorVideoData) -> Unit,
    private val onDeleteButtonClicked: (InstructorVideoData) -> Unit,
) : ListAdapter<InstructorVideoData, RecyclerView.ViewHolder>(InstructorVideoDataDiffCallback()) {

    /**
     * Only the isAdd flag decides the layout: an item with isAdd true maps to VIEW_TYPE_ADD (0),
     * and every other item maps to VIEW_TYPE_EDIT (1).
     */
    override fun getItemViewType(position: Int): Int {
        return if(getItem(position).isAdd) VIEW_TYPE_ADD else VIEW_TYPE_EDIT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is VideoViewHolder -> {
                // The item is read on every bind, so the listeners below capture the item now at
                // this position rather than one from the holder's previous use.
                val data = getItem(position)

                // Glide loads the thumbnail into the reused ImageView and center-crops it to fill
                // the view.
                Glide.with(holder.itemView.context)
                    .load(data.videoThumbnail)
                    .apply(
                        RequestOptions().centerCrop()
                    )
                    .into(holder.thumbNailImageView)

                holder.deleteButton.setOnClickListener {
                    onDeleteButtonClicked(data)
                }

                // A tap on the row opens the video's detail; the delete button has its own
                // listener, so a tap on it goes to onDeleteButtonClicked instead.
                holder.itemView.setOnClickListener {
                    onVideoDetailClicked(data)
                }
            }
            is AddViewHolder -> {
                // The add tile carries no item data, so its click only calls onAddButtonClicked.
                holder.addButton.setOnClickListener {
                    onAddButtonClicked()
                }
            }
        }
    }

    /**
     * Any viewType other than VIEW_TYPE_ADD falls into the video branch. Passing false for
     * attachToRoot leaves it to RecyclerView to attach the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_ADD) {
            AddViewHolder(
                ItemAddInstructorVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            VideoViewHolder(
                EditInstructorVideoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Looks up the thumbnail and delete views once from the binding, so each bind can reuse them.
     */
    inner class VideoViewHolder(binding: EditInstructorVideoItemBinding): RecyclerView.ViewHolder(binding.root){
        val thumbNailImageView: ImageView = binding.thumbNailImageView
        val deleteButton: ImageView = binding.deleteButton
    }

    inner class AddViewHolder(binding: ItemAddInstructorVideoBinding): RecyclerView.ViewHolder(binding.root){
        val addButton: ConstraintLayout = binding.addButton
    }

    companion object {
        const val VIEW_TYPE_ADD = 0x00
        const val VIEW_TYPE_EDIT = 0x01
    }
}
