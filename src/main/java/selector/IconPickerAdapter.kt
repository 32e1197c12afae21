/*
 * Shows image URLs as selectable icons in a RecyclerView and reports taps through the constructor
 * callback. ListAdapter with ItemDiffCallback holds the list. onBindViewHolder loads each image
 * with Glide, shows the selection marker on the row whose URL equals the stored selection, and
 * gives the holder the URL and callback for its click listener. setSelectedItem is the only way to
 * change the selection, and it redraws every row.
 */
package selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleProfileIconBinding
import app.quaberex.util.ItemDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import de.hdodenhof.circleimageview.CircleImageView

class IconPickerAdapter(private val callBack: (String) -> Unit) : ListAdapter<String, IconPickerAdapter.IconViewHolder>(ItemDiffCallback()) {

    /**
     * An empty string marks no row until setSelectedItem is called. Matching uses string equality
     * with each URL.
     */
    private var selectedUrl = ""

    override fun onBindViewHolder(holder: IconPickerAdapter.IconViewHolder, position: Int) {
        val item = getItem(position)
        // Glide loads the image asynchronously into the view. Reusing the same target view for a
        // recycled holder replaces any earlier load.
        Glide.with(holder.itemView.context).load(item).into(holder.iconImageView)
        holder.selectedImageView.visibility = if (selectedUrl == item) View.VISIBLE else View.GONE
        holder.setUrl(callBack, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconPickerAdapter.IconViewHolder {
        val binding = ItemSimpleProfileIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    fun setSelectedItem(url: String) {
        this.selectedUrl = url
        // A full refresh clears the old marker and shows the new one, wherever those rows are.
        notifyDataSetChanged()
    }

    inner class IconViewHolder(binding: ItemSimpleProfileIconBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var callBack: ((String) -> Unit)? = null
        private var url: String? = null

        val container: ConstraintLayout = binding.container
        val selectedImageView: CircleImageView = binding.selectedImageView
        val iconImageView: ImageView = binding.iconImageView

        init {
            // The listener is set once per holder, while the URL it reports is updated on each
            // bind.
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.container -> {
                    val callBack = this.callBack
                    val url = this.url
                    // Returns without calling back if the holder is tapped before it has ever been
                    // bound.
                    if (callBack == null || url == null) return
                    callBack(url)
                }
            }
        }

        fun setUrl(callBack: (String) -> Unit, url: String) {
            this.callBack = callBack
            this.url = url
        }
    }
}
