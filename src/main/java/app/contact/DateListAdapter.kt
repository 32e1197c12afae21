/*
 * Lists time strings and highlights the row equal to selectedTime. A tap on a row's container
 * writes that row's stored time into selectedTime. The setter then redraws every row, so the old
 * choice loses its selected state and the new one gains it. Rows holding equal strings are all
 * highlighted together.
 */
package app.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RebookTimeItemBinding
import app.quaberex.util.DateDiffCallback

class DateListAdapter: ListAdapter<String, DateListAdapter.DateViewHolder>(
    DateDiffCallback()) {

    /**
     * Starts empty, so no row is selected until a tap or an outside assignment.
     */
    var selectedTime = ""
        set(time) {
            field = time
            // A full refresh rebinds both the previously selected row and the newly selected one.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = getItem(position)
        holder.setTime(item)
        holder.timeTextView.text = item

        // Both branches set the flags, so a recycled holder never keeps an earlier row's
        // highlight.
        if(selectedTime == item) {
            holder.timeTextView.isSelected = true
            holder.container.isSelected = true
        } else {
            holder.timeTextView.isSelected = false
            holder.container.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        return DateViewHolder(
            RebookTimeItemBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        )
    }

    inner class DateViewHolder(
        binding: RebookTimeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.itemContainer
        val timeTextView = binding.timeTextView

        private var time = ""

        init {
            container.setOnClickListener {
                // Reads time when the tap happens, so it uses the value from the latest setTime
                // call during binding.
                this@DateListAdapter.selectedTime = time
            }
        }

        fun setTime(time: String) {
            this.time = time
        }
    }

}
