/*
 * Renders BookFilterType chips with three layouts: one for FILTER_IMMEDIATE, one for FILTER_ETC
 * and a shared one for every other type, chosen in getItemViewType and inflated in
 * onCreateViewHolder. Selection is kept outside the list items: selectedFilters holds the chips'
 * state and etcSelected holds the ETC entry's state. onBindViewHolder reads both to set typeface,
 * text color, isSelected and icon. Clicks only report the tapped type through callBack. The look
 * changes only when setSelectedFilter or setEtcSelected is called, and each of these redraws all
 * rows.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMapFilterShopDiscountCouponBinding
import app.binding.MapFilterEtcBinding
import app.binding.MapFilterImmediateBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.BookFilterType
import app.quaberex.util.FilterDiffCallback
import com.melterio.quaberex.R

class FilterAdapter(private val callBack: (BookFilterType) -> Unit): ListAdapter<BookFilterType, RecyclerView.ViewHolder>(
    FilterDiffCallback()
) {
    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder, where the
     * ETC layout is also the fallback for any other value.
     */
    companion object {
        val VIEW_TYPE_FILTER = 1
        val VIEW_TYPE_ETC = 2
        val VIEW_TYPE_IMMEDIATE = 3
    }

    /**
     * Holds the on/off state per chip type, all off at start. FILTER_ETC is not a key. A type
     * missing from the map reads as null, which the `== true` checks in onBindViewHolder treat as
     * unselected until setSelectedFilter stores a value for it.
     */
    private val selectedFilters = mutableMapOf(
        BookFilterType.FILTER_IMMEDIATE to false,
        BookFilterType.FILTER_DISCOUNT_COUPON to false,
        BookFilterType.FILTER_TIME_SALE to false,
        BookFilterType.FILTER_PAYABLE to false,
        BookFilterType.FILTER_LEFT_HAND to false,
        BookFilterType.FILTER_OPEN to false
    )

    /**
     * Drives only the visibility of the ETC row's selected image and is separate from
     * selectedFilters.
     */
    private var etcSelected = false

    override fun getItemViewType(position: Int): Int {
        // Order matters: FILTER_IMMEDIATE is tested first so it does not fall into the general
        // "not ETC" case. For example, FILTER_TIME_SALE gives VIEW_TYPE_FILTER (1) and FILTER_ETC
        // gives VIEW_TYPE_ETC (2).
        return when {
            getItem(position) == BookFilterType.FILTER_IMMEDIATE -> {
                VIEW_TYPE_IMMEDIATE
            }
            getItem(position) != BookFilterType.FILTER_ETC -> {
                VIEW_TYPE_FILTER
            }
            else -> {
                VIEW_TYPE_ETC
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImmediateFilterViewHolder -> {
                val immediateTextView = holder.immediateFilterTextView
                val context = holder.itemView.context
                if (selectedFilters[BookFilterType.FILTER_IMMEDIATE] == true) {
                    immediateTextView.typeface = AppUtils.getPretendardMedium(context)
                    immediateTextView.setTextColor(context.getColor(R.color.color415fce))
                    holder.container.isSelected = true
                    holder.immediateFilterImageView.setImageResource(R.drawable.ic_filter_immediate_selected)
                } else {
                    immediateTextView.typeface = AppUtils.getPretendardRegular(context)
                    immediateTextView.setTextColor(context.getColor(R.color.color42484c))
                    holder.container.isSelected = false
                    holder.immediateFilterImageView.setImageResource(R.drawable.ic_filter_immediate)
                }
                holder.container.elevation = AppUtils.dpToPx(context, 8f)
                // The callback always receives FILTER_IMMEDIATE, since only that type gets this
                // layout.
                holder.container.setOnClickListener {
                    // 선택한 필터 타입
                    callBack(BookFilterType.FILTER_IMMEDIATE)
                }
            }
            is ShopFilterViewHolder -> {
                val filter = getItem(position)
                val context = holder.itemView.context
                holder.shopFilterContainer.elevation = AppUtils.dpToPx(context, 8f)
                holder.shopFilterTextView.text = filter.text
                if (selectedFilters[filter] == true) {
                    holder.shopFilterTextView.typeface = AppUtils.getPretendardMedium(context)
                    holder.shopFilterTextView.setTextColor(context.getColor(R.color.color415fce))
                    holder.shopFilterContainer.isSelected = true
                    // When the filter has no icon resource, the image view is cleared.
                    filter.selectedIconRes?.let {
                        holder.shopFilterImageView.setImageResource(it)
                    } ?: holder.shopFilterImageView.setImageDrawable(null)
                } else {
                    holder.shopFilterTextView.typeface = AppUtils.getPretendardRegular(context)
                    holder.shopFilterTextView.setTextColor(context.getColor(R.color.color42484c))
                    holder.shopFilterContainer.isSelected = false
                    // As in the selected branch, a null unselectedIconRes clears the image, so a
                    // recycled view keeps no earlier icon.
                    filter.unselectedIconRes?.let {
                        holder.shopFilterImageView.setImageResource(it)
                    } ?: holder.shopFilterImageView.setImageDrawable(null)
                }
                holder.shopFilterContainer.setOnClickListener {
                    // 선택한 필터 타입
                    callBack(filter)
                }
            }
            is EtcViewHolder -> {
                val context = holder.itemView.context
                holder.etcContainer.elevation = AppUtils.dpToPx(context, 8f)
                // The ETC row gets no text or typeface change; its only selected cue is this
                // image, shown while etcSelected is true.
                holder.selectedImageView.visibility = if (!etcSelected) View.GONE else View.VISIBLE
                val filter = getItem(position)
                // The holder keeps the item and callback so that its fixed click listener, set
                // once in init, reports the current item after recycling.
                holder.setItem(filter, callBack)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMMEDIATE -> {
                val binding = MapFilterImmediateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ImmediateFilterViewHolder(binding)
            }
            VIEW_TYPE_FILTER -> {
                val binding = ItemMapFilterShopDiscountCouponBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShopFilterViewHolder(binding)
            }
            else -> {
                val binding = MapFilterEtcBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EtcViewHolder(binding)
            }
        }
    }

    inner class ImmediateFilterViewHolder(binding: MapFilterImmediateBinding): RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val immediateFilterImageView = binding.immediateFilterImageView
        val immediateFilterTextView = binding.immediateFilterTextView
    }

    inner class EtcViewHolder(binding: MapFilterEtcBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val etcContainer = binding.etcContainer
        val imageView = binding.imageView
        val selectedImageView = binding.selectedImageView
        /**
         * Stays null until the first setItem, so a click before that reports nothing.
         */
        private var filter: BookFilterType? = null
        private var callBack: ((BookFilterType) -> Unit)? = null
        init {
            // Only the inner imageView listens, so a tap elsewhere on etcContainer does not invoke
            // callBack.
            imageView.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            when (view.id) {
                R.id.imageView -> {
                    filter?.let { callBack?.invoke(it) }
                }
            }
        }

        fun setItem(filter: BookFilterType, callBack: (BookFilterType) -> Unit) {
            this.filter = filter
            this.callBack = callBack
        }
    }

    inner class ShopFilterViewHolder(binding: ItemMapFilterShopDiscountCouponBinding): RecyclerView.ViewHolder(binding.root) {
        val shopFilterContainer = binding.shopFilterContainer
        val shopFilterImageView = binding.shopFilterImageView
        val shopFilterTextView = binding.shopFilterTextView
    }

    fun setEtcSelected(selected: Boolean) {
        this.etcSelected = selected
        // Redraws every row because this state lives outside the list items, so the diffing done
        // on submitList would not see the change.
        notifyDataSetChanged()
    }

    /**
     * Stores the state for one type, adding the key if it was missing, then redraws all rows.
     * Selecting one chip does not clear the others.
     */
    fun setSelectedFilter(filter: BookFilterType, isSelected: Boolean) {
        selectedFilters[filter] = isSelected
        notifyDataSetChanged()
    }
}
