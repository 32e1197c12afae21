/*
 * Tells a RecyclerView list differ which driving-range rows are the same shop, matched by shop_id,
 * and whether a kept row must be rebound, comparing the listed fields one by one with ==.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.LessonDrivingRange

class LessonDrivingRangeDiffCallback : DiffUtil.ItemCallback<LessonDrivingRange>() {

    override fun areItemsTheSame(oldItem: LessonDrivingRange, newItem: LessonDrivingRange): Boolean {
        return oldItem.shop_id == newItem.shop_id
    }

    override fun areContentsTheSame(oldItem: LessonDrivingRange, newItem: LessonDrivingRange): Boolean {

        // With ==, two null values count as equal. The price credit is read through safe calls, so
        // if both prices are null, or one is null while the other's once_period_cheapest_credit is
        // null, both sides give null and that check passes.
        return oldItem.shop_id == newItem.shop_id &&
                oldItem.shop_name == newItem.shop_name &&
                oldItem.category == newItem.category &&
                oldItem.shop_machine == newItem.shop_machine &&
                oldItem.shop_image_title == newItem.shop_image_title &&
                oldItem.shop_addr_short == newItem.shop_addr_short &&
                oldItem.shop_latitude == newItem.shop_latitude &&
                oldItem.shop_longitude == newItem.shop_longitude &&
                oldItem.point == newItem.point &&
                oldItem.reviewcnt == newItem.reviewcnt &&
                oldItem.immediate_bookable == newItem.immediate_bookable &&
                oldItem.total_score == newItem.total_score &&
                oldItem.dr_marker_infos == newItem.dr_marker_infos &&
                oldItem.distance == newItem.distance &&
                oldItem.dr_type == newItem.dr_type &&
                oldItem.has_lesson_price == newItem.has_lesson_price &&
                oldItem.prices?.once_period_cheapest_credit == newItem.prices?.once_period_cheapest_credit
    }
}
