/*
 * Renders a list of CreditHistoryFilter values as tappable text chips, highlighting the one held
 * in selectedFilter and drawing the rest as outlined. Tapping a chip only passes that filter to
 * filterCallBack and does not move the highlight. The highlight moves only when setSelected is
 * called, and that call redraws every row because the selection is not part of the list that
 * DiffUtil compares.
 */
package ui.passdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCreditHistoryFilterBinding
import app.quaberex.util.AppUtils
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel.CreditHistoryFilter

class FilterAdapter(private val filterCallBack: (filter: CreditHistoryFilter) -> Unit) :
    ListAdapter<CreditHistoryFilter, FilterAdapter.FilterViewHolder>(object :
        DiffUtil.ItemCallback<CreditHistoryFilter>() {
        /**
         * Filters are compared by plain equality for both identity and contents, so a row is
         * redrawn only when its filter value itself changes, never because the selection moved.
         */
        override fun areItemsTheSame(
            oldItem: CreditHistoryFilter,
            newItem: CreditHistoryFilter
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CreditHistoryFilter,
            newItem: CreditHistoryFilter
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    inner class FilterViewHolder(binding: ItemCreditHistoryFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val filterTextView: TextView = binding.filterTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ItemCreditHistoryFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = getItem(position)
        // The selected filter is highlighted, all others use the outlined style
        if (filter == selectedFilter) {
            // Both branches set text colour, background and typeface, because a recycled holder
            // keeps whatever style its previous row had and would otherwise show a stale
            // highlight.
            holder.filterTextView.setTextColor(
                ResourcesCompat.getColor(
                    holder.filterTextView.resources,
                    R.color.color415fce,
                    null
                )
            )
            holder.filterTextView.setBackgroundResource(R.drawable.background_18dp_rounded_eef3ff)
            holder.filterTextView.typeface = AppUtils.getPretendardMedium(holder.filterTextView.context)
        } else {
            holder.filterTextView.setTextColor(
                ResourcesCompat.getColor(
                    holder.filterTextView.resources,
                    R.color.color42484c,
                    null
                )
            )
            holder.filterTextView.setBackgroundResource(R.drawable.background_18dp_rounded_stroke_d9dfed_1dp)
            holder.filterTextView.typeface = AppUtils.getPretendardRegular(holder.filterTextView.context)
        }
        holder.filterTextView.text = filter.displayText
        // Each bind replaces the listener, so a recycled holder always reports the filter it
        // currently shows, not one it showed earlier.
        holder.filterTextView.setOnClickListener {
            filterCallBack(filter)
        }
    }

    // Starts as ALL, so until setSelected is first called the ALL chip is the highlighted one.
    private var selectedFilter = CreditHistoryFilter.ALL

    fun setSelected(selected: CreditHistoryFilter) {
        selectedFilter = selected
        // A full refresh is used because the list itself is unchanged and DiffUtil would rebind
        // nothing; for example, moving from ALL to USED has to restyle both of those rows.
        notifyDataSetChanged()
    }
}
