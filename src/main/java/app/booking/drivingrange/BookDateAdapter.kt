/*
 * Displays a list of BookDate items through a ListAdapter that diffs with BookDateDiffCallback,
 * showing each item's weekday and date. A row is highlighted with bold text, the selected state
 * and a visible background circle when its item equals selectedBookDate. Tapping a row's container
 * sends that row's BookDate to the constructor callback through the view holder. The adapter never
 * changes the selection itself: the owner must call setSelectedBookDate, which stores the date and
 * rebinds every row.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.BookDateDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import de.hdodenhof.circleimageview.CircleImageView
import app.binding.ItemImmediateBookDateBinding

class BookDateAdapter(private val callBack: (BookDate) -> Unit): ListAdapter<BookDate, BookDateAdapter.BookDateViewHolder>(BookDateDiffCallback()) {

    override fun onBindViewHolder(holder: BookDateViewHolder, position: Int) {
        val bookDate = getItem(position)
        
        // Both branches set every style property because view holders are recycled; without the
        // else, a reused row could still look selected.
        if (selectedBookDate == bookDate) {
            holder.weekDayTextView.typeface = AppUtils.getSpoqaBoldTypeFace(holder.itemView.context)
            holder.dateTextView.typeface = AppUtils.getSpoqaBoldTypeFace(holder.itemView.context)
            holder.selectedBackgroundImageView.visibility = View.VISIBLE
        } else {
            holder.weekDayTextView.typeface = AppUtils.getSpoqaRegularTypeFace(holder.itemView.context)
            holder.dateTextView.typeface = AppUtils.getSpoqaRegularTypeFace(holder.itemView.context)
            holder.selectedBackgroundImageView.visibility = View.INVISIBLE
        }
        // The highlight is also mirrored into each TextView's selected state; while
        // selectedBookDate is null, no row matches.
        holder.weekDayTextView.isSelected = selectedBookDate == bookDate
        holder.dateTextView.isSelected = selectedBookDate == bookDate
        
        with(holder) {
            weekDayTextView.text = bookDate.weekDay
            dateTextView.text = bookDate.date.toString()
            
            // The item and callback are handed to the holder on every bind, so a recycled holder
            // reports the date it now shows, not an earlier one.
            setBookDate(bookDate, this@BookDateAdapter.callBack)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookDateViewHolder =
        BookDateViewHolder(ItemImmediateBookDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        
    /**
     * This is null until the first setSelectedBookDate call, so no row starts out highlighted.
     */
    private var selectedBookDate: BookDate? = null
    
    fun setSelectedBookDate(selectedBookDate: BookDate) {
        this.selectedBookDate = selectedBookDate
        // Every row is rebound because both the old and the new selected rows need restyling, and
        // their positions are not tracked here.
        notifyDataSetChanged()
    }
    
    inner class BookDateViewHolder(binding: ItemImmediateBookDateBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val weekDayTextView: TextView = binding.weekDayTextView
        val selectedBackgroundImageView: CircleImageView = binding.selectedBackgroundImageView
        val dateTextView: TextView = binding.dateTextView
        
        private lateinit var bookDate: BookDate
        private lateinit var callBack: (BookDate) -> Unit
        
        /**
         * The listener is registered once per holder, and setBookDate swaps in the item it
         * reports.
         */
        init {
            container.setOnClickListener(this)
        }
        
        fun setBookDate(bookDate: BookDate, callBack: (BookDate) -> Unit) {
            this.bookDate = bookDate
            this.callBack = callBack
        }
        
        override fun onClick(v: View?) {
            // Only a click whose view id is the container fires the callback; a null view gives a
            // null id and does nothing.
            when (v?.id) {
                R.id.container -> {
                    // Clicks before setBookDate has been called are ignored
                    if (::bookDate.isInitialized && ::callBack.isInitialized) {
                        callBack.invoke(this.bookDate)
                    }
                }
            }
        }
    }
}
