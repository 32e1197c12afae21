/*
 * Renders a vertical list of mixed rows: text titles, four-column grids of times and four-column
 * grids of booking boxes. getItemViewType maps each item's runtime type to a view-type constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder builds a new child adapter
 * for each grid row it binds. The chosen time lives here, not in the child adapters, and is handed
 * to every time grid on bind. The click lambdas timeClick and boxCallBack are passed unchanged
 * into the child adapters, so row clicks reach the caller directly.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DrivingRangeBookingBoxListItemBinding
import app.binding.DrivingRangeTimeHorizontalListBinding
import app.binding.DrivingRangeTimeTitleBinding
import com.melterio.quaberex.data.entity.DrivingRangeBookingBox
import com.melterio.quaberex.data.entity.DrivingRangeBookingBoxList
import com.melterio.quaberex.data.entity.DrivingRangeTime
import com.melterio.quaberex.data.entity.DrivingRangeTimeList
import com.melterio.quaberex.data.entity.DrivingRangeTimeTitle
import com.melterio.quaberex.data.entity.DrivingRangeVerticalItem

class DrivingRangeAdapter(
    private val timeClick: (DrivingRangeTime) -> Unit,
    private val boxCallBack: (DrivingRangeBookingBox) -> Unit
) : ListAdapter<DrivingRangeVerticalItem, RecyclerView.ViewHolder>(
    DrivingRangeVerticalItemDiffCallback()){

    /**
     * Shared by every time-grid row and read only during binding, so changing it needs a rebind to
     * show.
     */
    private var selectedTime: DrivingRangeTime? = null

    /**
     * Rebinds all rows, so every grid row, including the box grids, gets a freshly built child
     * adapter.
     */
    fun setSelectedTime(time: DrivingRangeTime?) {
        selectedTime = time
        notifyDataSetChanged() // Trigger a re-bind to update the selection in child adapters
    }

    companion object {
        const val VIEW_TYPE_HORIZONTAL_TIME_LIST = 0
        const val VIEW_TYPE_TIME_TITLE = 1
        const val VIEW_TYPE_BOOKING_BOX_LIST = 2
    }

    /**
     * Only the two list types are matched explicitly; every other item type is given the title
     * view type.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = getItem(position)
        return when (currentItem) {
            is DrivingRangeTimeList -> VIEW_TYPE_HORIZONTAL_TIME_LIST
            is DrivingRangeBookingBoxList -> VIEW_TYPE_BOOKING_BOX_LIST
            else -> VIEW_TYPE_TIME_TITLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items whose type does not match the holder are left unbound
        when (holder) {
            is TitleViewHolder -> {
                val item = getItem(position) as? DrivingRangeTimeTitle
                if (item != null) {
                    holder.titleTextView.text = item.text
                }
            }
            is TimeListViewHolder -> {
                val item = getItem(position) as? DrivingRangeTimeList
                if (item != null) {
                    // A new layout manager and adapter are built on each bind, so a recycled
                    // holder never keeps the previous row's child state.
                    holder.timeListRecyclerView.layoutManager = GridLayoutManager(holder.timeListRecyclerView.context, 4)
                    val timeAdapter = DrivingRangeTimeAdapter(timeClick)
                    timeAdapter.submitList(item.timeList)
                    // Called before the adapter is attached, so the grid already shows the current
                    // selection when it first appears.
                    timeAdapter.setSelectedTime(selectedTime)
                    holder.timeListRecyclerView.adapter = timeAdapter
                }
            }
            is BookingBoxViewHolder -> {
                val item = getItem(position) as? DrivingRangeBookingBoxList
                if (item != null) {
                    with(holder.bookingBoxRecyclerView) {
                        layoutManager = GridLayoutManager(holder.bookingBoxRecyclerView.context, 4)
                        // Shows the machine label only when the boxes use more than one distinct
                        // non-empty machine name; null names become empty and are dropped. For
                        // example, ["A", "A", null] becomes {"A"}, a size of 1, so machineVisible
                        // is false, while ["A", "B"] gives a size of 2, so it is true.
                        val bookingMachines = item.bookingBoxList.map { it.machine.orEmpty() }
                        val filteredBookingMachines = bookingMachines.filter { it.isNotEmpty() }
                        val uniqueBookingMachines = filteredBookingMachines.toSet()
                        val machineVisible = uniqueBookingMachines.size > 1
                        val bookingAdapter = DrivingRangeBookingAdapter(machineVisible, boxCallBack)
                        bookingAdapter.submitList(item.bookingBoxList)
                        holder.bookingBoxRecyclerView.adapter = bookingAdapter
                    }
                }
            }
        }
    }

    /**
     * viewType is one of the constants from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HORIZONTAL_TIME_LIST -> {
                val binding = DrivingRangeTimeHorizontalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TimeListViewHolder(binding)
            }
            VIEW_TYPE_TIME_TITLE -> {
                val binding = DrivingRangeTimeTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            VIEW_TYPE_BOOKING_BOX_LIST -> {
                val binding = DrivingRangeBookingBoxListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BookingBoxViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class TimeListViewHolder(binding: DrivingRangeTimeHorizontalListBinding) : RecyclerView.ViewHolder(binding.root) {
        val timeListRecyclerView: RecyclerView = binding.timeListRecyclerView
    }

    inner class TitleViewHolder(binding: DrivingRangeTimeTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.titleTextView
    }

    inner class BookingBoxViewHolder(binding: DrivingRangeBookingBoxListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val bookingBoxRecyclerView: RecyclerView = binding.bookingBoxRecyclerView
    }
}
