package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemImmediateBookDateBinding

import app.util.BookDateDiffCallBack
import app.quaberex.util.ConvertUtils

import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate

/**
 * A row of dates. A click only reports its date through callBack; the highlight moves only when
 * the caller then calls setSelectedBookDate.
 */
class BookDateAdapter(private val callBack: (bookDate: BookDate) -> Unit) : ListAdapter<BookDate, BookDateAdapter.BookDateViewHolder>(BookDateDiffCallBack()) {

    private var selectedBookDate: BookDate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookDateViewHolder {
        val binding = ItemImmediateBookDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BookDateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookDateViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context

        // The comparison uses equals(), so a date equal to the selected one is highlighted even if
        // it is a different instance. A null selection highlights nothing.
        if (selectedBookDate == item) {
            holder.weekDayTextView.typeface = ConvertUtils.getPretendardBold(context)
            holder.dateTextView.typeface = ConvertUtils.getPretendardBold(context)

            holder.selectedBackgroundImageView.visibility = View.VISIBLE
        } else {
            holder.weekDayTextView.typeface = ConvertUtils.getPretendardRegular(context)
            holder.dateTextView.typeface = ConvertUtils.getPretendardRegular(context)

            // INVISIBLE rather than GONE keeps the background's space in the layout, whether or
            // not the date is selected.
            holder.selectedBackgroundImageView.visibility = View.INVISIBLE
        }

        holder.weekDayTextView.isSelected = selectedBookDate == item
        holder.dateTextView.isSelected = selectedBookDate == item

        holder.weekDayTextView.text = item.weekDay
        holder.dateTextView.text = item.date.toString()
        holder.setBookDate(item, callBack)
    }

    fun setSelectedBookDate(selectedBookDate: BookDate) {
        this.selectedBookDate = selectedBookDate

        // Every row is rebound because no positions are tracked. Both the old and the new
        // selection have to redraw.
        notifyDataSetChanged()
    }

    inner class BookDateViewHolder(binding: ItemImmediateBookDateBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container = binding.container
        val weekDayTextView = binding.weekDayTextView
        val selectedBackgroundImageView = binding.selectedBackgroundImageView
        val dateTextView = binding.dateTextView
        private var bookDate: BookDate? = null
        private var callBack: ((bookDate: BookDate) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.container) {
                if (bookDate != null && callBack != null) {
                    callBack!!.invoke(bookDate!!)
                }
            }
        }

        fun setBookDate(bookDate: BookDate, callBack: (bookDate: BookDate) -> Unit) {
            this.bookDate = bookDate
            this.callBack = callBack
        }
    }
}
