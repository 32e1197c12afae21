/*
 * Shows review evaluation tags as selectable chips, each with a name and an optional icon. The tag
 * list comes through ListAdapter and is diffed with the supplied callback. The selection is a
 * separate set, replaced through setSelectedItem, which rebinds every row. Each bind styles the
 * row by set membership and gives the holder its tag, and a tap on the container passes that tag
 * to itemClickCallBack. The adapter never changes the selection on a tap, so the caller must push
 * a new set for the change to show.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleRatingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.data.entity.ReviewEvaluationTag

class ReviewTagAdapter(
    private val context: Context,
    diffCallBack: DiffUtil.ItemCallback<ReviewEvaluationTag>,
    private val itemClickCallBack: (item: ReviewEvaluationTag) -> Unit
) : ListAdapter<ReviewEvaluationTag, ReviewTagAdapter.ReviewTagViewHolder>(diffCallBack) {

    /**
     * Membership checks use ReviewEvaluationTag's equals and hashCode, so a tag counts as selected
     * when an equal instance is in the set.
     */
    private val selectedItems = HashSet<ReviewEvaluationTag>()

    override fun onBindViewHolder(holder: ReviewTagViewHolder, position: Int) {
        val item = getItem(position)
        holder.simpleRatingTextView.text = item.name
        if (selectedItems.contains(item)) {
            holder.simpleRatingTextView.setTextColor(Color.parseColor("#415fce"))
            // In both branches, a null or empty icon URL hides the icon view instead of loading
            // anything.
            if (!item.image_checked.isNullOrEmpty()) {
                Glide.with(context).load(item.image_checked).priority(Priority.HIGH)
                    .into(holder.iconImageView)
                holder.iconImageView.visibility = View.VISIBLE
            } else {
                holder.iconImageView.visibility = View.GONE
            }
            holder.container.isSelected = true
        } else {
            holder.simpleRatingTextView.setTextColor(Color.parseColor("#9fa6aa"))
            holder.container.isSelected = false
            if (!item.image_unchecked.isNullOrEmpty()) {
                Glide.with(context).load(item.image_unchecked).priority(Priority.HIGH)
                    .into(holder.iconImageView)
                holder.iconImageView.visibility = View.VISIBLE
            } else {
                holder.iconImageView.visibility = View.GONE
            }
        }
        // Each bind replaces the holder's tag, so a recycled row reports the tag it currently
        // shows.
        holder.initCallBack(item, itemClickCallBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewTagViewHolder {
        return ReviewTagViewHolder(
            ItemSimpleRatingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setSelectedItem(selectedItemList: HashSet<ReviewEvaluationTag>) {
        // The tags are copied into the adapter's own set, so later edits to the caller's set take
        // effect only on the next call.
        selectedItems.clear()
        selectedItems.addAll(selectedItemList)
        notifyDataSetChanged()
    }

    inner class ReviewTagViewHolder(binding: ItemSimpleRatingBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var item: ReviewEvaluationTag? = null
        private var callBack: ((item: ReviewEvaluationTag) -> Unit)? = null

        val iconImageView = binding.iconImageView
        val simpleRatingTextView = binding.simpleRatingTextView
        val container = binding.container

        init {
            container.setOnClickListener(this)
        }

        fun initCallBack(
            item: ReviewEvaluationTag,
            itemClickCallBack: (item: ReviewEvaluationTag) -> Unit
        ) {
            this.item = item
            this.callBack = itemClickCallBack
        }

        override fun onClick(view: View) {
            val item = this.item
            val callBack = this.callBack
            if (item != null && callBack != null) {
                callBack(item)
            }
        }
    }
}
