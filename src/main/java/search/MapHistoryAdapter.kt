/*
 * Backs a list of earlier map searches shown as text rows, each offering a search on a row tap and
 * removal on its delete button. Entries come from the list submitted to this ListAdapter and
 * diffed by the given callback. Binding stores the entry and both callbacks in the holder, and its
 * shared onClick forwards the stored entry.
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
import app.quaberex.util.MapHistoryDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.MapSearchHistory

class MapHistoryAdapter(private val deleteCallBack:(MapSearchHistory)->Unit, private val searchCallBack: (MapSearchHistory) -> Unit) : ListAdapter<MapSearchHistory, MapHistoryAdapter.MapHistoryViewHolder>(MapHistoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapHistoryViewHolder {
        return MapHistoryViewHolder(HistoryOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MapHistoryViewHolder, position: Int) {
        val history = getItem(position)
        // The text view is set directly here, and only click handling goes through the holder's
        // stored state.
        holder.historyTextViewOnHistoryItem.text = history.text
        holder.setItem(history, deleteCallBack, searchCallBack)
    }

    inner class MapHistoryViewHolder(binding: HistoryOnSearchBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val historyTextViewOnHistoryItem: TextView = binding.historyTextViewOnHistoryItem
        val deleteHistoryButtonOnHistoryItem: ImageView = binding.deleteHistoryButtonOnHistoryItem
        private var deleteCallBack: ((MapSearchHistory) -> Unit)? = null
        private var searchCallBack: ((MapSearchHistory) -> Unit)? = null
        private var history: MapSearchHistory? = null

        init {
            // Listeners are attached once when the holder is created, not on each bind, so the
            // holder itself must carry the current entry.
            container.setOnClickListener(this)
            deleteHistoryButtonOnHistoryItem.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when(view?.id) {
                R.id.container -> {
                    history?.let { searchCallBack?.invoke(it) }
                }
                R.id.deleteHistoryButtonOnHistoryItem -> {
                    // A tap before any bind finds history null and calls nothing.
                    history?.let { deleteCallBack?.invoke(it) }
                }
            }
        }

        /**
         * Each call overwrites the entry and callbacks from the previous bind.
         */
        fun setItem(history: MapSearchHistory, deleteCallBack:(MapSearchHistory)->Unit, searchCallBack: (MapSearchHistory) -> Unit) {
            this.history = history
            this.deleteCallBack = deleteCallBack
            this.searchCallBack = searchCallBack
        }
    }
}
