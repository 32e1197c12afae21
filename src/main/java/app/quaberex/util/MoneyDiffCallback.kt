/*
 * Lets DiffUtil match money entries by idx, then detect changes across amount, category, name and
 * both dates.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.QuaberexMoney

class MoneyDiffCallback : DiffUtil.ItemCallback<QuaberexMoney>() {
    override fun areContentsTheSame(oldItem: QuaberexMoney, newItem: QuaberexMoney): Boolean {
        return oldItem.idx == newItem.idx
                && oldItem.amount == newItem.amount
                && oldItem.category == newItem.category
                && oldItem.name == newItem.name
                && oldItem.reg_date == newItem.reg_date
                && oldItem.upd_date == newItem.upd_date
    }

    /**
     * Only idx marks identity, so an entry whose amount or dates change is reported as a change to
     * the same item instead of a removal and insertion.
     */
    override fun areItemsTheSame(oldItem: QuaberexMoney, newItem: QuaberexMoney): Boolean {
        return oldItem.idx == newItem.idx
    }
}
