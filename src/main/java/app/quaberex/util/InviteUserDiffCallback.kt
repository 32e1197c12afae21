/*
 * Diffs InviteUserInfo rows for a RecyclerView. memId identifies a row, and a change in memName or
 * nickname makes DiffUtil rebind it.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.InviteUserInfo

class InviteUserDiffCallback : DiffUtil.ItemCallback<InviteUserInfo>() {
    override fun areItemsTheSame(
        oldItem: InviteUserInfo,
        newItem: InviteUserInfo
    ): Boolean {
        return oldItem.memId == newItem.memId
    }

    override fun areContentsTheSame(
        oldItem: InviteUserInfo,
        newItem: InviteUserInfo
    ): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame already matched by memId, so
        // this first check always holds.
        return oldItem.memId == newItem.memId
                && oldItem.memName == newItem.memName
                && oldItem.nickname == newItem.nickname
    }

}
