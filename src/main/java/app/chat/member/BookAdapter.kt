/*
 * Shows a list of Book items as rows with a state icon and label, a booker avatar, the start date
 * with a member count, the shop name, up to three overlapping member avatars and a comma-joined
 * list of member names. The screen supplies two callbacks when it builds the adapter.
 * onBindViewHolder hands both callbacks and the bound Book to the holder through setBook, and the
 * holder's click listener later passes that same Book to the matching callback. Change detection
 * for submitted lists comes from BookDiffCallback.
 */
package app.chat.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.BookDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.RoundingMember

import app.binding.ItemTalvaLixBinding

import java.util.Date

/**
 * The adapter keeps both lambdas and copies them into a holder on every bind, so a recycled row's
 * clicks report the Book it currently shows.
 */
class BookAdapter (private val bookCallBack: (book: Book) -> Unit, private val shopCallBack: (book: Book) -> Unit) :
    ListAdapter<Book, BookAdapter.BookViewHolder>(
        BookDiffCallback()
    ) {

    inner class BookViewHolder(binding: ItemTalvaLixBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        /**
         * These stay null until the first setBook call, and until then onClick does nothing.
         */
        private var bookCallBack: ((book: Book) -> Unit)? = null
        private var shopCallBack: ((book: Book) -> Unit)? = null
        private var book: Book? = null
        val bookStateImageView = binding.bookStateImageView
        val bookStateTextView = binding.bookStateTextView
        val bookInfoContainer = binding.bookInfoContainer
        val dateTextView = binding.dateTextView
        val shopNameTextView = binding.shopNameTextView
        val memberProfileRecyclerView = binding.memberProfileRecyclerView
        val memberTextView = binding.memberTextView
        val bookUserImageView = binding.bookUserImageView

        init {
            bookInfoContainer.setOnClickListener(this)
            shopNameTextView.setOnClickListener(this)
        }

        /**
         * Dispatches by view id: taps on the info container go to bookCallBack and taps on the
         * shop name go to shopCallBack. Any other view, or a click before setBook, is ignored.
         */
        override fun onClick(v: View?) {
            if(v?.id == R.id.bookInfoContainer) {
                if(bookCallBack != null && book != null) bookCallBack!!.invoke(book!!)
            }
            else if(v?.id == R.id.shopNameTextView) {
                if(shopCallBack != null && book != null) shopCallBack!!.invoke(book!!)
            }
        }

        fun setBook(bookCallBack: (book: Book) -> Unit, shopCallBack: (book: Book) -> Unit, book: Book) {
            this.bookCallBack = bookCallBack
            this.shopCallBack = shopCallBack
            this.book = book
        }
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {

        val item = getItem(position)

        // A missing state is passed to AppUtils as an empty string.
        Glide.with(holder.itemView.context).load(AppUtils.convertStateToIconId(item.state ?: ""))
            .into(holder.bookStateImageView)

        // Uses the thumbnail first, then the full profile image, then an empty string when there
        // is no user.
        Glide.with(holder.itemView.context)
            .load(item.user?.profile_image_thumbnail ?: (item.user?.profile_image ?: ""))
            .into(holder.bookUserImageView)

        // Joins the formatted start time with the member count, so three rounding members give the
        // formatted date, a comma, then 3 and the suffix. A null member list counts as 0.
        holder.dateTextView.text =
            "${AppUtils.changeBookDetailText(item.start_datetime ?: "")}, ${item.rounding_members?.size ?: 0}명"

        holder.shopNameTextView.text = item.shop_name

        // The label is worked out against the current time, so the same Book can show different
        // text depending on when it is bound. A null start time passes a null date.
        holder.bookStateTextView.text = AppUtils.convertStateToText(item.state ?: "", Date(), item.start_datetime?.let {
            AppUtils.convertTimeToDate(
                it
            )
        })

        // Background and text colours are set on every bind, so recycled rows get the same
        // styling.
        holder.bookInfoContainer.setBackgroundResource(R.drawable.background_4dp_rounded_f0f4f8)

        val color = ContextCompat.getColor(holder.itemView.context, R.color.color0f0f0f)
        holder.dateTextView.setTextColor(color)
        holder.shopNameTextView.setTextColor(color)

        // The reverse horizontal layout lays items out from the right edge. A fresh layout manager
        // and RoundingMemberAdapter are built on each bind.
        holder.memberProfileRecyclerView.layoutManager = LinearLayoutManager(
            holder.itemView.context,
            LinearLayoutManager.HORIZONTAL,
            true
        )
        val adapter = RoundingMemberAdapter()
        // First three members, reversed to match the reverse layout
        val list = item.rounding_members?.take(3)?.reversed() ?: listOf<RoundingMember>()
        adapter.submitList(list)
        holder.memberProfileRecyclerView.adapter = adapter

        val roundingMembers = item.rounding_members
        // Each name is the nickname, else the real name. Entries with neither are dropped, so
        // nicknames "A" and null with names "X" and "B", plus a member with no names, give "A, B".
        // The view is hidden only when the list is null or empty.
        if (roundingMembers != null && roundingMembers.size > 0) {
            holder.memberTextView.text =
                roundingMembers.map { it.mem_nickname ?: it.mem_name ?: "" }.filter { it.isNotEmpty() }.joinToString(", ")
            holder.memberTextView.visibility = View.VISIBLE
        } else {
            holder.memberTextView.visibility = View.GONE
        }
        // Stores the callbacks and this item in the holder so that its click handler reports this
        // row's Book.
        holder.setBook(bookCallBack, shopCallBack, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val binding = ItemTalvaLixBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(binding)
    }

}
