package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.TalriZo

class TalriZoDiffCallback: DiffUtil.ItemCallback<TalriZo>() {

    override fun areItemsTheSame(oldItem: TalriZo, newItem: TalriZo): Boolean {
        return oldItem.shop_id == newItem.shop_id
    }

    override fun areContentsTheSame(
        oldItem: TalriZo,
        newItem: TalriZo
    ): Boolean {
        // Only these four fields are compared; changes to other TalriZo fields do not count as
        // changed content.
        return oldItem.shop_id == newItem.shop_id &&
                oldItem.shop_name == newItem.shop_name &&
                oldItem.shop_machine == newItem.shop_machine &&
                oldItem.category == newItem.category
    }
}
