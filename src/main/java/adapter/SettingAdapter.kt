/*
 * Lists NotificationSetting rows diffed by NotificationSettingDiffCallback, each bound into an
 * ItemPushSettingBinding. A row shows the category header only when its category differs from the
 * previous row's. So each category gets exactly one header only if the list arrives grouped by
 * category.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPushSettingBinding
import app.quaberex.util.NotificationSettingDiffCallback
import com.melterio.quaberex.data.entity.NotificationSetting

/**
 * Rows of the notification settings: a category header where the category changes, title,
 * description and the on/off switch, whose user changes go to onToggle.
 */
class SettingAdapter(private val onToggle: (NotificationSetting, Boolean) -> Unit) :
    ListAdapter<NotificationSetting, SettingAdapter.SettingViewHolder>(NotificationSettingDiffCallback()) {

    class SettingViewHolder(val binding: ItemPushSettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SettingViewHolder(ItemPushSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * For categories A, A, B, rows 0 and 2 show the header and row 1 hides it; A, B, A would
         * show three headers.
         */
        val newCategory = position == 0 || getItem(position - 1).category != item.category
        with(holder.binding) {
            pushCategoryTextView.visibility = if (newCategory) View.VISIBLE else View.GONE
            pushCategoryTextView.text = item.category ?: ""
            notificationSettingTitleTextView.text = item.title ?: ""
            notificationDescriptionTextView.text = item.description ?: ""
            // Clearing the listener first keeps the isChecked restore below from calling onToggle
            // on a recycled switch for a change the user never made.
            pushSettingSwitch.setOnCheckedChangeListener(null)
            // A null config_value shows as off.
            pushSettingSwitch.isChecked = item.config_value == true
            pushSettingSwitch.setOnCheckedChangeListener { _, isChecked -> onToggle(item, isChecked) }
        }
    }
}
