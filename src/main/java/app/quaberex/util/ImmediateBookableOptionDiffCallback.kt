/*
 * Tells RecyclerView's DiffUtil how to compare immediate bookable options, using equality of name,
 * query text and display text.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.ImmediateBookableOption

class ImmediateBookableOptionDiffCallback : DiffUtil.ItemCallback<ImmediateBookableOption>() {
    override fun areContentsTheSame(oldItem: ImmediateBookableOption, newItem: ImmediateBookableOption): Boolean {
        return oldItem.name == newItem.name
                && oldItem.queryText == newItem.queryText
                && oldItem.displayText == newItem.displayText
    }

    /**
     * Identity uses the same three fields as content, so editing any of them makes DiffUtil treat
     * the option as removed and a new one inserted, rather than changed in place.
     */
    override fun areItemsTheSame(oldItem: ImmediateBookableOption, newItem: ImmediateBookableOption): Boolean {
        return oldItem.name == newItem.name
                && oldItem.queryText == newItem.queryText
                && oldItem.displayText == newItem.displayText
    }
}
