/*
 * Renders GolfClubTime entries as text rows. The selected entry gets one colour and a medium
 * typeface, and the others get another colour and a regular typeface. The selection starts as
 * GolfClubTime.THIRD and changes only through setSelected, which rebinds every row. Taps just pass
 * the tapped entry to the callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGolfClubTimeBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.GolfClubTimeDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.GolfClubTime

class TimeAdapter(private val timeCallBack: (GolfClubTime) -> Unit) : ListAdapter<GolfClubTime, TimeAdapter.TimeViewHolder>(GolfClubTimeDiffCallback()) {
    /**
     * Defaults to THIRD, so that entry is styled as selected before any call to setSelected.
     */
    private var selectedTime = GolfClubTime.THIRD

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val item = getItem(position)
        holder.timeTextView.text = item.text
        // This is an identity comparison: the row is styled as selected only when it is the same
        // instance held in selectedTime.
        if (item === selectedTime) {
            holder.timeTextView.setTextColor(holder.itemView.context.getColor(R.color.color42484c))
            holder.timeTextView.typeface = AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
        } else {
            holder.timeTextView.setTextColor(holder.itemView.context.getColor(R.color.colorb6bcbf))
            holder.timeTextView.typeface = AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        }
        holder.timeTextView.text = item.text
        holder.container.setOnClickListener(invokeCallback(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val binding = ItemGolfClubTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeViewHolder(binding)
    }

    inner class TimeViewHolder(binding: ItemGolfClubTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val timeTextView = binding.timeTextView
    }

    private fun invokeCallback(time: GolfClubTime) = View.OnClickListener {
        timeCallBack.invoke(time)
    }

    fun setSelected(date: GolfClubTime) {
        selectedTime = date
        // A full rebind clears the old selection's styling, since the diff callback sees no list
        // change.
        notifyDataSetChanged()
    }
}
