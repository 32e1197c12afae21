/*
 * Shows a list of term strings, one per row, with ItemDiffCallback diffing submitted lists. Each
 * bind resolves the colorff5f6b color and passes it, with the row's string, to
 * AppUtils.applyTextColor. The result is set as the row text.
 */
package app.terms

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherNoticeTosBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.R

class TermsAdapter : ListAdapter<String, TermsAdapter.TermsViewHolder>(ItemDiffCallback()) {

    inner class TermsViewHolder(binding: VoucherNoticeTosBinding) : RecyclerView.ViewHolder(binding.root) {
        val tosTextView: TextView = binding.tosTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
        val binding = VoucherNoticeTosBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TermsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        val item = getItem(position)
        // ResourcesCompat.getColor with a null theme resolves the color resource without applying
        // any theme.
        holder.tosTextView.text = AppUtils.applyTextColor(
            item,
            ResourcesCompat.getColor(holder.itemView.context.resources, R.color.colorff5f6b, null)
        )
    }
}
