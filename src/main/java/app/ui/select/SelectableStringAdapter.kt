/*
 * Shows strings as a single-choice list. Tapping a row stores its text in selected, and each bind
 * shows the on or off icon by comparing the row's text with selected.
 */
package app.ui.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melterio.quaberex.R

import app.binding.InstructorInfoItemBinding

import app.quaberex.util.ItemDiffCallback

class SelectableStringAdapter : ListAdapter<String, SelectableStringAdapter.SelectableStringViewHolder>(
    ItemDiffCallback()
) {

    /**
     * Setting this, even to the same value, rebinds the whole list so the old and new rows swap
     * icons. Duplicate strings in the list would all show as selected.
     */
    internal var selected: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: SelectableStringViewHolder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.itemView.context)
            .load(if (item == selected) R.drawable.ic_select_on else R.drawable.ic_select_off)
            .into(holder.selectedImageView)
        holder.itemTextView.text = item
        holder.container.setOnClickListener { onItemClicked(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SelectableStringViewHolder(
            InstructorInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * The view argument is not read. Selection goes through the selected setter so that the redraw
     * happens.
     */
    private fun onItemClicked(item: String, view: View) {
        selected = item
    }

    inner class SelectableStringViewHolder(
        private val binding: InstructorInfoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val selectedImageView = binding.selectedImageView
        val itemTextView = binding.itemTextView
    }
}
