/*
 * Caches the title and price text views of one inflated item layout so a RecyclerView row can fill
 * them.
 */
package app.fnb

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FnbItemBinding

class FnbViewHolder(binding: FnbItemBinding) : RecyclerView.ViewHolder(binding.root){
    val fbnTitleTextView : TextView = binding.fbnTitleTextView
    val fnbPriceTextView : TextView = binding.fnbPriceTextView
}
