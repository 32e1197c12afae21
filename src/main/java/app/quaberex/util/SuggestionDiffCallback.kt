/*
 * Diffs CouponType entries for a RecyclerView by their name, queryText and displayText.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

class SuggestionDiffCallback : DiffUtil.ItemCallback<CouponType>() {
    override fun areItemsTheSame(oldItem: CouponType, newItem: CouponType): Boolean {
        // Identity uses all three fields, so editing any of them makes a new item: the old row is
        // removed and a new one inserted rather than updated.
        return oldItem.name == newItem.name && oldItem.queryText == newItem.queryText && oldItem.displayText == newItem.displayText

    }

    override fun areContentsTheSame(oldItem: CouponType, newItem: CouponType): Boolean {
        return (oldItem.name == newItem.name
                && oldItem.queryText == newItem.queryText
                && oldItem.displayText == newItem.displayText
                )
    }
}
