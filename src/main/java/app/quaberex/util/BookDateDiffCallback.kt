/*
 * Tells a RecyclerView diff whether two BookDate rows are the same item and whether they changed,
 * using only epochTime for both.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.BookDate

class BookDateDiffCallback : DiffUtil.ItemCallback<BookDate>() {
    override fun areItemsTheSame(oldItem: BookDate, newItem: BookDate): Boolean {
        return oldItem.epochTime == newItem.epochTime
    }

    /**
     * Uses the same test as identity, so a row whose epochTime is unchanged is never rebound.
     */
    override fun areContentsTheSame(oldItem: BookDate, newItem: BookDate): Boolean {
        return oldItem.epochTime == newItem.epochTime
    }
}
