/*
 * Shows menu entries as rows of name and formatted price, backed by a private list that only
 * addItems changes.
 */
package menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FnbItemBinding
import app.fnb.FnbViewHolder
import com.melterio.quaberex.data.entity.TableMenu
import java.text.DecimalFormat

class MenuAdapter() : RecyclerView.Adapter<FnbViewHolder>() {

    private val items = mutableListOf<TableMenu>()

    override fun onBindViewHolder(holder: FnbViewHolder, position: Int) {
        val item = items[position]

        holder.fbnTitleTextView.text = item.menu_name
        // There are no fraction digits and digits are grouped by three, so 12500 shows as 12,500
        // where the locale groups with commas, and any fraction is rounded off.
        holder.fnbPriceTextView.text = DecimalFormat("###,###").format(item.menu_price1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FnbViewHolder {
        val view = FnbItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FnbViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    fun addItems(list: List<TableMenu>) {
        items.clear()
        items.addAll(list)
        // This is a full refresh without diffing, and an empty list clears every row.
        notifyDataSetChanged()
    }
}
