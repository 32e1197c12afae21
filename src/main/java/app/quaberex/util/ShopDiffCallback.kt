/*
 * Matches shops between list updates by shop_id, then compares name, image, address, distance and
 * the immediate booking table to decide whether a kept row needs rebinding.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Shop

class ShopDiffCallback : DiffUtil.ItemCallback<Shop>() {
    override fun areItemsTheSame(oldItem: Shop, newItem: Shop): Boolean {
        return oldItem.shop_id == newItem.shop_id

    }

    override fun areContentsTheSame(oldItem: Shop, newItem: Shop): Boolean {
        // A change in distance alone is enough to rebind the row.
        return (oldItem.shop_id == newItem.shop_id
                && oldItem.shop_name == newItem.shop_name
                && oldItem.shop_image_title == newItem.shop_image_title
                && oldItem.fullAddr == newItem.fullAddr
                && oldItem.distance == newItem.distance
                && oldItem.shop_addr1 == newItem.shop_addr1
                && oldItem.immediate_book_table == newItem.immediate_book_table
                && oldItem.immediate_book_table?.size == newItem.immediate_book_table?.size
                )
    }
}
