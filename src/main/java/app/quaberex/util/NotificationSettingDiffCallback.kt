/*
 * Lets a list differ match NotificationSetting rows by name plus title, and refresh a row only
 * when its content fields change.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.NotificationSetting

class NotificationSettingDiffCallback: DiffUtil.ItemCallback<NotificationSetting>() {
    /**
     * Two settings that share a name but differ in title count as different items, so the differ
     * removes one and inserts the other instead of updating it.
     */
    override fun areItemsTheSame(oldItem: NotificationSetting, newItem: NotificationSetting): Boolean {
        return  oldItem.name      == newItem.name &&
                oldItem.title     == newItem.title
    }

    /**
     * Beyond identity, description, category and the on/off value trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: NotificationSetting, newItem: NotificationSetting): Boolean {
        return  oldItem.name        == newItem.name         &&
                oldItem.title       == newItem.title        &&
                oldItem.description == newItem.description  &&
                oldItem.category    == newItem.category     &&
                oldItem.config_value == newItem.config_value
    }

}
