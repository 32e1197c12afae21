/*
 * Renders a list of appointments. Each row is labelled upcoming or finished, and shows either the
 * written feedback or a prompt to write it. onBindViewHolder works out the upcoming state from the
 * current time and passes it, with the item and the outer callbacks, to the holder. The holder's
 * single click listener routes taps by view id. Tapping the date fires callBack only for upcoming
 * items. Tapping the prompt fires feedBackCallBack only once the appointment has passed, and shows
 * a toast otherwise. Which feedback controls appear depends on instructorId, which
 * setMyInstructorId changes before rebinding every row.
 */
package app.inquiry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInquiryAppointmentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AppointmentDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Appointment
import java.util.Date

class AppointmentAdapter(
    private val callBack: (Appointment) -> Unit,
    private val feedBackCallBack: (Appointment) -> Unit,
    private val toastCallBack: (String) -> Unit
) : ListAdapter<Appointment, AppointmentAdapter.AppointmentViewHolder>(AppointmentDiffCallback()) {

    /**
     * Zero hides both the feedback edit title and the write-feedback prompt; any other value lets
     * them show.
     */
    private var instructorId = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        val binding = ItemInquiryAppointmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return AppointmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        val item = getItem(position)

        holder.appointmentDateTextView.text = AppUtils.changeDateToAppointmentDate(item.date)
        // true while the appointment still lies in the future
        val isUpcoming = Date().before(item.date_2)
        holder.appointmentDateTextView.isSelected = isUpcoming
        holder.appointmentStateTextView.text = if (isUpcoming) "다가오는 약속" else "레슨 종료"

        // This must run on every bind, because a recycled holder would otherwise keep the previous
        // item's appointment and upcoming flag for its clicks.
        holder.initCallBack(callBack, feedBackCallBack, item, isUpcoming)

        // The edit title's visibility depends only on instructorId, not on whether feedback
        // exists.
        holder.editFeedbackContentTitleTextView.isVisible = instructorId != 0

        // Non-empty feedback shows its text and hides the prompt; null or empty feedback hides the
        // text container instead.
        if (!item.feedback_content.isNullOrEmpty()) {
            // 피드백 작성 완료 시
            holder.feedbackContentContainer.isVisible = true
            holder.createFeedbackContainer.isVisible = false
            holder.feedbackContentTextView.text = item.feedback_content
        } else {
            // 피드백 작성 전
            holder.feedbackContentContainer.isVisible = false
            // With no feedback, the prompt still stays hidden when instructorId is 0, even for a
            // finished lesson.
            holder.createFeedbackContainer.isVisible = instructorId != 0
        }
    }

    /**
     * Holds the row's views and the per-bind state its click handler needs, since one listener
     * serves all three clickable views.
     */
    inner class AppointmentViewHolder(binding: ItemInquiryAppointmentBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val feedbackContainer = binding.feedbackContainer
        val appointmentStateTextView = binding.appointmentStateTextView
        val appointmentDateTextView = binding.appointmentDateTextView
        val createFeedbackContainer = binding.createFeedbackContainer
        val feedbackContentContainer = binding.feedbackContentContainer
        val editFeedbackContentTitleTextView = binding.editFeedbackContentTitleTextView
        val feedbackContentTextView = binding.feedbackContentTextView

        /**
         * These are null until the first initCallBack, and onClick skips any action while they or
         * appointment are null.
         */
        private var callBack: ((Appointment) -> Unit)? = null
        private var feedBackCallBack: ((Appointment) -> Unit)? = null
        private var appointment: Appointment? = null
        private var isUpcoming = false

        init {
            appointmentDateTextView.setOnClickListener(this)
            createFeedbackContainer.setOnClickListener(this)
            editFeedbackContentTitleTextView.setOnClickListener(this)
        }

        fun initCallBack(
            callBack: (Appointment) -> Unit,
            feedBackCallBack: (Appointment) -> Unit,
            appointment: Appointment,
            isUpcoming: Boolean
        ) {
            this.callBack = callBack
            this.appointment = appointment
            this.feedBackCallBack = feedBackCallBack
            this.isUpcoming = isUpcoming
        }

        /**
         * Picks the action by the clicked view's id; ids not listed here are ignored.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.appointmentDateTextView -> {
                    if (callBack != null && appointment != null && isUpcoming) {
                        callBack!!.invoke(appointment!!)
                    }
                }

                R.id.createFeedbackContainer -> {
                    // Before the appointment's time has passed, the prompt only shows a toast and
                    // does not open feedback.
                    if (isUpcoming) {
                        toastCallBack.invoke("레슨 종료 후 피드백을 남길 수 있어요")
                    } else {
                        if (feedBackCallBack != null && appointment != null) {
                            feedBackCallBack!!.invoke(appointment!!)
                        }
                    }
                }

                // Unlike the prompt, this path does not check isUpcoming, so feedback can be
                // edited at any time.
                R.id.editFeedbackContentTitleTextView -> {
                    if (feedBackCallBack != null && appointment != null) {
                        feedBackCallBack!!.invoke(appointment!!)
                    }
                }
            }
        }
    }

    /**
     * instructorId affects control visibility in every row, so all rows are rebound rather than a
     * single item.
     */
    fun setMyInstructorId(id: Int) {
        instructorId = id
        notifyDataSetChanged()
    }
}
