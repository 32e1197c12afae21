/*
 * Lists swing analysis choices, marking disabled ones with an extra label. The item last passed to
 * setSelected is highlighted through the container's selected state and a medium typeface, while
 * other rows use the regular one. Taps on enabled rows go to onSelectionClick, but a tap does not
 * move the highlight itself; the caller has to call setSelected for that.
 */
package swing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSwingAnalysisSelectionBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.SwingSelectionDiffCallback
import com.melterio.quaberex.data.entity.SwingAnalysisSelection

class SwingSelectionAdapter(
    private val onSelectionClick: (item: SwingAnalysisSelection) -> Unit
) : ListAdapter<SwingAnalysisSelection, SwingSelectionAdapter.SelectionViewHolder>(
    SwingSelectionDiffCallback()
) {

    /**
     * This is null until setSelected is first called, so no row starts highlighted. Rows are
     * compared with == (equals), so equality of SwingAnalysisSelection decides which row matches.
     */
    private var selectedItem: SwingAnalysisSelection? = null

    inner class SelectionViewHolder(binding: ItemSwingAnalysisSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val selectionContainer: ConstraintLayout = binding.selectionContainer
        val selectionTextView: TextView = binding.selectionTextView
        val disabledTextView: TextView = binding.disabledTextView
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val item = getItem(position)
        holder.selectionTextView.text = item.text
        holder.disabledTextView.isVisible = item.isDisabled

        val isSelected = selectedItem == item
        holder.selectionContainer.isSelected = isSelected
        holder.selectionTextView.typeface = if (isSelected) {
            AppUtils.getPretendardMedium(holder.itemView.context)
        } else {
            AppUtils.getPretendardRegular(holder.itemView.context)
        }
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // row never reports the item it showed before.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val binding = ItemSwingAnalysisSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SelectionViewHolder(binding)
    }

    private fun onItemClick(item: SwingAnalysisSelection, view: View) {
        // Disabled items still receive the tap, but it is dropped here and the callback never
        // fires.
        if (!item.isDisabled) {
            onSelectionClick(item)
        }
    }

    fun setSelected(selected: SwingAnalysisSelection) {
        this.selectedItem = selected
        // Every row is rebound because both the previously selected row and the new one need their
        // styling refreshed.
        notifyDataSetChanged()
    }
}
