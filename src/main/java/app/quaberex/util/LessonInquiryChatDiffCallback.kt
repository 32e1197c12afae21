/*
 * Tells a RecyclerView list differ which inquiry chat rows are the same message, matched by id,
 * and whether a kept row must be rebound.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.LessonInquiryChat

class LessonInquiryChatDiffCallback : DiffUtil.ItemCallback<LessonInquiryChat>() {

    override fun areItemsTheSame(
        oldItem: LessonInquiryChat,
        newItem: LessonInquiryChat
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: LessonInquiryChat,
        newItem: LessonInquiryChat
    ): Boolean {
        // Whenever the new item's read is true the result is false, so a read message is rebound
        // on every diff; otherwise all the listed fields must match.
        return newItem.read != true && newItem.read != true
                && oldItem.id == newItem.id
                && oldItem.type == newItem.type
                && oldItem.content == newItem.content
                && oldItem.user == newItem.user
                && oldItem.inquiry == newItem.inquiry
                && oldItem.isDate == newItem.isDate
                && oldItem.read == newItem.read

    }
}
