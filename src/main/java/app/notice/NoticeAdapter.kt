/*
 * RecyclerView adapter that shows each string in a submitted list as one notice row. Lists arrive
 * through ListAdapter.submitList, ItemDiffCallback decides which rows change, and onBindViewHolder
 * copies the string at a position into that row's text view.
 */
package app.notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InstructorInvitationNoticeBinding
import app.quaberex.util.ItemDiffCallback

class NoticeAdapter : ListAdapter<String, NoticeAdapter.NoticeViewHolder>(
    ItemDiffCallback()
) {

    inner class NoticeViewHolder(binding: InstructorInvitationNoticeBinding) : RecyclerView.ViewHolder(binding.root) {
        val noticeTextView = binding.noticeTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = InstructorInvitationNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoticeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        val item = getItem(position)
        holder.noticeTextView.text = item
    }
}
