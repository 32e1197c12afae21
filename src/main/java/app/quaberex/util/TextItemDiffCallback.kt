/*
 * Lets DiffUtil compare ShopOrder items by order, text and name.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

class TextItemDiffCallback : DiffUtil.ItemCallback<ShopOrder>() {
    override fun areContentsTheSame(oldItem: ShopOrder, newItem: ShopOrder): Boolean {
        return oldItem.order == newItem.order &&
                oldItem.text == newItem.text &&
                oldItem.name == newItem.name
    }

    /**
     * Identity repeats the content check, so changing any field makes DiffUtil treat the item as
     * removed and a new one inserted.
     */
    override fun areItemsTheSame(oldItem: ShopOrder, newItem: ShopOrder): Boolean {
        return oldItem.order == newItem.order &&
                oldItem.text == newItem.text &&
                oldItem.name == newItem.name
    }
}
