/*
 * Shows point history entries in a RecyclerView, one row per entry with name, date, signed amount
 * and an optional expiry line. setItems replaces the whole backing list and triggers a full
 * rebind. onCreateViewHolder inflates the row binding with the adapter's context, and the holder
 * caches its text views. onBindViewHolder fills those views from the entry at that position.
 */
package app.history

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemPointHistoryBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.toQuaberexTimeText

import com.melterio.quaberex.data.entity.PointHistory

import java.text.NumberFormat
import java.util.Locale

class PointHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<PointHistoryAdapter.HistoryViewHolder>() {
    /**
     * The adapter owns this list; setItems clears and refills it rather than keeping a reference
     * to the caller's list.
     */
    private val items = mutableListOf<PointHistory>()

    override fun getItemCount(): Int = items.size

    fun setItems(itemList: List<PointHistory>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]

        holder.historyNameTextView.text = item.name
        // Reset first so a recycled row does not keep the previous entry's date when reg_date is
        // null.
        holder.historyDateTextView.text = ""
        item.reg_date?.run {
            holder.historyDateTextView.text = AppUtils.changeDateToQuaberexTime(this)
        }
        item.point.run {
            // Positive points get a leading plus and Korean digit grouping, e.g. 1500 becomes
            // +1,500원; zero and negative values show without a plus, and null shows as 0원.
            if (this != null && this > 0) holder.historyAmountTextView.text =
                "+" + NumberFormat.getInstance(Locale.KOREA).format(item.point) + "원"
            else holder.historyAmountTextView.text =
                NumberFormat.getInstance(Locale.KOREA).format(item.point ?: 0) + "원"
        }
        // Colour uses the same sign rule as the text: one colour for positive points, the other
        // for zero, negative or null.
        holder.historyAmountTextView.setTextColor(if ((item.point ?: 0) > 0) Color.parseColor("#415fce") else Color.parseColor(
                "#ff5f6b"))


        // 유효기간이 있는 경우에만 유효기간 텍스트 표시
        if (item.exp_date == null) {
            holder.expTextView.visibility = View.GONE
        } else {
            holder.expTextView.text = "유효기간 : " + item.exp_date?.toQuaberexTimeText()
            holder.expTextView.visibility = View.VISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            ItemPointHistoryBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    inner class HistoryViewHolder(binding: ItemPointHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val historyNameTextView: TextView = binding.historyNameTextView
        val historyDateTextView: TextView = binding.historyDateTextView
        val historyAmountTextView: TextView = binding.historyAmountTextView

        val expTextView: TextView = binding.expTextView
    }
}
