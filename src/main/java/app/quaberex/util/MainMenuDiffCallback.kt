/*
 * Diffs main menu entries keyed on title, so two entries sharing a title count as one row, and a
 * renamed entry is removed and reinserted.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.MainMenuV2

class MainMenuDiffCallback: DiffUtil.ItemCallback<MainMenuV2>(){
    override fun areItemsTheSame(oldItem: MainMenuV2, newItem: MainMenuV2): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: MainMenuV2, newItem: MainMenuV2): Boolean {
        // A change to the image, new flag, event name, order index or landing scheme triggers a
        // rebind.
        return (
            oldItem.title == newItem.title &&
                    oldItem.titleImage == newItem.titleImage &&
                    oldItem.isNew == newItem.isNew &&
                    oldItem.eventName == newItem.eventName &&
                    oldItem.orderIndex == newItem.orderIndex &&
                    oldItem.landingScheme == newItem.landingScheme
            )
    }

}
