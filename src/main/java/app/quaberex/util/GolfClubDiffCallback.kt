/*
 * Tells a RecyclerView list differ which GolfClub rows are the same course, matched by
 * shopGolfcourseIdx, and whether a kept row must be rebound.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.GolfClub

class GolfClubDiffCallback : DiffUtil.ItemCallback<GolfClub>() {

    override fun areItemsTheSame(oldItem: GolfClub, newItem: GolfClub): Boolean {
        return oldItem.shopGolfcourseIdx == newItem.shopGolfcourseIdx
    }

    override fun areContentsTheSame(oldItem: GolfClub, newItem: GolfClub): Boolean {
        // Only these seven fields count, so a GolfClub that differs only in another field, such as
        // location, active or minFee, is treated as unchanged and is not rebound.
        return oldItem.isMock == newItem.isMock
                && oldItem.shopGolfcourseIdx == newItem.shopGolfcourseIdx
                && oldItem.content == newItem.content
                && oldItem.date == newItem.date
                && oldItem.time == newItem.time
                && oldItem.shopName == newItem.shopName
                && oldItem.mkStar == newItem.mkStar

    }
}
