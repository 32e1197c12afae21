/*
 * Binds a list of CustomLesson entries into item views and reports the id of a tapped lesson
 * through the constructor callback. ListAdapter diffs submitted lists with
 * CustomLessonDiffCallback. onCreateViewHolder inflates one ItemCustomLessonBinding per holder,
 * and onBindViewHolder fills its views from the lesson at that position. Each bind stores the
 * lesson id in the holder, and the holder's click listener reads that stored id, so a click acts
 * on the most recently bound lesson.
 */
package ui.customlesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCustomLessonBinding
import app.quaberex.util.CustomLessonDiffCallback
import app.quaberex.util.toQuaberexTime
import app.lesson.TagAdapter
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.CustomLesson
import com.bumptech.glide.request.RequestOptions

/**
 * The callback receives a lesson id and is only invoked for ids other than 0.
 */
class CustomLessonAdapter(private val customLessonIdCallBack: (Int) -> Unit) :
    ListAdapter<CustomLesson, CustomLessonAdapter.CustomLessonViewHolder>(CustomLessonDiffCallback()) {

    override fun onBindViewHolder(holder: CustomLessonViewHolder, position: Int) {

        val customLesson = getItem(position)

        // Hidden on every bind, so a recycled holder never shows this container.
        holder.newCustomLessonContainer.visibility = View.GONE

        holder.customLessonTitleTextView.text = customLesson.title ?: ""

        // Both branches set visibility because holders are reused; without the GONE branch a
        // recycled row could keep a previous lesson's tags. Null and empty lists are treated
        // alike.
        if (customLesson.tags == null || customLesson.tags.isEmpty()) {
            holder.tagRecyclerView.visibility = View.GONE
        } else {
            // A new FlexboxLayoutManager and TagAdapter are created on every bind rather than
            // reused.
            holder.tagRecyclerView.apply {
                layoutManager = FlexboxLayoutManager(holder.itemView.context)
                val tagListAdapter = TagAdapter()
                tagListAdapter.submitList(customLesson.tags)
                adapter = tagListAdapter
            }
            holder.tagRecyclerView.visibility = View.VISIBLE
        }

        // A null or empty thumbnail hides the image; otherwise Glide loads it center-cropped,
        // scoped to the item view.
        if (customLesson.video_thumbnail == null || customLesson.video_thumbnail.isEmpty()) {
            holder.thumbnailImageView.visibility = View.GONE
        } else {
            Glide.with(holder.itemView)
                .load(customLesson.video_thumbnail)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.thumbnailImageView)

            holder.thumbnailImageView.clipToOutline = true
            holder.thumbnailImageView.visibility = View.VISIBLE
        }

        holder.locationTextView.text = customLesson.address_1 ?: ""

        // Null and 0 both show the fixed message; any other count, such as 3, is shown as that
        // number followed by a suffix.
        if (customLesson.proposal_instructors == 0 || customLesson.proposal_instructors == null) {
            holder.proposalCountTextView.text = "아직 제안한 프로님이 없어요"
        } else {
            holder.proposalCountTextView.text = "${customLesson.proposal_instructors}명이 제안함"
        }

        // The safe call sets the text to null when reg_date is null.
        holder.dateTextView.text = customLesson.reg_date?.toQuaberexTime()

        // A null id becomes 0, which onClick ignores.
        holder.customLessonId = customLesson.id ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomLessonViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemCustomLessonBinding.inflate(layoutInflater, parent, false)
        return CustomLessonViewHolder(binding)
    }

    inner class CustomLessonViewHolder(binding: ItemCustomLessonBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val container = binding.container

        val newCustomLessonContainer = binding.newCustomLessonContainer

        val customLessonTitleTextView = binding.customLessonTitleTextView
        val tagRecyclerView = binding.tagRecyclerView
        val thumbnailImageView = binding.thumbnailImageView
        val locationTextView = binding.locationTextView
        val divider = binding.divider
        val proposalCountTextView = binding.proposalCountTextView
        val dateTextView = binding.dateTextView

        var customLessonId: Int = 0

        /**
         * The listener is registered once per holder, not per bind, so it must read customLessonId
         * at click time.
         */
        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Only clicks whose view id is container are handled.
            when (v?.id) {
                R.id.container -> {
                    if (customLessonId != 0) {
                        customLessonIdCallBack.invoke(customLessonId)
                    }
                }
            }
        }
    }
}
