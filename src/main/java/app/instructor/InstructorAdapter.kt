/*
 * Shows a list of CustomLessonInstructor items in a RecyclerView, where each item's type picks one
 * of three row layouts: a proposed-instructor card, a view-instructor card, or a divider row.
 * getItemViewType returns the item's own type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills in only the two card kinds, leaving divider rows as inflated. A tap
 * on a proposed card passes the item's inquiry_id to inquiryIdCallBack, and a tap on a view card
 * passes its instructor_id to instructorCallBack, through the companion helpers. ListAdapter
 * compares list updates with InstructorDiffCallback.
 */
package app.instructor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ItemCustomLessonInstructorDividerBinding
import app.binding.ItemViewInstructorBinding
import app.binding.ProposedInstructorBinding
import com.bumptech.glide.request.RequestOptions
import app.quaberex.util.InstructorDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.CustomLessonInstructor

/**제안 강사 항목과 강사 보기 항목을 보여주는 어댑터*/
class InstructorAdapter(
    private val inquiryIdCallBack: (Int) -> Unit,
    private val instructorCallBack: (Int) -> Unit
) : ListAdapter<CustomLessonInstructor, InstructorAdapter.BaseViewHolder>(
    InstructorDiffCallback()
) {
    /**
     * Click helpers that turn a tapped item into the id the matching constructor callback expects.
     */
    companion object {

        /**
         * Invokes inquiryIdCallBack only when inquiry_id is non-null, so a card without an inquiry
         * id does nothing when tapped.
         */
        private fun onInquiryIdClick(
            instructor: CustomLessonInstructor,
            adapter: InstructorAdapter,
            view: View
        ) {
            instructor.inquiry_id?.let {
                adapter.inquiryIdCallBack.invoke(it)
            }
        }

        /**
         * Same pattern as onInquiryIdClick, but forwards instructor_id to instructorCallBack, and
         * skips the call when the id is null.
         */
        private fun onInstructorClick(
            instructor: CustomLessonInstructor, adapter: InstructorAdapter, view: View
        ) {
            instructor.instructor_id?.let {
                adapter.instructorCallBack.invoke(it)
            }
        }

    }

    /**
     * Holds the views of a proposed-instructor card, which adds a paid-lesson badge, a first
     * message and a price block to the fields the view-instructor card has.
     */
    inner class ProposedInstructorViewHolder(binding: ProposedInstructorBinding) : BaseViewHolder(binding) {
        val container = binding.container
        val instructorProfileImageView = binding.instructorProfileImageView
        val instructorNameTextView = binding.instructorNameTextView
        val instructorSexTextView = binding.instructorSexTextView
        val payableImageView = binding.payableImageView

        //하단부
        val bottomContainer = binding.bottomContainer
        val starImageView = binding.starImageView
        val pointTextView = binding.pointTextView
        val pointDivider = binding.pointDivider
        val locationTextView = binding.locationTextView
        val instructorContentTextView = binding.instructorContentTextView

        //가격
        val priceContainer = binding.priceContainer
        val lessonCountAndTimeTextView = binding.lessonCountAndTimeTextView
        val priceTextView = binding.priceTextView

        // 상단 구분선
        val topDivider = binding.topDivider
    }

    /**
     * Holds the views of the simpler view-instructor card, with no badge, message or price block.
     */
    inner class ViewInstructorViewHolder(binding: ItemViewInstructorBinding) : BaseViewHolder(binding) {
        val viewInstructorContainer = binding.viewInstructorContainer
        val instructorProfileImageView = binding.viewInstructorProfileImageView
        val instructorNameTextView = binding.viewInstructorNameTextView
        val instructorSexTextView = binding.viewInstructorSexTextView

        //하단부
        val bottomContainer = binding.viewBottomContainer
        val starImageView = binding.viewStarImageView
        val pointTextView = binding.viewPointTextView
        val pointDivider = binding.viewPointDivider
        val locationTextView = binding.viewLocationTextView
    }

    /**
     * Used for every view type that matches neither card constant and is never filled in during
     * binding.
     */
    inner class EmptyViewHolder(binding: ItemCustomLessonInstructorDividerBinding) : BaseViewHolder(binding)

    /**
     * Common supertype so one adapter can return all three holder kinds from its inflated
     * ViewBinding root.
     */
    abstract inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)


    /**각각의 뷰타입마다 알맞은 뷰홀더를 만들어줌*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        /**
         * The viewType here is the value getItemViewType read from the item, so an unknown type
         * falls through to the divider layout.
         */
        return if (viewType == CustomLessonInstructor.VIEW_TYPE_PROPOSED_INSTRUCTOR) {
            val binding = ProposedInstructorBinding.inflate(inflater, parent, false)
            ProposedInstructorViewHolder(binding)
        } else if (viewType == CustomLessonInstructor.VIEW_TYPE_VIEW_INSTRUCTOR) {
            val binding = ItemViewInstructorBinding.inflate(inflater, parent, false)
            ViewInstructorViewHolder(binding)
        } else {
            val binding = ItemCustomLessonInstructorDividerBinding.inflate(inflater, parent, false)
            EmptyViewHolder(binding)
        }
    }

    /**
     * Each branch sets every view to both its shown and hidden states, because recycled holders
     * keep the text and visibility of the item they showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ProposedInstructorViewHolder) {
            val item = getItem(position)

            // Hides the top divider on the first row only, so the list does not begin with a line.
            holder.topDivider.visibility = if (position == 0) View.GONE else View.VISIBLE

            Glide.with(holder.itemView.context)
                .load(item?.thumbnail)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.instructorProfileImageView)

            holder.instructorNameTextView.text = item?.name ?: ""
            // Maps sex "M" and "F" to their labels, and anything else, including null, to an empty
            // string.
            holder.instructorSexTextView.text = ((when (item?.sex) {
                "M" -> "(남)"
                "F" -> "(여)"
                else -> ""
            }))
            holder.payableImageView.visibility = if (item?.kcd_lesson == true) View.VISIBLE else View.GONE
            // The rating shows only at 8.0 or above: 8.5 shows star, score and divider, while 7.9
            // hides all three.
            if (item?.avg_point != null && item.avg_point!! >= 8.0) { // 8.0 이상일 때만 평점을 보여줌
                holder.pointTextView.text = item.avg_point.toString()
                holder.starImageView.visibility = View.VISIBLE
                holder.pointTextView.visibility = View.VISIBLE
                holder.pointDivider.visibility = View.VISIBLE
            } else {
                holder.starImageView.visibility = View.GONE
                holder.pointTextView.visibility = View.GONE
                holder.pointDivider.visibility = View.GONE
            }

            // Tests for a null rating, not the 8.0 threshold, so a 7.9 rating with no address
            // hides the score but keeps the bottom container visible.
            if (item.avg_point == null && item.address.isNullOrEmpty()) {
                holder.bottomContainer.visibility = View.GONE
            } else {
                holder.bottomContainer.visibility = View.VISIBLE
            }

            // Shows the first message only when it is neither null nor empty.
            if (item.first_chat.isNullOrEmpty()) {
                holder.instructorContentTextView.visibility = View.GONE
            } else {
                holder.instructorContentTextView.text = item.first_chat
                holder.instructorContentTextView.visibility = View.VISIBLE
            }

            // The price block needs all three of price, once_time and lesson_count; if any one is
            // null the whole block is hidden.
            if (item.price?.price != null && item.price?.once_time != null && item.price?.lesson_count != null) {
                // A price of 35000 is formatted with grouping separators as "35,000원" in locales
                // that use commas, and a price of 0 shows the free-trial label instead.
                holder.priceTextView.text = if (item.price?.price != 0) {
                    "${String.format("%,d", item.price?.price)}원"
                } else {
                    "무료 체험"
                }
                // With lesson_count 4 and once_time 60 this reads "4회 / 60분".
                holder.lessonCountAndTimeTextView.text = "${item.price?.lesson_count}회 / ${item.price?.once_time}분"
                holder.priceContainer.visibility = View.VISIBLE
            } else {
                holder.priceContainer.visibility = View.GONE
            }

            holder.locationTextView.text = item.address ?: ""

            // The listener keeps the item bound at this moment, so a tap reports that item's
            // inquiry_id.
            holder.container.setOnClickListener(View.OnClickListener { view ->
                onInquiryIdClick(
                    item, this@InstructorAdapter, view
                )
            })

        } else if (holder is ViewInstructorViewHolder) {

            // Binds the same name, sex, rating and location rules as the proposed card, without
            // the divider, badge, message and price logic.
            val item = getItem(position)

            Glide.with(holder.itemView.context)
                .load(item?.thumbnail)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.instructorProfileImageView)

            holder.instructorNameTextView.text = item?.name ?: ""
            holder.instructorSexTextView.text = ((when (item?.sex) {
                "M" -> "(남)"
                "F" -> "(여)"
                else -> ""
            }))
            if (item?.avg_point != null && item.avg_point!! >= 8.0) { // 8.0 이상일 때만 평점을 보여줌
                holder.pointTextView.text = item.avg_point.toString()
                holder.starImageView.visibility = View.VISIBLE
                holder.pointTextView.visibility = View.VISIBLE
                holder.pointDivider.visibility = View.VISIBLE
            } else {
                holder.starImageView.visibility = View.GONE
                holder.pointTextView.visibility = View.GONE
                holder.pointDivider.visibility = View.GONE
            }

            // A null address shows as empty text; the container check below decides whether the
            // row is visible at all.
            holder.locationTextView.text = item.address ?: ""

            if (item.avg_point == null && item.address.isNullOrEmpty()) {
                holder.bottomContainer.visibility = View.GONE
            } else {
                holder.bottomContainer.visibility = View.VISIBLE
            }

            // Taps here report the instructor_id rather than the inquiry_id.
            holder.viewInstructorContainer.setOnClickListener(View.OnClickListener { view ->
                onInstructorClick(
                    item, this@InstructorAdapter, view
                )
            })

        }
    }

    /**아이템의 뷰타입을 반환*/
    override fun getItemViewType(position: Int): Int {
        // The item's own type field is the view type, which is what lets onCreateViewHolder choose
        // the layout for each row.
        val item = getItem(position)
        return item.type
    }

}
