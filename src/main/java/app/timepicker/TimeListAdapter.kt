/*
 * Shows a list of time strings, styling the one equal to the selected time in bold with a visible
 * morning or afternoon label, and the rest in regular type with the label hidden. Tapping a row's
 * container passes that row's time to the constructor callback. The adapter never changes the
 * selection itself, so the highlight moves only when setSelectedTime is called.
 */
package app.timepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppointmentTimeBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback

class TimeListAdapter(
    private val callBack: (time: String) -> Unit
) : ListAdapter<String, TimeListAdapter.TimeViewHolder>(ItemDiffCallback<String>()) {

    private var selectedTime = ""

    inner class TimeViewHolder(
        binding: AppointmentTimeBinding
    ) : RecyclerView.ViewHolder(binding.root) , View.OnClickListener {

        /**
         * Both stay null until onBindViewHolder calls setItem, and onClick ignores taps until
         * then.
         */
        private var callBack: ((time: String) -> Unit)? = null
        private var time: String? = null
        val container: ConstraintLayout = binding.container
        val timeTextView: TextView = binding.timeTextView
        val meridiemTextView: TextView = binding.meridiemTextView

        init{
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            callBack?.let {
                time?.let { it1 ->
                    it(it1)
                }
            }
        }

        /**
         * Called on every bind, so a recycled holder reports the item it now shows rather than its
         * earlier one.
         */
        fun setItem(callBack: (time: String) -> Unit, time: String){
            this.callBack = callBack
            this.time = time

        }



    }

    fun setSelectedTime(time: String) {
        selectedTime = time
        // Rebinds every row, since both the old and the new selected rows need restyling and their
        // positions are not tracked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val item = getItem(position)
        holder.timeTextView.text = item
        // Hours from 12 on count as afternoon; unparsable hours count as morning
        val hour = item.split(":").firstOrNull()?.toIntOrNull() ?: 0
        // For example, "09:30" gives hour 9 and the morning label, while "13:00" gives 13 and the
        // afternoon one.
        holder.meridiemTextView.text = if (hour >= 12) {
            "오후"
        } else {
            "오전"
        }

        val check = selectedTime == item
        holder.timeTextView.isSelected = check
        holder.timeTextView.isSelected = check
        holder.timeTextView.typeface = if (check) {
            AppUtils.getSpoqaBoldTypeFace(holder.itemView.context)
        } else {
            AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        }
        holder.meridiemTextView.visibility = if (check) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space, so unselected rows keep the same layout as the
            // selected one.
            View.INVISIBLE
        }

        holder.setItem(callBack, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AppointmentTimeBinding.inflate(inflater, parent, false)
        return TimeViewHolder(binding)
    }
}
