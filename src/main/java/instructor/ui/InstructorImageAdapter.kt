/*
 * Shows a list of image URI strings in which any entry equal to ADD_ITEM becomes an add tile and
 * every other entry becomes a thumbnail with a delete button. getItemViewType picks the type by
 * comparing the entry with that sentinel, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder loads images and wires clicks to the constructor callbacks. The list itself
 * arrives through ListAdapter, and this adapter never changes it.
 */
package instructor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddInstructorImageBinding
import app.binding.ItemEditInstructorImageBinding
import app.quaberex.util.ItemDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.view.SquareImageView
import com.bumptech.glide.request.RequestOptions

class InstructorImageAdapter(
        private val addInstructorImageCallBack: () -> Unit,
        private val deleteInstructorImageCallBack: (String) -> Unit
) : ListAdapter<String, RecyclerView.ViewHolder>(ItemDiffCallback()) {


    /**
     * Hands the bound URI to the caller, which is left to remove it and submit a new list.
     */
    private fun deleteImage(uri: String, view: View) {
        deleteInstructorImageCallBack(uri)
    }

    private fun addImage(view: View) {
        addInstructorImageCallBack()
    }


    /**
     * For example, the list ["a", "additem"] gives type 1 at position 0 and type 0 at position 1.
     */
    override fun getItemViewType(position: Int) =
            if (getItem(position) == ADD_ITEM) VIEW_TYPE_ADD_ITEM else VIEW_TYPE_ITEM




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val uri = getItem(position)
            // centerCrop fills the square view and trims whatever overflows.
            Glide.with(holder.itemView.context)
                    .load(uri)
                    .apply(RequestOptions().centerCrop())
                    .into(holder.imageView)
            // The listener is set again on every bind, so a recycled holder deletes the URI it was
            // last bound to.
            holder.deleteButton.setOnClickListener { view ->
                deleteImage(uri!!, view)
            }
        } else if (holder is AddImageViewHolder) {
            holder.addImageButton.setOnClickListener { view ->
                addImage(view)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ADD_ITEM gets the thumbnail layout.
        if (viewType == VIEW_TYPE_ADD_ITEM){
            return AddImageViewHolder(AddInstructorImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            return ImageViewHolder(ItemEditInstructorImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class ImageViewHolder(binding: ItemEditInstructorImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: SquareImageView = binding.imageView
        val deleteButton: ImageView = binding.deleteButton
    }

    inner class AddImageViewHolder(binding: AddInstructorImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val addImageButton: SquareImageView = binding.imageView
    }



    companion object {
        const val VIEW_TYPE_ADD_ITEM = 0
        const val VIEW_TYPE_ITEM = 1
        /**
         * An entry equal to this string is drawn as the add tile and is never passed to Glide.
         */
        const val ADD_ITEM = "additem"
    }

}
