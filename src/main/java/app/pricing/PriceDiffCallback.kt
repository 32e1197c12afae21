/*
 * Tells ListAdapter how to compare price lists for PriceAdapter. Both checks compare the same six
 * fields, so an item whose price, period, duration, count or discount changes counts as a
 * different item. That item is treated as a removal plus an insertion. areContentsTheSame is
 * called only after areItemsTheSame is true, so it always returns true.
 */
package app.pricing

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.EditInstructorPrice

class PriceDiffCallback : DiffUtil.ItemCallback<EditInstructorPrice>() {
    override fun areItemsTheSame(oldItem: EditInstructorPrice, newItem: EditInstructorPrice): Boolean {
        return oldItem.id == newItem.id
                && oldItem.price == newItem.price
                && oldItem.period == newItem.period
                && oldItem.onceTime == newItem.onceTime
                && oldItem.lessonCount == newItem.lessonCount
                && oldItem.discountPrice == newItem.discountPrice
    }

    override fun areContentsTheSame(oldItem: EditInstructorPrice, newItem: EditInstructorPrice): Boolean {
        return oldItem.id == newItem.id
                && oldItem.price == newItem.price
                && oldItem.period == newItem.period
                && oldItem.onceTime == newItem.onceTime
                && oldItem.lessonCount == newItem.lessonCount
                && oldItem.discountPrice == newItem.discountPrice
    }
}
