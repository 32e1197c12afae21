/*
 * Shows a list of Book entries as RecyclerView rows and sends taps on those rows to callbacks from
 * the caller, or opens the shop detail screen. onBindViewHolder sets each row's state icon,
 * labels, colours and visible action views from the book's state, book_type, start time and
 * whether it has a post. The review deadline depends on dDay; setDDay changes it and redraws every
 * row. setItem replaces or extends the list, and checkFirstItem lets a caller compare new data
 * with the current list. Each view holder keeps the last book bound to it, and one click listener
 * acts by view id.
 */
package app.book.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBookBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import java.util.Date

class BookListAdapter : RecyclerView.Adapter<BookListAdapter.BookViewHolder> {

    /**
     * Holds the rows in display order. Only setItem changes this list.
     */
    private val items = mutableListOf<Book>()
    /**
     * Number of days after start_datetime during which a review can still be written. It is read
     * only in the past "success" branch of onBindViewHolder.
     */
    private var dDay = 15

    /**
     * BookViewHolder.onClick calls these callbacks. bookCallBack and instructorCallBack get the
     * shop_id, bookDetailCallBack gets the book_id, postCallBack gets the whole Book and
     * myReviewCallBack gets no data.
     */
    private val bookCallBack: ((String) -> Unit)
    private val postCallBack: ((Book) -> Unit)
    private val myReviewCallBack: ((Unit) -> Unit)
    private val bookDetailCallBack: ((String) -> Unit)
    private val instructorCallBack: ((String) -> Unit)

    constructor(
        bookCallBack: ((String) -> Unit),
        postCallBack: ((Book) -> Unit),
        myReviewCallBack: ((Unit) -> Unit),
        bookDetailCallBack: ((String) -> Unit),
        instructorCallBack: ((String) -> Unit)
    ) {
        this.bookCallBack = bookCallBack
        this.postCallBack = postCallBack
        this.myReviewCallBack = myReviewCallBack
        this.bookDetailCallBack = bookDetailCallBack
        this.instructorCallBack = instructorCallBack
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val item = items[position]
        // A null state is passed as an empty string, so the icon lookup always gets a non-null
        // value.
        Glide.with(holder.itemView.context)
            .load(AppUtils.convertStateToIconId(item.state ?: ""))
            .into(holder.bookStateImageView)

        // This text is set on every bind, but the label is visible only for the "confirmed" state
        // just below.
        holder.bookSubStateTextView.text =
            if (item.pre_booked == true) "(사전예약 접수)" else "(평균 2분 소요)"

        if (item.state == "confirmed") {
            holder.bookSubStateTextView.visibility = View.VISIBLE
        } else {
            holder.bookSubStateTextView.visibility = View.GONE
        }

        holder.dateTextView.text =
            AppUtils.changeBookDetailText(item.start_datetime ?: "")
        holder.shopNameTextView.text = item.shop_name
        // Holders are recycled across positions, so storing the item here makes sure onClick acts
        // on the book now shown, not an earlier one.
        holder.setInfo(item)

        // The order of the branches matters. A book that passes isDLOrDType never reaches the
        // book_type checks. The ownership test compares user.mem_id, or an empty string when user
        // is null, with the id from AgmGlobal.getKakaoId.
        when {
            item.isDLOrDType() -> {
                holder.sharedBookTextView.text = "연습장"
                holder.sharedBookTextView.visibility = View.VISIBLE
                holder.invitedBookImageView.visibility = View.GONE
            }
            item.book_type == "U" || item.book_type == "IM" -> {
                // The booking is the user's own, so the label stays visible but empty. Otherwise
                // the invited label and the invited icon appear.
                if ((item.user?.mem_id ?: "") == AgmGlobal.getKakaoId(holder.itemView.context)) {
                    holder.sharedBookTextView.text = ""
                    holder.sharedBookTextView.visibility = View.VISIBLE
                    holder.invitedBookImageView.visibility = View.GONE
                } else {
                    holder.sharedBookTextView.text = "초대 받은 라운드"
                    holder.sharedBookTextView.visibility = View.VISIBLE
                    holder.invitedBookImageView.visibility = View.VISIBLE
                }
            }
            item.book_type == "M" || item.book_type == "S" -> {
                if ((item.user?.mem_id ?: "") == AgmGlobal.getKakaoId(holder.itemView.context)) {
                    holder.sharedBookTextView.text = "매장에서 등록한 예약"
                    holder.sharedBookTextView.visibility = View.VISIBLE
                    holder.invitedBookImageView.visibility = View.GONE
                } else {
                    holder.sharedBookTextView.text = "초대 받은 라운드"
                    holder.sharedBookTextView.visibility = View.VISIBLE
                    holder.invitedBookImageView.visibility = View.VISIBLE
                }
            }
            else -> {
                // Unknown book types hide both the label and the icon.
                holder.sharedBookTextView.visibility = View.GONE
                holder.invitedBookImageView.visibility = View.GONE
            }
        }

        // Gets the state text from the state, the current time and the parsed start time, or null
        // when there is no start time.
        holder.bookStateTextView.text = AppUtils.convertStateToText(
            item.state ?: "", Date(),
            if (item.start_datetime != null) AppUtils.convertTimeToDate(item.start_datetime!!) else null
        )

        // future is true only when start_datetime is present and now is before the parsed start. A
        // null start leaves it false.
        var future = false
        item.start_datetime?.let {
            if (Date().before(AppUtils.convertTimeToDate(it))) {
                future = true
            }
        }

        // The background and text colours are reset before the state branches. Otherwise a
        // recycled holder could keep the white-on-blue style of an upcoming "success" row.
        holder.bookInfoContainer
            .setBackgroundResource(R.drawable.background_4dp_rounded_f0f4f8)
        val black =
            ContextCompat.getColor(holder.itemView.context, R.color.color0f0f0f)
        holder.dateTextView.setTextColor(black)
        holder.shopNameTextView.setTextColor(black)

        // Both views start hidden, and this method never shows reviewPointNotiTextView again.
        holder.reviewWrittableDdayTextView.visibility = View.GONE
        holder.reviewPointNotiTextView.visibility = View.GONE
        when (item.state) {
            "success" -> {
                // An upcoming successful booking gets the highlighted style and a detail action,
                // with no review or booking action.
                if (future) {
                    holder.bookInfoContainer
                        .setBackgroundResource(R.drawable.background_4dp_rounded_415fce)
                    val white =
                        ContextCompat.getColor(holder.itemView.context, R.color.white)
                    holder.dateTextView.setTextColor(white)
                    holder.shopNameTextView.setTextColor(white)
                    holder.detailTextView.visibility = View.VISIBLE

                    holder.createReviewContainer.visibility = View.GONE
                    holder.myReviewTextView.visibility = View.GONE

                    holder.bookTextView.visibility = View.GONE
                } else {
                    // The review entry is offered only when no post exists and the book is not a
                    // DL or D type. Otherwise the link to the user's own review is shown.
                    if (item.post == null && !item.isDLOrDType()) {
                        // Days left to write a review: start time plus dDay days, minus now
                        val now = Date().time
                        var diff = 0L
                        // When start_datetime is null, diff stays 0, so the row shows D-0 and
                        // still offers the review entry.
                        if (item.start_datetime != null) {
                            val dateAtCal = AppUtils.convertTimeToDate(item.start_datetime!!).time
                            // The day count uses Long arithmetic because dDay days in milliseconds
                            // exceeds Int range from 25 days on. The division truncates toward
                            // zero. For example, with dDay 15 and a start 3.5 days ago, 11.5 days
                            // remain and the label shows D-11. Any time past the deadline gives -1.
                            val remain = dateAtCal + dDay.toLong() * 1000 * 60 * 60 * 24 - now
                            diff = if (remain < 0) -1L else remain / (24 * 60 * 60 * 1000)
                        }
                        // diff is -1 only after the deadline has passed, and then every review
                        // view is hidden.
                        if (diff < 0) {
                            holder.reviewWrittableDdayTextView.visibility = View.GONE
                            holder.createReviewContainer.visibility = View.GONE
                            holder.myReviewTextView.visibility = View.GONE
                        } else {
                            holder.reviewWrittableDdayTextView.visibility = View.VISIBLE
                            holder.createReviewContainer.visibility = View.VISIBLE
                            holder.myReviewTextView.visibility = View.GONE

                            holder.reviewWrittableDdayTextView.text =
                                "D-$diff"
                        }
                    } else {
                        // This covers a book that already has a post or is a DL or D type.
                        holder.createReviewContainer.visibility = View.GONE
                        holder.myReviewTextView.visibility = View.VISIBLE
                    }

                    holder.detailTextView.visibility = View.GONE

                    // A past successful booking shows bookTextView, whose tap goes to bookCallBack
                    // or instructorCallBack.
                    holder.bookTextView.visibility = View.VISIBLE
                }
            }
            "confirmed" -> {
                // A confirmed booking shows only the detail action.
                holder.detailTextView.visibility = View.VISIBLE

                holder.createReviewContainer.visibility = View.GONE
                holder.reviewWrittableDdayTextView.visibility = View.GONE
                holder.myReviewTextView.visibility = View.GONE

                holder.bookTextView.visibility = View.GONE
            }
            else -> {
                // Any other state, including null, shows only bookTextView.
                holder.createReviewContainer.visibility = View.GONE
                holder.reviewWrittableDdayTextView.visibility = View.GONE
                holder.myReviewTextView.visibility = View.GONE

                holder.detailTextView.visibility = View.GONE

                holder.bookTextView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        // The row is inflated with attachToParent set to false because the RecyclerView adds the
        // view itself.
        return BookViewHolder(
            ItemBookBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * With clear true the list is replaced, and with false the new items are appended. Both cases
     * call notifyDataSetChanged, so every row is bound again.
     */
    fun setItem(clear: Boolean, itemList: List<Book>) {
        if (clear) {
            items.clear()
        }
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * Returns false only when bookList is not empty, items has at least as many entries, and some
     * index differs in book_id or state. It returns true for an empty bookList, or when items is
     * shorter and no comparison runs. Example: items [A confirmed, B success] and bookList [A
     * success] gives false at index 0.
     */
    fun checkFirstItem(bookList: List<Book>): Boolean {
        if (bookList.isNotEmpty()) {
            if (items.size >= bookList.size) {
                for ((i, e) in bookList.withIndex()) {
                    if (items[i].book_id != e.book_id || items[i].state != e.state) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun setDDay(day: Int) {
        // Rows are redrawn only when the value really changes, so setting the same day again does
        // nothing.
        if (dDay != day) {
            dDay = day
            notifyDataSetChanged()
        }
    }

    /**
     * The class is inner so onClick can reach the adapter's callback fields.
     */
    inner class BookViewHolder(binding: ItemBookBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * This is null until setInfo runs. Before that, only the myReviewTextView tap does
         * anything.
         */
        private var book: Book? = null
        val bookStateImageView: ImageView = binding.bookStateImageView
        val bookStateTextView: TextView = binding.bookStateTextView
        val bookSubStateTextView: TextView = binding.bookSubStateTextView
        val dateTextView: TextView = binding.dateTextView
        val shopNameTextView: TextView = binding.shopNameTextView
        val container: ConstraintLayout = binding.container
        val sharedBookTextView: TextView = binding.sharedBookTextViewOnBookItem
        val reviewPointNotiTextView: TextView = binding.reviewPointNotiTextView
        val createReviewContainer: ConstraintLayout = binding.createReviewContainer
        val bookTextView: TextView = binding.bookTextView
        val reviewWrittableDdayTextView: TextView = binding.reviewWrittableDdayTextView
        val myReviewTextView: TextView = binding.myReviewTextView
        val detailTextView: TextView = binding.detailTextView
        val bookInfoContainer: ConstraintLayout = binding.bookInfoContainer
        val invitedBookImageView: ImageView = binding.invitedBookImageView
        val fakeRatingBar: FrameLayout = binding.fakeRatingBar

        /**
         * This holder is the one listener for all six views, and onClick tells them apart by view
         * id.
         */
        init {
            bookInfoContainer.setOnClickListener(this)
            shopNameTextView.setOnClickListener(this)
            fakeRatingBar.setOnClickListener(this)
            bookTextView.setOnClickListener(this)
            myReviewTextView.setOnClickListener(this)
            detailTextView.setOnClickListener(this)
        }

        fun setInfo(book: Book) {
            this.book = book
        }

        override fun onClick(v: View?) {
            // A null view matches no branch, so nothing happens.
            when (v?.id) {
                R.id.shopNameTextView -> {
                    book?.let {
                        // For DL or D types, a tap goes to instructorCallBack. Other books open
                        // ShopDetailActivity with the shop_id and a fixed label as the source. A
                        // null shop_id does nothing.
                        if (it.isDLOrDType()) {
                            it.shop_id?.let { shopId ->
                                instructorCallBack(shopId)
                            }
                        } else {
                            it.shop_id?.let { shopId ->
                                v.context?.let {
                                    ShopDetailActivity.startActivity(
                                        it,
                                        shopId,
                                        "예약 내역"
                                    )
                                }
                            }
                        }
                    }
                }
                R.id.fakeRatingBar -> {
                    book?.let { postCallBack(it) }
                }
                R.id.bookTextView -> {
                    book?.let {
                        // This follows the same DL or D split as the shop name tap, but non-DL
                        // books go to bookCallBack instead of the shop screen.
                        if (it.isDLOrDType()) {
                            it.shop_id?.let { shopId ->
                                instructorCallBack(shopId)
                            }
                        } else {
                            it.shop_id?.let { shopId ->
                                bookCallBack(shopId)
                            }
                        }
                    }
                }
                R.id.myReviewTextView -> {
                    // This call does not depend on the bound book.
                    myReviewCallBack(Unit)
                }
                // The detail text and the info container both open the same detail by book_id. A
                // null book_id does nothing.
                R.id.detailTextView -> {
                    book?.let {
                        it.book_id?.let { id ->
                            bookDetailCallBack(id)
                        }
                    }
                }
                R.id.bookInfoContainer -> {
                    book?.let {
                        it.book_id?.let { id ->
                            bookDetailCallBack(id)
                        }
                    }
                }
            }
        }
    }
}
