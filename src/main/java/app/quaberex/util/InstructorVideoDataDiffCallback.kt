/*
 * Tells a RecyclerView list differ when two instructor video data entries match. Both checks
 * compare thumbnail, file id and URL, so an entry counts as the same item only when all three are
 * equal.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.InstructorVideoData

class InstructorVideoDataDiffCallback : DiffUtil.ItemCallback<InstructorVideoData>() {
    override fun areContentsTheSame(
        oldItem: InstructorVideoData,
        newItem: InstructorVideoData
    ): Boolean {
        return oldItem.videoThumbnail == newItem.videoThumbnail &&
                oldItem.fileId == newItem.fileId && oldItem.url == newItem.url
    }

    override fun areItemsTheSame(
        oldItem: InstructorVideoData,
        newItem: InstructorVideoData
    ): Boolean {
        return oldItem.videoThumbnail == newItem.videoThumbnail &&
                oldItem.fileId == newItem.fileId && oldItem.url == newItem.url
    }

}
