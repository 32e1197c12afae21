/*
 * Diffs Book rows for a RecyclerView list. book_id identifies a row, and a differing owner mem_id,
 * state, comment, rounding_members or is_credit marks it as changed.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Book

class BookDiffCallback : DiffUtil.ItemCallback<Book>() {

    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem.book_id == newItem.book_id
    }

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        // user?.mem_id compares null-safely, so two books that both have no user match on that
        // field.
        return oldItem.book_id == newItem.book_id &&
                oldItem.user?.mem_id == newItem.user?.mem_id &&
                oldItem.state == newItem.state &&
                oldItem.comment == newItem.comment &&
                oldItem.rounding_members == newItem.rounding_members &&
                oldItem.rounding_members?.size == newItem.rounding_members?.size &&
                oldItem.is_credit == newItem.is_credit
    }
}
