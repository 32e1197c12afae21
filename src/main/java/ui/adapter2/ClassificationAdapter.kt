/*
 * Shows a list of classification strings in which one may be marked selected, and reports taps
 * back through the constructor callback. Each bind copies the item string and the callback into
 * the view holder. A tap on the container then hands the string of the item bound there at that
 * moment to the callback. The selection itself changes only through setSelectedClassification,
 * which rebinds every row.
 */
package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.PhotoReviewCategoryBinding
import app.quaberex.util.ItemDiffCallback

import com.melterio.quaberex.R

class ClassificationAdapter(
    private val classificationCallBack: (String) -> Unit = {}
) :
    ListAdapter<String, ClassificationAdapter.ClassificationViewHolder>(
        ItemDiffCallback(),
    ) {
    // Empty until setSelectedClassification is called. It is compared by string equality, so if
    // the list holds the same string twice, both rows show as selected.
    private var selectedClassification: String = ""
    override fun onBindViewHolder(holder: ClassificationViewHolder, position: Int) {
        val classification = getItem(position)
        holder.textView.text = classification
        // The text view and its container take the same selected state, and it is worked out again
        // on every bind.
        holder.textView.isSelected =
            classification == selectedClassification
        holder.container.isSelected =
            classification == selectedClassification
        holder.setId(classification, classificationCallBack)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClassificationViewHolder {
        return ClassificationViewHolder(
            PhotoReviewCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    fun setSelectedClassification(selected: String) {
        selectedClassification = selected
        // Every row is rebound because the adapter does not track which positions held the old and
        // new selection.
        notifyDataSetChanged()
    }

    inner class ClassificationViewHolder(binding: PhotoReviewCategoryBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val textView: TextView = binding.textView

        private var classification: String? = null
        private var classificationCallBack: ((String) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            if (p0?.id == R.id.container) {
                classification?.let {
                    classificationCallBack?.invoke(it)
                }
            }
        }

        /**
         * Called from each bind, so a recycled holder reports the item it shows now, not the one
         * it showed when it was created.
         */
        fun setId(classification: String, classificationCallBack: ((String) -> Unit)) {
            this.classification = classification
            this.classificationCallBack = classificationCallBack
        }
    }
}
