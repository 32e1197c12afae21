/*
 * Shows main menu entries in a RecyclerView list: each row has a title, an image loaded with
 * Glide, and a marker for new entries. Rows come from lists submitted to the ListAdapter and
 * compared by MainMenuDiffCallback. onCreateViewHolder inflates a binding, and the view holder
 * keeps its views. onBindViewHolder fills those views and routes the row click to the constructor
 * callback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainMenuItemBinding
import app.quaberex.util.MainMenuDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.data.entity.MainMenuV2
import com.melterio.quaberex.view.SquareImageView
import com.bumptech.glide.request.RequestOptions

class MainMenuAdapter(private val callBack: (MainMenuV2) -> Unit) :
    ListAdapter<MainMenuV2, MainMenuAdapter.MainMenuViewHolder>(MainMenuDiffCallback()) {

    override fun onBindViewHolder(holder: MainMenuViewHolder, position: Int) {
        val v = getItem(position)

        holder.titleTextView.text = v.title

        Glide.with(holder.itemView.context)
            .load(v.titleImage)
            .apply(RequestOptions.fitCenterTransform())
            .priority(Priority.IMMEDIATE)
            .into(holder.imageView)

        // isNew is nullable, so null counts as not new, and GONE removes the marker from the
        // layout.
        holder.newImageView.visibility = if (v.isNew == true) View.VISIBLE else View.GONE

        // The listener is set again on every bind, so a recycled row reports the item now bound to
        // it, not an earlier one.
        holder.container.setOnClickListener { view ->
            v.let { dispatchItemClick(it, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainMenuViewHolder {
        val binding = MainMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainMenuViewHolder(binding)
    }

    private fun dispatchItemClick(
        v: MainMenuV2,
        view: View,
    ) {
        callBack(v)
    }

    inner class MainMenuViewHolder(binding: MainMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val imageView: SquareImageView = binding.imageView
        val titleTextView: TextView = binding.titleTextView
        val newImageView: ImageView = binding.newImageView
    }
}
