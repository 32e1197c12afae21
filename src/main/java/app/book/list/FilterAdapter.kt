/*
 * Shows a row of text filter chips and tracks which one is selected. Tapping a chip assigns
 * `selected`; its setter reports the new choice to `showMonthCallBack` and rebinds every row.
 * `onBindViewHolder` then styles each chip by comparing its string with `selected`, so equal
 * strings all appear selected together.
 */
package app.book.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookListFilterItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.R

/**
 * The default callback ignores both arguments, so the adapter can be built without a listener.
 */
class FilterAdapter(private val showMonthCallBack: (Boolean, String) -> Unit = {_,_ -> }) :
    ListAdapter<String, FilterAdapter.FilterViewHolder>(ItemDiffCallback()) {

    // Starts empty, so no chip shows as selected until one is tapped or `selected` is assigned;
    // reassigning the same value still fires the callback and a rebind.
    var selected = ""
    set(value) {
        field = value
        // Tells the callback whether the month-picking filter is the selected one
        showMonthCallBack(selected == "월 지정", selected)
        // A full rebind is used because at least two rows change style: the old choice and the new
        // one.
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(binding: BookListFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val filterContainer: ConstraintLayout = binding.filterContainer
        val filterTextView: TextView = binding.filterTextView
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val isSelected = getItem(position) == selected

        with (holder) {
            filterContainer.setBackgroundResource(
                if (isSelected) R.drawable.background_18dp_rounded_eef3ff
                else R.drawable.background_18dp_rounded_stroke_d9dfed_1dp
            )

            filterTextView.typeface = if (isSelected) AppUtils.getPretendardMedium(itemView.context)
            else AppUtils.getPretendardRegular(itemView.context)

            filterTextView.setTextColor(
                ResourcesCompat.getColor(
                    if (isSelected) itemView.resources
                    else itemView.resources,
                    if (isSelected) R.color.color415fce else R.color.color42484c,
                    null
                )
            )

            filterTextView.text = getItem(position)

            // The click only updates `selected`; the setter's rebind is what restyles this row and
            // the others.
            filterContainer.setOnClickListener {
                selected = getItem(position)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = BookListFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return FilterViewHolder(binding)
    }
}
