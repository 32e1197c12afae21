/*
 * Shows frequently used phrases as rows, each with a delete button. Tapping the text passes the
 * phrase to callBack, and tapping delete passes the same phrase to deleteCallBack.
 * onBindViewHolder sets the text and, through setPheases, stores both callbacks and the phrase in
 * the recycled holder. The holder's single click listener then chooses the action by view id.
 */
package app.inquiry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFrequentlyUsedPhraseBinding
import app.quaberex.util.ItemDiffCallback
import com.melterio.quaberex.R

class PhraseAdapter(
    private val callBack: (String) -> Unit,
    private val deleteCallBack: (String) -> Unit
) : ListAdapter<String, PhraseAdapter.PhraseViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhraseViewHolder {
        val binding = ItemFrequentlyUsedPhraseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return PhraseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhraseViewHolder, position: Int) {
        val item = getItem(position)

        holder.textView.text = item
        // This refreshes the stored phrase on every bind, so a recycled row reports its current
        // item rather than an earlier one.
        holder.setPheases(callBack, deleteCallBack, item)
    }

    inner class PhraseViewHolder(binding: ItemFrequentlyUsedPhraseBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val textView = binding.textView
        val deleteButton = binding.deleteButton

        private var callBack: ((String) -> Unit) ?= null
        private var deleteCallBack: ((String) -> Unit) ?= null
        private var text: String = ""

        init {
            textView.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
        }

        /**
         * Both actions use safe calls, so a click before the first bind invokes nothing.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.textView -> {
                    callBack?.invoke(text)
                }
                R.id.deleteButton -> {
                    deleteCallBack?.invoke(text)
                }
            }
        }

        /**
         * Overwrites the previous bind's callbacks and phrase; onClick reads only these fields.
         */
        fun setPheases(callBack: (String) -> Unit, deleteCallBack: (String) -> Unit, text: String) {
            this.callBack = callBack
            this.deleteCallBack = deleteCallBack
            this.text = text
        }
    }
}
