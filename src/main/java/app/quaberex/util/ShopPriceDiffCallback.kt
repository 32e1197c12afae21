/*
 * Diffs shop price rows keyed on shop_id; a matched row is redrawn only when its price or shop
 * name changes.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Shop

class ShopPriceDiffCallback : DiffUtil.ItemCallback<Shop>() {

    override fun areItemsTheSame(oldItem: Shop, newItem: Shop): Boolean {
        return (
            oldItem.shop_id == newItem.shop_id

            )
    }

    override fun areContentsTheSame(oldItem: Shop, newItem: Shop): Boolean {
        return (
            oldItem.shop_id == newItem.shop_id &&
                    oldItem.price == newItem.price &&
                    oldItem.shop_name == newItem.shop_name
            )
    }
}
