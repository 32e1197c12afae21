/*
 * Shows hex colour strings as circular swatches in a RecyclerView and reports taps through the
 * constructor callback. ListAdapter with ItemDiffCallback holds the list. onBindViewHolder paints
 * each swatch, marks the one equal to the current selection, and stores the item and callback in
 * its holder for the click listener to use later. The selection changes only through
 * setSelectedItem, which redraws every row.
 */
package selector

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleProfileBackgroundBinding
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.R
import de.hdodenhof.circleimageview.CircleImageView

class ColorPickerAdapter(private val callBack: (String) -> Unit) : ListAdapter<String, ColorPickerAdapter.ColorViewHolder>(ItemDiffCallback()) {

    /**
     * Starts empty, so no swatch is marked until setSelectedItem is called. It is compared to each
     * item by string equality.
     */
    private var selectedUrl = ""

    override fun onBindViewHolder(holder: ColorPickerAdapter.ColorViewHolder, position: Int) {
        val item = getItem(position)
        // Items are hex digits without the leading '#', so "FF0000" becomes "#FF0000" (red).
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        holder.backgroundImageView.setImageDrawable(ColorDrawable(Color.parseColor("#${item}")))
        holder.selectedImageView.visibility = if (selectedUrl == item) View.VISIBLE else View.GONE
        holder.setUrl(callBack, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerAdapter.ColorViewHolder {
        val binding = ItemSimpleProfileBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    fun setSelectedItem(url: String) {
        this.selectedUrl = url
        // Rebinds every row, because both the previously selected row and the newly selected row
        // may need their marker toggled.
        notifyDataSetChanged()
    }

    inner class ColorViewHolder(binding: ItemSimpleProfileBackgroundBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var callBack: ((String) -> Unit)? = null
        private var url: String? = null

        val container: ConstraintLayout = binding.container
        val selectedImageView: CircleImageView = binding.selectedImageView
        val backgroundImageView: CircleImageView = binding.backgroundImageView

        init {
            // The listener is attached once per holder. The item it reports is refreshed on every
            // bind through setUrl, so a recycled holder reports its current row.
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.container -> {
                    val callBack = this.callBack
                    val url = this.url
                    // Ignores taps that arrive before the holder's first bind, when neither field
                    // has been set.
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
