/*
 * Shows a list of plain strings as tags: each row inflates the tag item layout and puts its
 * string, unchanged, into the row's text view. Lists arrive through ListAdapter, and
 * ItemDiffCallback decides which rows change.
 */
package app.lesson

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemCustomLessonTagBinding

import app.quaberex.util.ItemDiffCallback

class TagAdapter : ListAdapter<String, TagAdapter.TagViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemCustomLessonTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItem(position)

        holder.tagTextView.text = item
    }

    /**
     * Keeps only the text view. No click handling is attached to tag rows.
     */
    inner class TagViewHolder(binding: ItemCustomLessonTagBinding) : RecyclerView.ViewHolder(binding.root) {
        val tagTextView = binding.tagTextView
    }
}
