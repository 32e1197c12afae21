/*
 * Shows a list of tag strings, each with an on or off check icon. The caller owns the checked set:
 * a tap only hands the row's text to tagClick, and the icon changes only after the caller passes
 * the new set back to setSelected. The tag strings themselves arrive through ListAdapter's
 * submitList.
 */
package tags

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melterio.quaberex.R

import app.binding.InstructorInfoItemBinding

import app.quaberex.util.ItemDiffCallback

/**
 * Tags that can be checked several at a time; a tap reports the tag to tagClick and the checked
 * set comes back through setSelected.
 */
class TagAdapter(private val tagClick: (String) -> Unit) : ListAdapter<String, TagAdapter.TagViewHolder>(
    ItemDiffCallback()
) {

    /**
     * Starts empty, so every row shows the off icon until the first setSelected call.
     */
    private var selectedList: List<String> = emptyList()

    fun setSelected(selected: List<String>) {
        selectedList = selected
        // The tags are unchanged when only the checked set changes, so no diff would rebind any
        // row; a full notify redraws them all. For example, checking one of 20 tags rebinds all
        // 20.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItem(position)
        // The icon is picked by a linear contains over selectedList on every bind.
        Glide.with(holder.itemView.context)
            .load(if (selectedList.contains(item)) R.drawable.ic_select_on else R.drawable.ic_select_off)
            .into(holder.selectedImageView)
        holder.itemTextView.text = item
        // The listener captures this bind's item, so a recycled holder never reports the tag it
        // showed before.
        holder.container.setOnClickListener { tagClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(InstructorInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class TagViewHolder(binding: InstructorInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val selectedImageView = binding.selectedImageView
        val itemTextView = binding.itemTextView
    }
}
