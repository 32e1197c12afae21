/*
 * Lists DrivingRangeBookingBox items, showing each box's name and machine text, and diffs them
 * with DrivingRangeBookingDiffCallback. The constructor flag showMachine is fixed for the
 * adapter's life and decides whether the machine label is visible on every row. Tapping a row's
 * container passes that row's box to the callback.
 */
package app.booking.drivingrange

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDrivingRangeStallBinding
import com.melterio.quaberex.data.entity.DrivingRangeBookingBox

class DrivingRangeBookingAdapter(
    private val showMachine: Boolean,
    private val callBack: (DrivingRangeBookingBox) -> Unit
) :
    ListAdapter<DrivingRangeBookingBox, DrivingRangeBookingAdapter.BookingBoxViewHolder>(DrivingRangeBookingDiffCallback()) {
    override fun onBindViewHolder(holder: BookingBoxViewHolder, position: Int) {
      // apply returns the item itself, so bookingBox is this position's box once its views are
      // filled.
      val bookingBox = getItem(position).apply {
          holder.boxNameTextView.text = this.boxName
          if (showMachine){
              holder.boxMachineTextView.visibility = View.VISIBLE
          } else {
              holder.boxMachineTextView.visibility = View.GONE
          }
          // The machine text is assigned even when the label is gone, so it is already in place if
          // the view becomes visible.
          holder.boxMachineTextView.text = this.machine
      }
        
        // A new listener is set on each bind and replaces the old one on a recycled container, so
        // it always captures the box currently shown.
        holder.container.setOnClickListener {
            callBack.invoke(bookingBox)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrivingRangeBookingAdapter.BookingBoxViewHolder =
        BookingBoxViewHolder(ItemDrivingRangeStallBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false))
        
    inner class BookingBoxViewHolder(binding: ItemDrivingRangeStallBinding) : RecyclerView.ViewHolder(binding.root) {
        val boxNameTextView: TextView = binding.boxNameTextView
        val boxMachineTextView: TextView = binding.boxMachineTextView
        val container: LinearLayout = binding.container
    }
}
