/*
 * Supplies DiffUtil with the equality rules for instructor video rows. Both checks compare id,
 * instructor and title, so a change to any of these makes DiffUtil see a different item.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.InstructorVideo

class InstructorVideoDiffCallback : DiffUtil.ItemCallback<InstructorVideo>() {
    override fun areContentsTheSame(oldItem: InstructorVideo, newItem: InstructorVideo): Boolean {

        return oldItem.id == newItem.id &&
            oldItem.instructor == newItem.instructor &&
                oldItem.title == newItem.title
    }

    override fun areItemsTheSame(oldItem: InstructorVideo, newItem: InstructorVideo): Boolean {

        return oldItem.id == newItem.id &&
                oldItem.instructor == newItem.instructor &&
                oldItem.title == newItem.title

    }
}
