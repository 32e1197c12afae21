/*
 * Binds a list of custom lessons into cards and routes their taps to the five callbacks given to
 * the constructor. For each card, onBindViewHolder fills in the text and shows or hides the tag,
 * video, proposal and instructor sections based on nullable fields. It also builds new nested
 * adapters for the tags and the instructor thumbnails. Last, it stores the lesson id and both
 * counts in the holder with setId. The holder's click listener is registered once in init and
 * reads those stored values, so they must be refreshed on every bind because holders are recycled.
 */
package app.lesson2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyCustomLessonItemBinding
import com.bumptech.glide.request.RequestOptions
import app.quaberex.util.CustomLessonDiffCallback
import app.quaberex.util.toQuaberexTime
import app.lesson.TagAdapter
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.CustomLesson

/**
 * Cap on instructor thumbnails per card. InstructorThumbnailAdapter keeps its own copy at the same
 * value and puts its "more" overlay at index cap minus one, so the two must change together.
 */
private const val MAX_VISIBLE_LIST_SIZE = 5

class CustomLessonAdapter(
    customLessonCallBack: (Int) -> Unit,
    noProposalCallBack: (Unit) -> Unit,
    videoCallBack: (String) -> Unit,
    openCallBack: (Int) -> Unit,
    moreCallBack: (Int) -> Unit,
) : ListAdapter<CustomLesson, CustomLessonAdapter.LessonViewHolder>(CustomLessonDiffCallback()) {

    /**
     * The constructor callbacks are kept as properties so the inner holder and the private click
     * helpers can reach them.
     */
    private val customLessonCallback = customLessonCallBack
    private val noProposalCallback = noProposalCallBack
    private val videoCallback = videoCallBack
    private val openCallback = openCallBack
    private val moreCallback = moreCallBack

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val item = getItem(position)

        // 전송해야하는 값들
        // (1) lessonId
        // (2) 요청 후 제안 받은 횟수 (int) -> proposal_instructors
        // (3) 선택한 강사 수 (int) -> view_instructors.count

        holder.customLessonTitleTextView.text = item.title ?: ""
        val tagList = item.tags
        // Null and empty tag lists both hide the tag row. Otherwise a new layout manager and
        // TagAdapter are attached on every bind, replacing whatever the recycled holder showed
        // before.
        if (!tagList.isNullOrEmpty()) {
            // Initialize RecyclerView and set its adapter
            holder.tagRecyclerView.layoutManager =
                FlexboxLayoutManager(holder.itemView.context)
            val tagAdapter = TagAdapter()
            tagAdapter.submitList(tagList) // Update the adapter with new data
            holder.tagRecyclerView.adapter = tagAdapter
            holder.tagRecyclerView.visibility = View.VISIBLE
        } else {
            holder.tagRecyclerView.visibility = View.GONE
        }

        holder.contentTextView.text = item.content ?: ""
        // Hidden for both null and empty content, so an empty text never leaves a blank gap.
        holder.contentTextView.visibility =
            if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The preview needs both a thumbnail URL and a video URL. If either is null or empty, the
        // thumbnail and the play icon are hidden together.
        if (!item.video_thumbnail.isNullOrEmpty() && !item.original_video.isNullOrEmpty()) {
            Glide.with(holder.itemView)
                .load(item.video_thumbnail)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.thumbnailImageView)
            // Clips the image drawing to the view's outline, so the center-cropped picture follows
            // the view's shape.
            holder.thumbnailImageView.clipToOutline = true
            holder.thumbnailImageView.visibility = View.VISIBLE
            holder.videoStartImageView.visibility = View.VISIBLE
            // The listener captures this bind's item, so a recycled holder plays the video of the
            // lesson it now shows.
            holder.thumbnailImageView.setOnClickListener {
                onVideoClick(item, this, it)
            }
        } else {
            holder.thumbnailImageView.visibility = View.GONE
            holder.videoStartImageView.visibility = View.GONE
        }
        holder.locationTextView.text = item.address_1 ?: ""
        // 1. proposal_instructors 값이 0 이거나 null 이라면 => proposal view 안보이게 한다.
        if (item.proposal_instructors != 0 && item.proposal_instructors != null) {
            holder.proposalCountTextView.text = "${item.proposal_instructors}명이 제안함"
            holder.proposalCountTextView.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
        } else {
            holder.proposalCountTextView.visibility = View.GONE
            holder.divider.visibility = View.GONE
        }

        // When reg_date is null, the text is set to null and the view shows nothing.
        holder.dateTextView.text = (item.reg_date?.toQuaberexTime())
        var extraCount = 0

        // 2. view_instructors 나 그 안의 count 가 null 이거나 0이라면 => 요청한 강사가 없는상태이며 썸네일 이미지를 뿌리면 안된다.
        val view_instructors = item.view_instructors
        val _count = view_instructors?.count
        // The section is shown only when count is above zero. However, how many thumbnails appear,
        // and the extra count, come from the thumbnails list itself, not from count.
        if (view_instructors != null && _count != null && _count > 0) {
            // A null thumbnails list becomes an empty list, so the section can show with no
            // images.
            var tempList = view_instructors.thumbnails ?: arrayListOf<String>()
            view_instructors.thumbnails?.let { thumbnails ->
                if (thumbnails.size > MAX_VISIBLE_LIST_SIZE) {
                    extraCount = thumbnails.size - MAX_VISIBLE_LIST_SIZE
                    tempList = thumbnails.subList(0, MAX_VISIBLE_LIST_SIZE)
                }
            }

            holder.instructorRecyclerView.apply {
                // A new adapter is built on each bind because extraCount is fixed when the adapter
                // is constructed.
                this.adapter = InstructorThumbnailAdapter(extraCount).apply {
                    submitList(tempList)
                }
                this.layoutManager = LinearLayoutManager(
                    holder.itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            holder.instructorListContainer.visibility = View.VISIBLE
        } else {
            holder.instructorListContainer.visibility = View.GONE
        }

        // Only true means open; false and null both show the closed label.
        holder.stateTextView.text =
            if (item.is_opened == true) "제안 받는중" else "제안 종료됨"

        holder.stateContainer.setOnClickListener {
            onOpenClick(this, item, it)
        }
        holder.moreButton.setOnClickListener {
            onMoreClick(this, item, it)
        }
        // Nulls are stored as 0, which onClick reads as "no chosen instructors" or "no lesson id".
        holder.setId(item.id ?: 0, item.proposal_instructors ?: 0, item.view_instructors?.count ?: 0)
    }

    inner class LessonViewHolder(binding: MyCustomLessonItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val customLessonTitleTextView: TextView = binding.customLessonTitleTextView
        val tagRecyclerView: RecyclerView = binding.tagRecyclerView
        val contentTextView: TextView = binding.contentTextView
        val thumbnailImageView: ImageView = binding.thumbnailImageView
        val locationTextView: TextView = binding.locationTextView
        val divider = binding.divider
        val proposalCountTextView = binding.proposalCountTextView
        val dateTextView: TextView = binding.dateTextView
        val instructorListContainer = binding.instructorListContainer
        val instructorRecyclerView = binding.instructorRecyclerView
        val videoStartImageView: ImageView = binding.videoStartImageView
        val stateContainer = binding.stateContainer
        val stateTextView: TextView = binding.stateTextView
        val moreButton: ImageView = binding.moreButton
        val myClickableFrameLayout = binding.clickableFrameLayout


        /**
         * Written by setId on each bind and read only by onClick.
         */
        private var nCustomLessonId: Int = 0
        private var nProposalInstructor: Int = 0
        private var nViewInstructor: Int = 0

        fun setId(nId: Int, nProposalInstructor: Int, nViewInstructor: Int) {
            this.nCustomLessonId = nId
            this.nProposalInstructor = nProposalInstructor
            this.nViewInstructor = nViewInstructor
        }

        init {
            myClickableFrameLayout.setOnClickListener(this)
        }

        // 클릭 리스너: 아이템 클릭 이벤트 처리
        override fun onClick(view: View?) {
            // A tap with a view-instructor count of 0 calls noProposalCallback whatever the id is.
            // Otherwise customLessonCallback gets the id, and nothing happens when the id is 0.
            when (view?.id) {
                R.id.clickableFrameLayout -> {
                    if (nViewInstructor == 0) { // 선택한 강사 없음
                        noProposalCallback(Unit)
                    } else if (nCustomLessonId != 0) { // 선택한 강사 있음과 동시에 nCustomLessonId 가 0이 아닐때만
                        customLessonCallback(nCustomLessonId)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        val binding = MyCustomLessonItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LessonViewHolder(binding)
    }
    private fun onVideoClick(lesson: CustomLesson, adapter: CustomLessonAdapter, view: View) {
        // At the call site, original_video is already known to be non-empty.
        lesson.original_video?.let {
            adapter.videoCallback.invoke(it)
        }
    }
    private fun onOpenClick(adapter: CustomLessonAdapter, lesson: CustomLesson, view: View) {
        // A null lesson id is sent as 0, and the more button does the same.
        adapter.openCallback.invoke(lesson.id ?: 0)
    }

    private fun onMoreClick(adapter: CustomLessonAdapter, lesson: CustomLesson, view: View) {
        adapter.moreCallback.invoke(lesson.id ?: 0)
    }
}
