package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.callback.ImmediateBookCallBack

import app.binding.ItemHorizontalTimeSlotBinding

import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.ConvertUtils

import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.TimeSlot
import com.melterio.quaberex.data.entity.TimeSlotDiffCallBack
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity

/**
 * Shows the time slots of one room. shopId, roomId and roomName are not used for drawing; they are
 * handed unchanged to immediateBookCallBack when a slot is booked.
 */
class ImmediateBookAdapter(private val activity: AppCompatActivity,
                           private val shopId: String,
                           private val roomId: String,
                           private val roomName: String,
                           private val immediateBookCallBack: ImmediateBookCallBack) : ListAdapter<TimeSlot, ImmediateBookAdapter.ImmediateBookViewHolder>(TimeSlotDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImmediateBookViewHolder {
        val binding = ItemHorizontalTimeSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ImmediateBookViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImmediateBookViewHolder, position: Int) {
        val item = getItem(position)
        val layoutParams = holder.container.layoutParams

        // Slot width scales with its duration: 1dp per 50 seconds
        layoutParams.width = ConvertUtils.dpToPx(holder.itemView.context, ((item.endTime.time - item.startTime.time) / 50000f)).toInt()
        // The layoutParams must be assigned back for the new width to take effect. For example, a
        // 60-minute slot is 3,600,000 / 50,000 = 72dp wide.
        holder.container.layoutParams = layoutParams

        // Reset the padding and centre the label before branching. A recycled holder may still
        // carry the left-aligned layout from a long bookable slot.
        holder.leftPadding.visibility = View.GONE

        val constraintSet = ConstraintSet()
        constraintSet.clone(holder.container)
        constraintSet.setHorizontalBias(R.id.bookTextView, 0.5f)
        constraintSet.applyTo(holder.container)

        // A room id of "fake" takes priority over every slot state. The slot is white and the
        // label is shown, regardless of isMyBook or bookable.
        if (roomId == "fake") {
            holder.container.setBackgroundColor(holder.itemView.context.getColor(R.color.white))

            holder.bookTextView.visibility = View.VISIBLE
        } else if (item.isMyBook) {
            holder.container.setBackgroundColor(holder.itemView.context.getColor(R.color.color415fce))
            holder.bookTextView.text = "내 예약"

            holder.bookTextView.visibility = View.VISIBLE
        } else if (item.bookable) {
            val trialConstraintSet = ConstraintSet()
            trialConstraintSet.clone(holder.container)

            // Slots of one hour or less keep the label centred. Longer slots pin it to the left
            // edge and show the padding view.
            if ((item.endTime.time - item.startTime.time) <= Constants.AN_HOUR_MS) {
                trialConstraintSet.setHorizontalBias(R.id.bookTextView, 0.5f)
                trialConstraintSet.applyTo(holder.container)

                holder.leftPadding.visibility = View.GONE
            } else {
                trialConstraintSet.setHorizontalBias(R.id.bookTextView, 0f)
                trialConstraintSet.applyTo(holder.container)

                holder.leftPadding.visibility = View.VISIBLE
            }

            holder.container.setBackgroundColor(holder.itemView.context.getColor(R.color.color3fc3b0))
            holder.bookTextView.text = "예약하기"

            holder.bookTextView.visibility = View.VISIBLE
        } else {
            holder.container.setBackgroundColor(holder.itemView.context.getColor(R.color.colorf0f4f8))

            holder.bookTextView.visibility = View.GONE
        }

        // The slot is stored on every bind so a click acts on the slot now shown, not on the one
        // bound when the holder was created.
        holder.setItem(item)
    }

    inner class ImmediateBookViewHolder(binding: ItemHorizontalTimeSlotBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container = binding.container
        val leftPadding = binding.leftPadding
        val bookTextView = binding.bookTextView
        private var timeSlot: TimeSlot? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Own bookings open the booking list. Bookable slots also need a start time, and a
            // user id, before booking. Clicks on any other slot do nothing.
            if (timeSlot != null && timeSlot!!.isMyBook) {
                BookListActivity.startActivity(activity, false)
            } else if (timeSlot != null && timeSlot!!.bookable && timeSlot!!.startTime != null) {
                val kakaoId = AgmGlobal.getKakaoId(activity)

                if (kakaoId.isNullOrEmpty()) {
                    ConvertUtils.checkLoginAndStartLoginActivity(activity)
                } else {
                    // Only the hour and minute of the start time are passed on; the callback gets
                    // no date.
                    immediateBookCallBack.invoke(shopId, roomId, roomName, ConvertUtils.getHourAndMinuteFromDate(timeSlot!!.startTime!!))
                }
            }
        }

        fun setItem(timeSlot: TimeSlot) {
            this.timeSlot = timeSlot
        }
    }
}
