/*
 * Renders saved instructor searches as text rows. A row tap hands the entry to searchCallBack, and
 * a tap on the row's delete button hands it to deleteCallBack. The ListAdapter keeps the current
 * list, diffed by the supplied callback, and each bind copies the entry and both callbacks into
 * the holder that onClick reads from.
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
import app.quaberex.util.InstructorHistoryDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorSearchHistory

class InstructorHistoryAdapter(
    private val deleteCallBack:(InstructorSearchHistory)->Unit,
    private val searchCallBack: (InstructorSearchHistory) -> Unit
) : ListAdapter<InstructorSearchHistory, InstructorHistoryAdapter.InstructorHistoryViewHolder>(InstructorHistoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorHistoryViewHolder {
        return InstructorHistoryViewHolder(HistoryOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: InstructorHistoryViewHolder, position: Int) {
        val history = getItem(position)
        holder.historyTextViewOnHistoryItem.text = history.text
        // Rebinding overwrites the holder's stored entry, so a recycled holder never reports a row
        // it no longer shows.
        holder.setItem(history, deleteCallBack, searchCallBack)
    }

    inner class InstructorHistoryViewHolder(binding: HistoryOnSearchBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val historyTextViewOnHistoryItem: TextView = binding.historyTextViewOnHistoryItem
        val deleteHistoryButtonOnHistoryItem: ImageView = binding.deleteHistoryButtonOnHistoryItem
        private var deleteCallBack: ((InstructorSearchHistory) -> Unit)? = null
        private var searchCallBack: ((InstructorSearchHistory) -> Unit)? = null
        private var history: InstructorSearchHistory? = null

        init {
            container.setOnClickListener(this)
            deleteHistoryButtonOnHistoryItem.setOnClickListener(this)
        }

        /**
         * The clicked view's id picks the callback, and the entry is read at click time. While
         * history is still null, nothing is invoked.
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

        /**
         * The callbacks are the adapter's constructor arguments, passed in again on every bind
         * rather than read from the outer class.
         */
        fun setItem(history: InstructorSearchHistory, deleteCallBack:(InstructorSearchHistory)->Unit, searchCallBack: (InstructorSearchHistory) -> Unit) {
            this.history = history
            this.deleteCallBack = deleteCallBack
            this.searchCallBack = searchCallBack
        }
    }
}
