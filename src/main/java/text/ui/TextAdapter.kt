/*
 * Displays a list of strings, one per row, binding each string directly into the row's text view.
 * Rows are supplied through ListAdapter's submitList and diffed with ItemDiffCallback, so only
 * changed entries are rebound.
 */
package text.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemResignNoticeBinding
import app.quaberex.util.ItemDiffCallback

/**
 * 문자열 리스트를 처리할 수 있는 어댑터
 *
 * 항목: [ItemResignNoticeBinding] 참고
 */
class TextAdapter : ListAdapter<String, TextAdapter.TextViewHolder>(ItemDiffCallback()) {

    inner class TextViewHolder(binding: ItemResignNoticeBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView: TextView = binding.textView
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = getItem(position)
        // No formatting is applied, so each string appears exactly as submitted.
        holder.textView.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself;
        // the parent is passed only so the layout params resolve.
        val binding = ItemResignNoticeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TextViewHolder(binding)
    }

}
