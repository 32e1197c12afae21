/*
 * Shows money log entries in a RecyclerView, one row per entry. ListAdapter diffs each submitted
 * list with MoneyDiffCallback. onCreateViewHolder inflates the row binding, and the holder keeps
 * its three text views. onBindViewHolder fills them from the item at the position. Positive
 * amounts get a plus sign and the color415fce color, while zero, negative or null amounts use
 * color42484c.
 */
package app.money

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemQuaberexMoneyLogBinding
import app.quaberex.util.MoneyDiffCallback
import app.quaberex.util.priceFormat
import app.quaberex.util.toQuaberexTimeText
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.QuaberexMoney

class MoneyAdapter : ListAdapter<QuaberexMoney, MoneyAdapter.MoneyViewHolder>(MoneyDiffCallback()) {

    inner class MoneyViewHolder(binding: ItemQuaberexMoneyLogBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameTextView: TextView = binding.nameTextView
        val dateTextView: TextView = binding.dateTextView
        val priceTextView: TextView = binding.priceTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoneyViewHolder {
        val binding = ItemQuaberexMoneyLogBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MoneyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoneyViewHolder, position: Int) {
        val item = getItem(position)

        holder.nameTextView.text = item.name
        // A null reg_date sets empty text, so a recycled row never keeps the previous entry's
        // date.
        holder.dateTextView.text = item.reg_date?.toQuaberexTimeText() ?: ""
        
        val amount = item.amount
        // Only amounts above zero take this branch: 5000 gets a leading plus, while 0 or -3000
        // fall to the else branch and show no added sign.
        if (amount != null && amount > 0) {
            holder.priceTextView.text = "+${amount.priceFormat()}원"
            holder.priceTextView.setTextColor(holder.itemView.context.getColor(R.color.color415fce))
        } else {
            // A null amount leaves the price empty but still resets the color, because recycled
            // rows may carry the positive color.
            holder.priceTextView.text = amount?.let { "${it.priceFormat()}원" } ?: ""
            holder.priceTextView.setTextColor(holder.itemView.context.getColor(R.color.color42484c))
        }
    }
}
