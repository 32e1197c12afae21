/*
 * Shows a list of strings as tappable rows and keeps track of which rows are selected. A tap sends
 * the row's string to onItemSelected, which updates selectedItems and redraws the rows, and then
 * runs the adapter's callback. onBindViewHolder reads selectedItems to set each row's selected
 * state and typeface. getSelectedItem reads it to build a comma-separated summary.
 */
package app.inquiry2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.R
import app.binding.ItemLessonInquiryItemBinding

class InquiryAdapter(private val multiSelect: Boolean, private val callBack: () -> Unit) :
    ListAdapter<String, InquiryAdapter.ViewHolder>(
        ItemDiffCallback()
    ) {

    /**
     * Stores selected strings by value, so rows with the same text share one selection state.
     */
    private val selectedItems = mutableListOf<String>()

    inner class ViewHolder(binding: ItemLessonInquiryItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val inquiryItemTextView: TextView = binding.inquiryItemTextView
        // Set again on every bind, because a recycled holder may now show a different string.
        private var item = ""
        private var callBack: (() -> Unit)? = null

        init {
            inquiryItemTextView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.inquiryItemTextView -> {
                    onItemSelected(item)
                    callBack?.invoke()
                }
            }
        }

        fun setItem(text: String, callBack: () -> Unit) {
            this.item = text
            this.callBack = callBack
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.inquiryItemTextView.text = item
        // The selected flag and the typeface come from the same membership test, so they always
        // agree.
        holder.inquiryItemTextView.isSelected = selectedItems.contains(item)
        holder.inquiryItemTextView.typeface = when (selectedItems.contains(item)) {
            true -> AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
            false -> AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        }
        holder.setItem(item, callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            ItemLessonInquiryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return holder
    }

    fun getSelectedItem(comparator: Comparator<String>? = null): String {
        // Drops empty strings before sorting. For example, ["b", "", "a"] with natural order gives
        // "a, b".
        var compareItems = selectedItems.filter { it.isNotEmpty() }
        compareItems = comparator?.let { compareItems.sortedWith(it) } ?: compareItems
        return if (compareItems.isEmpty()) "" else compareItems.joinToString(", ")
    }

    internal fun onItemSelected(item: String) {
        if (multiSelect && selectedItems.size > 0) {
            selectedItems.clear()
            selectedItems.add(item)
        } else {
            // In this branch, tapping an item that is already selected removes it.
            if (selectedItems.contains(item)) selectedItems.remove(item) else selectedItems.add(item)
        }
        // Rebinds every row, because one change can alter rows other than the tapped one.
        notifyDataSetChanged()
    }

    internal fun onMultiItemSelected(item: String) {
        // Passes each trimmed piece to onItemSelected in turn. With multiSelect false and nothing
        // selected, "a, b" leaves both a and b selected.
        item.split(",").map { it.trim() }.forEach { onItemSelected(it) }
    }
}
