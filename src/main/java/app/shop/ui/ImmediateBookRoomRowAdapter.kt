/*
 * Shows a vertical list of rows, one per string key submitted through the inherited submitList,
 * where each row holds its own horizontal RecyclerView. The data for each key comes from itemMap,
 * which is filled by setItem. Row 0 becomes a time header backed by TimeSlotAdapter. Every later
 * row gets an ImmediateBookAdapter tied to that room and the shared callback. A row is drawn only
 * when both its key has been submitted and the map has an entry for that key.
 */
package app.shop.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowTimeSlowBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.data.entity.ImmediateBookItem

class ImmediateBookRoomRowAdapter(
    private val activity: AppCompatActivity,
    private val shopId: String,
    private val immediateBookCallBack: ImmediateBookCallBack
) :
    ListAdapter<String, ImmediateBookRoomRowAdapter.RoomViewHolder>(ItemDiffCallback<String>()) {
    companion object {
        val VIEW_TYPE_TIME = 0
        val VIEW_TYPE_SLOT = 1
    }
    /**
     * Key to row data, replaced wholesale by setItem; insertion order is kept, but row order comes
     * from the submitted key list.
     */
    private val itemMap = LinkedHashMap<String, ImmediateBookItem>()

    inner class RoomViewHolder(binding: ItemRowTimeSlowBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val timeSlowRowRecyclerView: RecyclerView = binding.timeSlowRowRecyclerView
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        // A fresh horizontal layout manager is set on every bind, before the map lookup, so a row
        // with no entry still gets one.
        holder.timeSlowRowRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // If the key has no entry in itemMap, the whole binding below is skipped for this row.
        itemMap[getItem(position)]?.let { item ->
            // A "fake" row is collapsed to 1px.
            if (getItem(position) == "fake") {
                holder.container.layoutParams.apply {
                    height = 1
                }.also {
                    // The params are assigned back to the view so the changed height is applied;
                    // changing the field alone would not trigger a new layout.
                    holder.container.layoutParams = it
                }
            } else {
                holder.container.layoutParams.apply {
                    // Other rows are 36dp converted to pixels for the current display.
                    height = AppUtils.convertDpToPixel(36f, activity)
                }.also {
                    holder.container.layoutParams = it
                }
            }
            // Only the position picks the inner adapter, not the key. Both branches submit the
            // same timeSlotList, and the resulting adapter is attached by the apply below.
            when (position) {
                0 -> {
                    TimeSlotAdapter().also {
                        it.submitList(item.timeSlotList)
                    }
                }
                else -> {
                    ImmediateBookAdapter(activity, shopId, item.roomId, item.roomName, immediateBookCallBack).also {
                        it.submitList(item.timeSlotList)
                    }
                }
            }.apply {
                holder.timeSlowRowRecyclerView.adapter = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val binding = ItemRowTimeSlowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomViewHolder(
            binding
        )
    }

    /**
     * This follows the same position split as onBindViewHolder. onCreateViewHolder ignores
     * viewType, so both types inflate the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_TIME
            else -> VIEW_TYPE_SLOT
        }
    }

    /**
     * This replaces every entry and redraws all rows. It does not change which keys are shown,
     * since those come only from submitList.
     */
    fun setItem(itemList: LinkedHashMap<String, ImmediateBookItem>) {
        itemMap.clear()
        itemMap.putAll(itemList)
        notifyDataSetChanged()
    }
}
