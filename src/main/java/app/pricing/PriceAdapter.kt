/*
 * Lists an instructor's price options as tappable rows and passes a tapped item to the constructor
 * callback. Items arrive through submitList and are compared by PriceDiffCallback.
 * onBindViewHolder turns each item into a period label, a lesson count and duration, and a price
 * line that may also show the original price beside a discount or free-trial label.
 */
package app.pricing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEditInstructorPriceBinding
import app.quaberex.util.priceFormat
import com.melterio.quaberex.data.entity.EditInstructorPrice

class PriceAdapter(private val editCallBack: (price: EditInstructorPrice) -> Unit) : ListAdapter<EditInstructorPrice, RecyclerView.ViewHolder>(
    PriceDiffCallback()
) {

    inner class PriceViewHolder(binding: ItemEditInstructorPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val periodTextView = binding.periodTextView
        val periodAsterTextView = binding.periodAsterTextView
        val countTextView = binding.countTextView
        val priceTextView = binding.priceTextView
        val originalPriceContainer = binding.originalPriceContainer
        val originalPriceTextView = binding.originalPriceTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemEditInstructorPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PriceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only one view type, so this check passes for every holder it
        // returns.
        if (holder is PriceViewHolder) {
            val item = getItem(position)
            // Periods 0, 99 and 100 map to fixed labels (single pass, coupon, field lesson). Any
            // other value is read as a number of months, so 3 shows "3개월".
            holder.periodTextView.text = when (item.period) {
                0 -> "1회권"
                99 -> "쿠폰"
                100 -> "필드 레슨"
                else -> "${item.period}개월"
            }
            // Holders are recycled, so the asterisk is set back to GONE for every period except 0.
            if (item.period == 0) {
                holder.periodAsterTextView.visibility = View.VISIBLE
            } else {
                holder.periodAsterTextView.visibility = View.GONE
            }
            // For example, a lessonCount of 10 and a onceTime of 50 give "10회/50분".
            holder.countTextView.text = "${item.lessonCount}회/${item.onceTime}분"

            // A null discountPrice means there is no discount, so only the regular price is shown.
            val discountPriceStatus = when (item.discountPrice) {
                null -> false
                else -> true
            }
            if (discountPriceStatus) {
                // 무료 체험 여부
                val freeTrials = when (item.discountPrice) {
                    0 -> true
                    else -> false
                }
                if (freeTrials) {
                    holder.priceTextView.text = "무료 체험"
                    holder.originalPriceTextView.text = "${item.price.priceFormat()}원"
                    holder.originalPriceContainer.visibility = View.VISIBLE
                } else {
                    // 할인 가격 여부
                    val discountStatus = item.discountPrice?.let { it > 0 } ?: false
                    if (discountStatus) {
                        holder.priceTextView.text = "${item.discountPrice?.priceFormat()}원"
                        holder.originalPriceTextView.text = "${item.price.priceFormat()}원"
                        holder.originalPriceContainer.visibility = View.VISIBLE
                    } else {
                        holder.priceTextView.text = "${item.price.priceFormat()}원"
                        holder.originalPriceContainer.visibility = View.GONE
                    }
                }
            } else {
                holder.priceTextView.text = "${item.price.priceFormat()}원"
                holder.originalPriceContainer.visibility = View.GONE
            }
            // The listener is set again on every bind so that a recycled row reports its current
            // item. onEditClick ignores the view argument.
            holder.container.setOnClickListener { onEditClick(item, it) }
        }
    }

    private fun onEditClick(price: EditInstructorPrice, view: View) {
        editCallBack.invoke(price)
    }
}
