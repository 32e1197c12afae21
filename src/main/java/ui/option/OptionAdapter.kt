/*
 * Shows a list of integer option codes as selectable rows and reports a tap back through a
 * callback. ListAdapter diffs each submitted list using value equality. onCreateViewHolder
 * inflates one row binding per holder, and onBindViewHolder sets the label, highlights the row
 * whose value equals selectedValue, and attaches the click handler. selectedValue is fixed when
 * the adapter is built, so rebinding alone never moves the highlight.
 */
package ui.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInstructorPricePeriodBinding
import app.quaberex.util.AppUtils
import com.melterio.quaberex.R

class OptionAdapter(private val selectedValue: Int, private val callBack: (Int) -> Unit) : ListAdapter<Int, OptionAdapter.OptionViewHolder>(object :
    DiffUtil.ItemCallback<Int>() {
    /**
     * Items are plain Ints, so identity and content are both value equality, and two equal values
     * in one list count as the same item when diffing.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}) {
    inner class OptionViewHolder(binding: ItemInstructorPricePeriodBinding) : RecyclerView.ViewHolder(binding.root) {
        val background: ConstraintLayout = binding.background
        val textView: TextView = binding.textView
    }

    override fun onCreateViewHolder(parent: ViewGroup, parentType: Int): OptionViewHolder {
        val binding = ItemInstructorPricePeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    // Both styling branches set typeface, text color and background, so a recycled holder never
    // keeps the previous row's highlighted look.
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val model = getItem(position)
        // 0, 99 and 100 are special options; any other value is a number of months
        when (model) {
            // Any value not matched here, for example 3, falls to the else branch and is shown as
            // "3개월".
            0 -> holder.textView.text = "1회권"
            99 -> holder.textView.text = "쿠폰"
            100 -> holder.textView.text = "필드 레슨"
            else -> holder.textView.text = "${model}개월"
        }
        if (model == selectedValue) {
            holder.textView.typeface = AppUtils.getPretendardMedium(holder.itemView.context)
            holder.textView.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    R.color.color415fce,
                    null
                )
            )
            holder.background.setBackgroundResource(R.drawable.background_18dp_rounded_eef3ff)
        } else {
            holder.textView.typeface = AppUtils.getPretendardRegular(holder.itemView.context)
            holder.textView.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    R.color.color42484c,
                    null
                )
            )
            holder.background.setBackgroundResource(R.drawable.background_18dp_rounded_stroke_d9dfed_1dp)
        }
        // The listener is reassigned on every bind and captures this row's value, so a recycled
        // holder reports its current item rather than an earlier one.
        holder.background.setOnClickListener {
            onItemClick(model, it)
        }
    }

    // The view argument is not used, and only the value is passed on to callBack.
    private fun onItemClick(model: Int, view: View) {
        callBack(model)
    }
}
