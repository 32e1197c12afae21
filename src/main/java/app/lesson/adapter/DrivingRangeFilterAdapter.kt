/*
 * Renders a list of DrivingRangeFilter items as chips in five layouts: getItemViewType picks a
 * layout from each item's isIndoor, isEtc, isImmediateBookable and isDivider checks, and
 * onCreateViewHolder inflates the matching binding. Selection is not stored in the items. The
 * adapter holds three toggle flags and the selected ordering, and callers change them through the
 * setters, each of which rebinds every row. onBindViewHolder styles each row from that state and
 * wires a click that hands the tapped item to callBack. A click never changes the adapter's
 * selection itself, so the caller must push the new state back through the setters.
 */
package app.lesson.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DrivingRangeFilterDividerBinding
import app.binding.DrivingRangeFilterIndoorBinding
import app.binding.ItemDrivingRangeMapFilterImmediateBinding
import app.binding.ItemInstructorFilterBinding
import app.binding.MapFilterEtcBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.DrivingRangeFilter

/**
 * Both DiffUtil checks use equals on the whole item, so whatever DrivingRangeFilter's equals
 * compares decides both whether two items are the same row and whether that row needs rebinding.
 */
class DrivingRangeFilterAdapter(
    private val callBack: (DrivingRangeFilter) -> Unit,
) : ListAdapter<DrivingRangeFilter, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<DrivingRangeFilter>() {
        override fun areItemsTheSame(
            oldItem: DrivingRangeFilter,
            newItem: DrivingRangeFilter,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: DrivingRangeFilter,
            newItem: DrivingRangeFilter,
        ): Boolean {
            return oldItem == newItem
        }
    },
) {
    // Selection state lives in the adapter rather than in the list, so submitting a new list keeps
    // it; only the setters below change it.
    private var immediateBookableSelected: Boolean = false

    private var indoorSelected: Boolean = false

    private var etcSelected: Boolean = false

    // Compared by equals against each FILTER row in onBindViewHolder; it starts as the value
    // returned by getDefaultOrdering.
    private var selectedOrder: DrivingRangeFilter = DrivingRangeFilter.getDefaultOrdering()

    companion object {
        // getItemViewType returns these ints and onCreateViewHolder matches them; any value not
        // matched there falls through to the ETC layout.
        val VIEW_TYPE_FILTER = 0
        val VIEW_TYPE_ETC = 1
        val VIEW_TYPE_IMMEDIATE = 2
        val VIEW_TYPE_DIVIDER = 3
        val VIEW_TYPE_INDOOR = 4
    }

    // Each setter redraws every row with notifyDataSetChanged, because the flag changes how rows
    // look while their items stay equal, so DiffUtil alone would see no difference.
    fun setEtcSelected(selected: Boolean) {
        etcSelected = selected
        notifyDataSetChanged()
    }

    fun setImmediateBookableSelected(selected: Boolean) {
        immediateBookableSelected = selected
        notifyDataSetChanged()
    }

    fun setIndoorSelected(selected: Boolean) {
        indoorSelected = selected
        notifyDataSetChanged()
    }

    fun setSelectedDrivingRangeOrder(selectedOrder: DrivingRangeFilter) {
        this.selectedOrder = selectedOrder
        notifyDataSetChanged()
    }

    // The checks run in order, so an item reporting more than one flag takes the first match:
    // indoor wins over etc, and etc wins over immediate. An item that reports none becomes a plain
    // filter chip.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isIndoor()) {
            VIEW_TYPE_INDOOR
        } else if (item.isEtc()) {
            VIEW_TYPE_ETC
        } else if (item.isImmediateBookable()) {
            VIEW_TYPE_IMMEDIATE
        } else if (item.isDivider()) {
            VIEW_TYPE_DIVIDER
        } else {
            VIEW_TYPE_FILTER
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // 각 뷰 타입에 대한 데이터 바인딩
        val item = getItem(position)
        when (holder) {
            is FilterViewHolder -> {
                // A row is selected only when its item equals selectedOrder; the text and its
                // container share that state so their selectors draw together.
                val isSelectedFilter = item == selectedOrder
                holder.filterTextView.isSelected = isSelectedFilter
                holder.filterContainer.isSelected = isSelectedFilter

                val tf =
                    if (isSelectedFilter) {
                        AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
                    } else {
                        AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
                    }
                holder.filterTextView.typeface = tf

                // When the item has an image, Glide loads it and the text is hidden. Otherwise the
                // image is hidden, and the text shows name for toggle items or displayText for the
                // rest, blank when that is null. Both branches set visibility because a recycled
                // holder keeps the last row's state.
                if (!item.filter_image.isNullOrEmpty()) {
                    Glide
                        .with(holder.itemView.context)
                        .load(item.filter_image)
                        .into(holder.filterImageView)
                    holder.filterTextView.visibility = View.GONE
                    holder.filterImageView.visibility = View.VISIBLE
                } else {
                    holder.filterImageView.visibility = View.GONE
                    holder.filterTextView.text = if (item.isToggle) item.name ?: "" else item.displayText ?: ""
                    holder.filterTextView.visibility = View.VISIBLE
                }
                // The listener is reassigned on every bind so a recycled view reports its current
                // item, not the one it showed before.
                holder.itemView.setOnClickListener { onFilterClick(item, it) }
            }

            is EtcViewHolder -> {
                val item = getItem(position)
                // Only the image's selected state follows etcSelected; the click is set on the
                // image, not on the whole row.
                holder.imageView.isSelected = etcSelected
                holder.imageView.setOnClickListener { onEtcClick(item, it) }
            }

            is ImmediateViewHolder -> {
                val item = getItem(position)
                holder.immediateFilterTextView.text = "타석예약"
                // Both branches set typeface, colour and selected state, so a recycled chip never
                // keeps the styling of an earlier bind.
                if (immediateBookableSelected) {
                    holder.immediateFilterTextView.typeface =
                        AppUtils.getPretendardMedium(holder.itemView.context)
                    holder.immediateFilterTextView.setTextColor(
                        holder.itemView.context.getColor(R.color.color415fce),
                    )
                    holder.container.isSelected = true
                } else {
                    holder.immediateFilterTextView.typeface =
                        AppUtils.getPretendardRegular(holder.itemView.context)
                    holder.immediateFilterTextView.setTextColor(
                        holder.itemView.context.getColor(R.color.color42484c),
                    )
                    holder.container.isSelected = false
                }
                holder.container.setOnClickListener { onImmediateClick(item, it) }
            }

            is IndoorViewHolder -> {
                val item = getItem(position)
                holder.indoorFilterTextView.text = "실외연습장"
                // Same styling rule as the immediate chip, driven by indoorSelected instead.
                if (indoorSelected) {
                    holder.indoorFilterTextView.typeface =
                        AppUtils.getPretendardMedium(holder.itemView.context)
                    holder.indoorFilterTextView.setTextColor(
                        holder.itemView.context.getColor(R.color.color415fce),
                    )
                    holder.indoorContainer.isSelected = true
                } else {
                    holder.indoorFilterTextView.typeface =
                        AppUtils.getPretendardRegular(holder.itemView.context)
                    holder.indoorFilterTextView.setTextColor(
                        holder.itemView.context.getColor(R.color.color42484c),
                    )
                    holder.indoorContainer.isSelected = false
                }
                holder.indoorContainer.setOnClickListener { onIndoorClick(item, it) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The branch order mirrors getItemViewType. The divider layout is only inflated, and
        // onBindViewHolder has no branch for it.
        return if (viewType == VIEW_TYPE_INDOOR) {
            val binding =
                DrivingRangeFilterIndoorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            IndoorViewHolder(binding)
        } else if (viewType == VIEW_TYPE_FILTER) {
            // 아이템 레이아웃 inflate 및 ViewHolder 생성
            val binding =
                ItemInstructorFilterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            FilterViewHolder(binding)
        } else if (viewType == VIEW_TYPE_IMMEDIATE) {
            val binding =
                ItemDrivingRangeMapFilterImmediateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            ImmediateViewHolder(binding)
        } else if (viewType == VIEW_TYPE_DIVIDER) {
            val binding =
                DrivingRangeFilterDividerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            DividerViewHolder(binding)
        } else {
            val binding =
                MapFilterEtcBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            EtcViewHolder(binding)
        }
    }

    // Holders only cache views from their binding; all state is applied in onBindViewHolder.
    inner class IndoorViewHolder(
        binding: DrivingRangeFilterIndoorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val indoorContainer = binding.container
        val indoorFilterTextView = binding.indoorFilterTextView
    }

    inner class DividerViewHolder(
        binding: DrivingRangeFilterDividerBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    inner class EtcViewHolder(
        private val binding: MapFilterEtcBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val imageView = binding.imageView
    }

    inner class ImmediateViewHolder(
        binding: ItemDrivingRangeMapFilterImmediateBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val immediateFilterTextView = binding.immediateFilterTextView
    }

    inner class FilterViewHolder(
        private val binding: ItemInstructorFilterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val filterContainer = binding.filterContainer
        val filterTextView = binding.filterTextView
        val filterImageView = binding.filterImageView
    }

    // All four click handlers pass the tapped item to callBack unchanged and ignore the view. The
    // indoor handler also writes a debug log line.
    private fun onFilterClick(
        filter: DrivingRangeFilter,
        view: View,
    ) {
        callBack(filter)
    }

    private fun onEtcClick(
        filter: DrivingRangeFilter,
        view: View,
    ) {
        callBack(filter)
    }

    private fun onImmediateClick(
        filter: DrivingRangeFilter,
        view: View,
    ) {
        callBack(filter)
    }

    private fun onIndoorClick(
        filter: DrivingRangeFilter,
        view: View,
    ) {
        Log.d("DrivingRangeFilterListAdapter", "Indoor Clicked")
        callBack(filter)
    }
}
