/*
 * Lists recently viewed books as rows that show the shop name. Each row reports a click on its
 * container to the callback given to the constructor.
 */
package app.mypage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileRecentBookShopBinding
import app.quaberex.util.BookDiffCallback
import com.melterio.quaberex.data.entity.Book

/**
 * ListAdapter takes its rows from submitList and uses BookDiffCallback to work out which rows
 * changed.
 */
class RecentBookAdapter(private val bookCallBack: (book: Book) -> Unit) : ListAdapter<Book, RecentBookAdapter.RecentBookViewHolder>(
    BookDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentBookViewHolder {
        return RecentBookViewHolder(
            ProfileRecentBookShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecentBookViewHolder, position: Int) {
        val item = getItem(position)
        holder.shopNameTextView.text = item.shop_name
        // The listener is set again on every bind and captures the book bound at that time, so a
        // recycled holder reports its current book.
        holder.recentBookShopContainer.setOnClickListener {
            bookCallBack(item)
        }
    }

    /**
     * The holder keeps the two views it needs from the binding, so the binding object itself is
     * not stored.
     */
    inner class RecentBookViewHolder(binding: ProfileRecentBookShopBinding) : RecyclerView.ViewHolder(binding.root) {
        val recentBookShopContainer: ConstraintLayout = binding.recentBookShopContainer
        val shopNameTextView: TextView = binding.shopNameTextView
    }
}
