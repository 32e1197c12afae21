/*
 * Lists resignation reasons as checkable rows and tracks which ones are selected. Tapping a row
 * toggles it in selectedReasons, except for the user-written reason, whose tap only calls
 * writeCallBack with true or false. onReasonWritten then adds or removes that reason. After every
 * change, the selection count goes to countCallBack and all rows rebind so their check state
 * matches.
 */
package app.resign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemReasonToResignBinding
import app.quaberex.util.IntentExtras
import app.quaberex.util.ItemDiffCallback

class ReasonAdapter(
    private val writeCallBack: (Boolean) -> Unit,
    private val countCallBack: (Int) -> Unit,
) :
    ListAdapter<String, ReasonAdapter.ReasonViewHolder>(ItemDiffCallback()) {
    private var selectedReasons = mutableListOf<String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = ItemReasonToResignBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        getItem(position).run {
            holder.reasonTextView.text = this
            // Check state is read from the selection list on every bind, so recycled holders
            // always show the current selection.
            holder.checkBoxImageView.isSelected = selectedReasons.contains(this)
            holder.container.setOnClickListener {
                onItemClicked(this, it)
            }
        }
    }

    inner class ReasonViewHolder(binding: ItemReasonToResignBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val checkBoxImageView: ImageView = binding.checkBoxImageView
        val reasonTextView: TextView = binding.reasonTextView
    }

    private fun onItemClicked(item: String, view: View) {
        if (selectedReasons.contains(item)) {
            // The user-written reason is never toggled here; it is added or removed only through
            // onReasonWritten.
            if (item == IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER) {
                writeCallBack(false)
            } else {
                selectedReasons.remove(item)
            }
        } else {
            if (item == IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER) {
                writeCallBack(true)
            } else {
                selectedReasons.add(item)
            }
        }
        countCallBack(selectedReasons.size)
        notifyDataSetChanged()
    }

    fun onReasonWritten(written: Boolean) {
        if (written) {
            // This guard keeps the user-written reason in the list at most once.
            if (!selectedReasons.contains(IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER)) {
                selectedReasons.add(IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER)
            }
        }

        if (!written) {
            if (selectedReasons.contains(IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER)) {
                selectedReasons.remove(IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER)
            }
        }
        countCallBack(selectedReasons.size)
        notifyDataSetChanged()
    }

    /**
     * Returns the live mutable list, so later selection changes show up in what the caller holds.
     */
    fun getSelectedReasonList() : List<String> {
        return selectedReasons
    }
}
