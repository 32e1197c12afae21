/*
 * Drives a list of lesson requests in which some items are header rows and the rest are request
 * cards; each item's isInstroduce flag chooses its layout. ListAdapter diffs submitted lists with
 * CustomLessonDiffCallback. Three adapter-level states (instructor mode, the open toggle and the
 * chosen area) live outside the items, so each setter redraws every row. The header reads them at
 * bind time, and the request holders, being inner classes, read instructor mode again at tap time.
 * All taps end in the constructor callbacks; a request tap opens the request only in instructor
 * mode with a nonzero id and otherwise goes to the notice callback.
 */
package app.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ItemCustomLessonBinding
import app.binding.ItemCustomLessonIntroduceBinding
import app.quaberex.util.CustomLessonDiffCallback
import app.quaberex.util.toQuaberexTime
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.data.entity.CustomLesson
import com.melterio.quaberex.data.entity.UserArea

/**
 * customLessonCallBack receives the request id; the other three get Unit as a placeholder
 * argument.
 */
class CustomLessonAdapter(
    private val customLessonCallBack: (Int) -> Unit,
    private val openClickCallBack: (Unit) -> Unit,
    private val locationSettingCallBack: (Unit) -> Unit,
    private val userNoticeCallBack: (Unit) -> Unit
) :
    ListAdapter<CustomLesson, CustomLessonAdapter.BaseViewHolder>(CustomLessonDiffCallback()) {
    /**
     * The inner holders read this live in onClick, so the current value, not the value at bind
     * time, decides what a tap does.
     */
    private var isInstructor: Boolean = false
    private var isOpen: Boolean = false
    private var userArea: UserArea = UserArea()
    /**
     * Compared in onCreateViewHolder against what getItemViewType returns, so the two must stay in
     * step.
     */
    val VIEW_TYPE_INTRODUCE = 0

    val VIEW_TYPE_ITEM = 1

    /**
     * notifyDataSetChanged is needed because this state is not part of the items, so the list diff
     * would never see the change.
     */
    fun setIsInstructor(isInstructor: Boolean) {
        this.isInstructor = isInstructor
        notifyDataSetChanged()
    }

    fun setOpen(isOpen: Boolean) {
        this.isOpen = isOpen
        notifyDataSetChanged()
    }

    fun setUserArea(userArea: UserArea) {
        this.userArea = userArea
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is InstructorViewHolder) {
            // Only instructor mode applies the open toggle and the area label; otherwise the whole
            // instructor container is hidden. Both branches set visibility, so recycled headers
            // never keep stale state.
            if (isInstructor) {
                holder.onlyOpenCustomLessonImageView.isSelected = this@CustomLessonAdapter.isOpen
                holder.customLessonContentTextView.text =
                    "골퍼님들의 [맞춤 레슨 요청서]에\n채팅으로 레슨을 제안해보세요"
                holder.instructorItemContainer.visibility = VISIBLE
                // A null area name falls back to a fixed default label.
                holder.selectedLocationTextView.text = userArea.name ?: "현재위치"
            } else {
                holder.customLessonContentTextView.text =
                    "[맞춤 레슨 요청서]를 작성해주시면\n조건에 맞는 프로님이 1:1 채팅 상담을 해주실거에요"
                holder.instructorItemContainer.visibility = GONE
            }
        } else if (holder is CustomLessonViewHolder) {
            val item = getItem(position)
            // Branch order sets priority: proposed beats closed, and closed beats new. For
            // example, an item that is proposed and not opened shows the proposed label. A null
            // is_opened counts as closed, and the new badge shows only for open requests that were
            // not proposed.
            when {
                item.is_proposed == true -> {
                    holder.customLessonStateTextView.text = "제안한 요청서"
                    holder.customLessonStateTextView.visibility = VISIBLE
                    holder.newCustomLessonContainer.visibility = GONE
                }

                item.is_opened != true -> {
                    holder.customLessonStateTextView.text = "종료된 요청서"
                    holder.customLessonStateTextView.visibility = VISIBLE
                    holder.newCustomLessonContainer.visibility = GONE
                }

                item.is_new == true -> {
                    holder.newCustomLessonContainer.visibility = VISIBLE
                    holder.customLessonStateTextView.visibility = GONE
                }

                else -> {
                    holder.customLessonStateTextView.visibility = GONE
                    holder.newCustomLessonContainer.visibility = GONE
                }
            }
            holder.customLessonTitleTextView.text = item.title ?: ""
            // Each bind builds a fresh FlexboxLayoutManager and TagAdapter; null or empty tags
            // hide the row.
            if (item.tags.isNullOrEmpty().not()) {
                holder.tagRecyclerView.layoutManager = FlexboxLayoutManager(holder.itemView.context)
                val adapter = TagAdapter()
                adapter.submitList(item.tags)
                holder.tagRecyclerView.adapter = adapter
                holder.tagRecyclerView.visibility = VISIBLE
            } else {
                holder.tagRecyclerView.visibility = GONE
            }
            if (item.video_thumbnail.isNullOrEmpty().not()) {
                Glide.with(holder.itemView)
                    .load(item.video_thumbnail)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.thumbnailImageView)
                // clipToOutline clips the loaded image to the view's outline shape.
                holder.thumbnailImageView.clipToOutline = true
                holder.thumbnailImageView.visibility = VISIBLE
            } else {
                holder.thumbnailImageView.visibility = GONE
            }
            holder.locationTextView.text = item.address_1 ?: ""
            // Shown for any non-null, nonzero count; the divider appears and hides together with
            // the count.
            if (item.proposal_instructors != 0 && item.proposal_instructors != null) {
                holder.proposalCountTextView.text =
                    "${item.proposal_instructors}명이 제안함"
                holder.proposalCountTextView.visibility = VISIBLE
                holder.divider.visibility = VISIBLE
            } else {
                holder.proposalCountTextView.visibility = GONE
                holder.divider.visibility = GONE
            }
            // A null reg_date sets null text, which a TextView shows as empty.
            holder.dateTextView.text = item.reg_date?.toQuaberexTime()
            // A null id is stored as 0, which onClick treats as not openable.
            holder.setCustomLessonid(item.id ?: 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than the introduce value falls through to the request layout.
        return if (viewType == VIEW_TYPE_INTRODUCE) {
            val binding = ItemCustomLessonIntroduceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            InstructorViewHolder(binding)
        } else {
            val binding =
                ItemCustomLessonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            CustomLessonViewHolder(binding)
        }
    }

    /**
     * The item itself picks its layout, so header rows must be submitted as CustomLesson entries
     * with isInstroduce set.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isInstroduce) {
            VIEW_TYPE_INTRODUCE
        } else {
            VIEW_TYPE_ITEM
        }
    }

    /**
     * A common base lets one adapter type parameter cover both layouts.
     */
    abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so onClick can reach the adapter's callbacks.
     */
    inner class InstructorViewHolder(binding: ItemCustomLessonIntroduceBinding) :
        BaseViewHolder(binding), View.OnClickListener {
        val customLessonContentTextView = binding.customLessonContentTextView
        val instructorItemContainer = binding.instructorItemContainer
        val onlyOpenCustomLessonContainer = binding.onlyOpenCustomLessonContainer
        val onlyOpenCustomLessonImageView = binding.onlyOpenCustomLessonImageView
        val locationContainer = binding.locationContainer
        val selectedLocationTextView = binding.selectedLocationTextView

        init {
            onlyOpenCustomLessonContainer.setOnClickListener(this)
            locationContainer.setOnClickListener(this)
        }

        /**
         * Taps only notify; the toggle image changes only after setOpen is called and the list is
         * redrawn.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                onlyOpenCustomLessonContainer.id -> {
                    openClickCallBack(Unit)
                }

                locationContainer.id -> {
                    locationSettingCallBack(Unit)
                }
            }
        }
    }

    inner class CustomLessonViewHolder(binding: ItemCustomLessonBinding) :
        BaseViewHolder(binding), View.OnClickListener {
        val container = binding.container
        val newCustomLessonContainer = binding.newCustomLessonContainer
        val customLessonStateTextView = binding.customLessonStateTextView
        val customLessonTitleTextView = binding.customLessonTitleTextView
        val tagRecyclerView = binding.tagRecyclerView
        val thumbnailImageView = binding.thumbnailImageView
        val locationTextView = binding.locationTextView
        val divider = binding.divider
        val proposalCountTextView = binding.proposalCountTextView
        val dateTextView = binding.dateTextView
        private var customLessonId: Int = 0
        val clickableFrameLayout = binding.clickableFrameLayout

        init {
            clickableFrameLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                clickableFrameLayout.id -> {
                    // With instructor mode off, or an id of 0, every tap goes to the notice
                    // callback instead of opening the request.
                    if (isInstructor && customLessonId != 0) {
                        customLessonCallBack(customLessonId)
                    } else {
                        userNoticeCallBack(Unit)
                    }
                }
            }
        }

        /**
         * Called from onBindViewHolder so a recycled holder reports the row it currently shows.
         */
        fun setCustomLessonid(customLessonId: Int) {
            this.customLessonId = customLessonId
        }
    }
}
