/*
 * Shows CouponType values as rows, marking the one equal to the single selected value with an
 * accent text color and a visible selected image, and hiding that image on every other row.
 * Tapping a row only reports its CouponType through callBack. The mark moves only when setSelected
 * is called, which redraws every row.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InstructorCouponFilterBinding
import app.quaberex.util.CouponType
import app.quaberex.util.SuggestionDiffCallback
import com.melterio.quaberex.R

class CouponFilterAdapter(private val callBack: (CouponType) -> Unit): ListAdapter<CouponType, CouponFilterAdapter.CouponViewHolder>(SuggestionDiffCallback()) {
    /**
     * Starts as CouponType.NONE, so before any setSelected call a NONE entry in the list, if
     * present, is drawn as selected.
     */
    private var selected: CouponType = CouponType.NONE

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val filter = getItem(position)
        if (filter == selected) {
            holder.filterTextView.setTextColor(ResourcesCompat.getColor(holder.itemView.resources, R.color.color415fce, null))
            holder.selectedImageView.visibility = View.VISIBLE
        } else {
            holder.filterTextView.setTextColor(ResourcesCompat.getColor(holder.itemView.resources, R.color.color42484c, null))
            holder.selectedImageView.visibility = View.GONE
        }
        holder.filterTextView.text = filter.displayText
        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows rather than an earlier one.
        holder.couponFilterContainer.setOnClickListener {
            callBack(filter)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CouponViewHolder {
        val binding = InstructorCouponFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CouponViewHolder(binding)
    }

    inner class CouponViewHolder(binding: InstructorCouponFilterBinding): RecyclerView.ViewHolder(binding.root) {
        val filterTextView = binding.filterTextView
        val selectedImageView = binding.selectedImageView
        val couponFilterContainer = binding.couponFilterContainer
    }

    fun setSelected(selected: CouponType) {
        this.selected = selected
        notifyDataSetChanged()
    }
}
