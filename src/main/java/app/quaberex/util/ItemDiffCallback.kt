package app.quaberex.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The list diff of the adapters whose items are values: an item is the same, and unchanged, when
 * it equals the other one (data classes compare their fields).
 */
open class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

// The adapters' own names for it; each list's item type comes from its adapter.
typealias AppointmentDiffCallback<T> = ItemDiffCallback<T>
typealias AreaDiffCallback<T> = ItemDiffCallback<T>
typealias ChatMemberDiffCallback<T> = ItemDiffCallback<T>
typealias CouponDiffCallback<T> = ItemDiffCallback<T>
typealias CreditHistoryDiffCallback<T> = ItemDiffCallback<T>
typealias CustomLessonDiffCallback<T> = ItemDiffCallback<T>
typealias DateDiffCallback<T> = ItemDiffCallback<T>
typealias DrivingRangeHistoryDiffCallback<T> = ItemDiffCallback<T>
typealias FilterDiffCallback<T> = ItemDiffCallback<T>
typealias GolfClubTeeDiffCallback<T> = ItemDiffCallback<T>
typealias GolfClubTimeDiffCallback<T> = ItemDiffCallback<T>
typealias InquiryDiffCallback<T> = ItemDiffCallback<T>
typealias InstructorDiffCallback<T> = ItemDiffCallback<T>
typealias InstructorHistoryDiffCallback<T> = ItemDiffCallback<T>
typealias MapHistoryDiffCallback<T> = ItemDiffCallback<T>
typealias MemberCountDiffCallback<T> = ItemDiffCallback<T>
typealias NestedCommentDiffCallback<T> = ItemDiffCallback<T>
typealias OrderDiffCallBack<T> = ItemDiffCallback<T>
typealias SuggestDiffCallback<T> = ItemDiffCallback<T>
typealias SwingSelectionDiffCallback<T> = ItemDiffCallback<T>
typealias TransferFilterDiffCallback<T> = ItemDiffCallback<T>
typealias VideoDiffCallback<T> = ItemDiffCallback<T>
typealias WeatherDiffCallback<T> = ItemDiffCallback<T>
