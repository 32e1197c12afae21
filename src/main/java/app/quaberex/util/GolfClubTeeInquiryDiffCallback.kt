/*
 * Diffs tee-inquiry rows keyed on idx; a row is redrawn only when its manager nickname or manager
 * phone changes.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.GolfClubTeeInquiry

class GolfClubTeeInquiryDiffCallback: DiffUtil.ItemCallback<GolfClubTeeInquiry>(){

    override fun areItemsTheSame(oldItem: GolfClubTeeInquiry, newItem: GolfClubTeeInquiry): Boolean {
        return (
                oldItem.idx == newItem.idx
                )
    }

    override fun areContentsTheSame(oldItem: GolfClubTeeInquiry, newItem: GolfClubTeeInquiry): Boolean {

        // The idx check always holds here, because DiffUtil asks about contents only for pairs
        // already matched by areItemsTheSame.
        return (
                oldItem.idx == newItem.idx &&
                oldItem.managerNickname == newItem.managerNickname &&
                oldItem.managerPhone == newItem.managerPhone

        )
    }
}
