/*
 * Lists ShopOrder options as text rows. The row equal to the selected value gets one typeface and
 * isSelected = true, and every other row gets a regular typeface and isSelected = false. A tap
 * reports its ShopOrder through callBack. The mark moves only when setSelected is called, which
 * redraws all rows.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMapFilterBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ShopOrder
import app.quaberex.util.TextItemDiffCallback

class ShopOrderAdapter(private val callBack: (ShopOrder) -> Unit): ListAdapter<ShopOrder, ShopOrderAdapter.ShopOrderViewHolder>(TextItemDiffCallback()) {

    /**
     * Null at start, so no row is marked until the first setSelected call.
     */
    private var selected: ShopOrder? = null

    override fun onBindViewHolder(holder: ShopOrderViewHolder, position: Int) {
        val shopOrder = getItem(position)
        holder.textView.text = shopOrder.text
        // The listener sits on textView, not on the whole item view, and is replaced on each bind
        // so recycled rows report their current item.
        holder.textView.setOnClickListener {
            callBack(shopOrder)
        }
        if (selected == shopOrder) {
            holder.textView.typeface = AppUtils.getPretendardMedium(holder.itemView.context)
            holder.textView.isSelected = true
        } else {
            holder.textView.typeface = AppUtils.getPretendardRegular(holder.itemView.context)
            holder.textView.isSelected = false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShopOrderViewHolder {
        val binding = ItemMapFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopOrderViewHolder(binding)
    }

    inner class ShopOrderViewHolder(binding: ItemMapFilterBinding): RecyclerView.ViewHolder(binding.root) {
        val textView = binding.textView
    }

    fun setSelected(shopOrder: ShopOrder) {
        this.selected = shopOrder
        notifyDataSetChanged()
    }

}
