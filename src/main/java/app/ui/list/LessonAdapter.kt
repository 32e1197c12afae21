/*
 * Binds LessonDrivingRange items to recommended driving-range cards inside a ListAdapter that
 * diffs with LessonDrivingRangeDiffCallback. Each bind loads the shop image, builds one line from
 * the machine and a shortened address, and sets the shop name. A tap hands the whole item to the
 * constructor callback.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecommendedDrivingRangeItemBinding
import app.quaberex.util.LessonDrivingRangeDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.bumptech.glide.request.RequestOptions

class LessonAdapter(
    private val callBack: (item: LessonDrivingRange) -> Unit
) : ListAdapter<LessonDrivingRange, LessonAdapter.LessonViewHolder>(LessonDrivingRangeDiffCallback()) {

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val item = getItem(position)

        // SET THE IMAGE
        val shopImageUri = item.shop_image_title ?: item.shop_images?.getOrNull(0)

        // The URI prefers shop_image_title and falls back to the first shop_images entry. It is
        // null when neither exists.
        Glide.with(holder.itemView.context)
            .load(shopImageUri)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.shopImageView)

        // SET THE ADDRESS
        val addressPieces = item.shop_addr_short?.split(" ") ?: listOf()
        // With three or more pieces, show only the second and third
        val addressShortForm = if (addressPieces.size >= 3) {
            // For example, "A B C D" splits into four pieces and becomes "B C". Splitting on
            // single spaces means doubled spaces yield empty pieces that count toward the size.
            addressPieces.subList(1, 3).reduce{ acc, str -> acc + " " + str }
        } else {
            // With fewer than three pieces the full short address is shown, or an empty string
            // when it is null.
            item.shop_addr_short ?: ""
        }

        // The " | " separator appears only with a non-empty machine value. For example, machine
        // "X" and pieces "A B C" give "X | B C".
        holder.machineAndAddressTextView.text =
            if (item.shop_machine.isNullOrEmpty()) {
                addressShortForm
            } else {
                "${item.shop_machine} | $addressShortForm"
            }

        // SET THE TITLE
        holder.nameTextView.text = item.shop_name ?: ""

        // The listener is rebound on each bind so recycled holders pass their current item.
        holder.container.setOnClickListener { onContainerClick(item, holder.container) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        val binding =
            RecommendedDrivingRangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LessonViewHolder(binding)
    }

    private fun onContainerClick(item: LessonDrivingRange, container: ConstraintLayout) {
        callBack(item)
    }

    /**
     * Holds view references from the binding, looked up once per holder.
     */
    inner class LessonViewHolder(binding: RecommendedDrivingRangeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val shopImageView: ImageView = binding.shopImageView
        val machineAndAddressTextView = binding.machineAndAddressTextView
        val nameTextView: TextView = binding.nameTextView
    }
}
