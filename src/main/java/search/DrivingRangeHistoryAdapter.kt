/*
 * Shows past driving range searches as text rows and sends a row's entry to one of two callbacks:
 * tapping the row calls searchCallBack, and tapping its delete button calls deleteCallBack. Rows
 * come from the list handed to the ListAdapter and diffed by the given callback. Each bind pushes
 * the entry and both callbacks into the holder, whose single onClick tells the views apart by id.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryOnSearchBinding
import app.quaberex.util.DrivingRangeHistoryDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory

class DrivingRangeHistoryAdapter(
    private val deleteCallBack:(DrivingRangeSearchHistory)->Unit,
    private val searchCallBack: (DrivingRangeSearchHistory) -> Unit
) : ListAdapter<DrivingRangeSearchHistory, DrivingRangeHistoryAdapter.DrivingRangeHistoryViewHolder>(DrivingRangeHistoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrivingRangeHistoryViewHolder {
        return DrivingRangeHistoryViewHolder(HistoryOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: DrivingRangeHistoryViewHolder, position: Int) {
        val history = getItem(position)
        holder.historyTextViewOnHistoryItem.text = history.text
        // Holders are reused, so this must run on every bind, or clicks would act on the entry the
        // holder showed earlier.
        holder.setItem(history, deleteCallBack, searchCallBack)
    }

    inner class DrivingRangeHistoryViewHolder(binding: HistoryOnSearchBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val historyIconImageViewOnHistoryItem: ImageView = binding.historyIconImageViewOnHistoryItem
        val historyTextViewOnHistoryItem: TextView = binding.historyTextViewOnHistoryItem
        val deleteHistoryButtonOnHistoryItem: ImageView = binding.deleteHistoryButtonOnHistoryItem
        private var deleteCallBack: ((DrivingRangeSearchHistory) -> Unit)? = null
        private var searchCallBack: ((DrivingRangeSearchHistory) -> Unit)? = null
        private var history: DrivingRangeSearchHistory? = null

        init {
            // Both views share this holder as their listener, so onClick below is the single entry
            // point for either tap.
            container.setOnClickListener(this)
            deleteHistoryButtonOnHistoryItem.setOnClickListener(this)
        }

        /**
         * An id matching neither branch is ignored, and until setItem has run history is null, so
         * no callback fires.
         */
        override fun onClick(view: View?) {
            when(view?.id) {
                R.id.container -> {
                    history?.let { searchCallBack?.invoke(it) }
                }
                R.id.deleteHistoryButtonOnHistoryItem -> {
                    history?.let { deleteCallBack?.invoke(it) }
                }
            }
        }

        fun setItem(history: DrivingRangeSearchHistory, deleteCallBack:(DrivingRangeSearchHistory)->Unit, searchCallBack: (DrivingRangeSearchHistory) -> Unit) {
            this.history = history
            this.deleteCallBack = deleteCallBack
            this.searchCallBack = searchCallBack
        }
    }
}
