/*
 * Shows a row of selectable GolfClubTime options and highlights the one equal to selectedItem.
 * Each row holds two text views with the same text, and binding shows one or the other depending
 * on whether the row is selected. A tap only reports the time to the callBack; the highlight moves
 * only when the caller assigns selectedItem, whose setter rebinds every row.
 */
package booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGolfClubTimeOnMapBinding
import com.melterio.quaberex.data.entity.GolfClubTime
import app.quaberex.util.GolfClubTimeDiffCallback

class GolfClubTimeAdapter(private val callBack: (GolfClubTime) -> Unit) :
    ListAdapter<GolfClubTime, GolfClubTimeAdapter.GolfClubTimeViewHolder>(GolfClubTimeDiffCallback()) {
    class GolfClubTimeViewHolder(binding: ItemGolfClubTimeOnMapBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val selectedImageView: FrameLayout = binding.selectedImageView
        val timeTextView: TextView = binding.timeTextView
        val selectedTimeTextView: TextView = binding.selectedTimeTextView
    }

    /**
     * Starts as GolfClubTime.THIRD; notifyDataSetChanged is needed because both the old and the
     * new selected rows must be redrawn.
     */
    var selectedItem: GolfClubTime = GolfClubTime.THIRD
        set(selectedTime) {
            field = selectedTime
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GolfClubTimeViewHolder {
        return GolfClubTimeViewHolder(ItemGolfClubTimeOnMapBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GolfClubTimeViewHolder, position: Int) {
        val golfClubTime = getItem(position)
        holder.timeTextView.text = golfClubTime.text
        holder.selectedTimeTextView.text = golfClubTime.text
        holder.itemView.setOnClickListener {
            onTimeClicked(this, golfClubTime, it)
        }

        if (golfClubTime == this.selectedItem) {
            holder.timeTextView.visibility = View.GONE
            holder.selectedTimeTextView.visibility = View.VISIBLE
        } else {
            holder.timeTextView.visibility = View.VISIBLE
            holder.selectedTimeTextView.visibility = View.GONE
        }

        // Sets the selected state on the frame so any state-dependent background follows the same
        // equality check as the text swap.
        holder.selectedImageView.isSelected = golfClubTime == this.selectedItem
    }

    private fun onTimeClicked(adapter: GolfClubTimeAdapter, golfClubTime: GolfClubTime, view: View) {
        adapter.callBack(golfClubTime)
    }
}
