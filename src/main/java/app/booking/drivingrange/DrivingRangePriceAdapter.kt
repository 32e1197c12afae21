/*
 * Shows a list of driving-range price rows, each with a name and a credit value, through a
 * ListAdapter that compares submitted lists by whole-object equality. onCreateViewHolder inflates
 * the row binding and onBindViewHolder fills it, hiding the bottom separator line on the last row
 * only.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melterio.quaberex.data.entity.LessonBookDrivingRangePrice

import app.binding.DrivingRangePriceBinding

class DrivingRangePriceAdapter : ListAdapter<LessonBookDrivingRangePrice, DrivingRangePriceAdapter.PriceViewHolder>(object :
    DiffUtil.ItemCallback<LessonBookDrivingRangePrice>() {
    /**
     * Items count as the same only when they are equal as a whole, so DiffUtil handles any changed
     * field as a removal plus an insertion rather than an in-place update.
     */
    override fun areItemsTheSame(oldItem: LessonBookDrivingRangePrice, newItem: LessonBookDrivingRangePrice): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: LessonBookDrivingRangePrice, newItem: LessonBookDrivingRangePrice): Boolean {
        return oldItem == newItem
    }
}) {

    inner class PriceViewHolder(binding: DrivingRangePriceBinding) : RecyclerView.ViewHolder(binding.root) {
        val descTextView: TextView = binding.descTextView
        val priceTextViewTextView: TextView = binding.priceTextViewTextView
        val bottomLine: FrameLayout = binding.bottomLine
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        val item = getItem(position)
        holder.descTextView.text = item.name ?: ""
        holder.priceTextViewTextView.text = item.credit ?: ""
        // With 3 items, only position 2 hides its line. A null name or credit is shown as empty
        // text.
        holder.bottomLine.visibility = if(position == itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val binding = DrivingRangePriceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PriceViewHolder(binding)
    }
}
