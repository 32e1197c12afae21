/*
 * Shows shop events as rows of a RecyclerView through a ListAdapter whose list updates are diffed
 * by ShopEventDiffCallback. onCreateViewHolder inflates one binding per row, and onBindViewHolder
 * fills it: the title, a status of upcoming, ongoing or ended judged against the clock at bind
 * time, the time left for ongoing events, and the period text. Each bind also hands the adapter's
 * callback and the current item to the holder. The holder's container click then passes that
 * item's idx to the callback.
 */
package app.shopevent.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.ShopEventDiffCallback
import app.binding.ShopEventItemBinding

import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ShopEvent

import java.util.Date

/**
 * 이벤트 목록화면 어댑터
 * */
class ShopEventAdapter(private val shopEventCallBack: (Int?) -> Unit) :
    ListAdapter<ShopEvent, ShopEventAdapter.ShopEventViewHolder>(ShopEventDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopEventViewHolder {
        val binding = ShopEventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopEventViewHolder(binding)
    }

    /**
     * The current time is read only when a row is bound, so a row's status and time left change
     * only when it is rebound.
     */
    override fun onBindViewHolder(holder: ShopEventViewHolder, position: Int) {
        val item = getItem(position)
        holder.eventTitleTextView.text = item.title ?: "" //이벤트 제목

        val date = Date()
        // A null event_start fails both this test and the next, so such an event lands in the
        // ended branch.
        if (item.event_start?.after(date) == true) { // event_start 가 값이 있고 현재시간 이후이면 -> 예정
            holder.statusTextView.text = "예정"
            holder.statusTextView.setTextColor(holder.itemView.context.getColor(R.color.color3fc3b0))
            // Holders are recycled, so this hides any time-left text left over from an ongoing row
            // bound earlier.
            holder.leftTimeTextView.visibility = View.GONE

        } else if (item.event_start?.before(date) == true && item.event_end?.after(date) == true) { // event_start 가 값이 있고 현재시간 이전이면서, event_end 가 현재시간 이후이면 -> 진행
            holder.statusTextView.text = "진행"
            holder.statusTextView.setTextColor(holder.itemView.context.getColor(R.color.colorff5f6b))

            // 종료까지 남은 시간 구하기
            val diff: Long = item.event_end!!.time - date.time
            val oneHour: Long = 60 * 60 * 1000
            val hours: Long = diff / oneHour
            // This is the remainder within the current hour, in minutes. For example, 5,400,000 ms
            // gives hours 1 and minus 30.
            val minus: Long = (item.event_end!!.time - date.time) % oneHour / (60 * 1000)
            val leftTime: String
            // 24 hours or more shows days from AppUtils.calculateDDay. 1 to 23 hours shows whole
            // hours, so 3 h 20 m shows "3시간 남음". Under an hour shows minutes, and under a minute
            // shows "0분 남음".
            leftTime = if (hours / 24 > 0) {
                "${AppUtils.calculateDDay(item.event_end!!, date)}일 남음"
            } else if (hours > 0) {
                "${hours}시간 남음"
            } else {
                "${minus}분 남음"
            }
            holder.leftTimeTextView.text = leftTime
            holder.leftTimeTextView.visibility = View.VISIBLE

        } else {
            holder.statusTextView.text = "종료"
            holder.statusTextView.setTextColor(holder.itemView.context.getColor(R.color.color9fa6aa))
            holder.leftTimeTextView.visibility = View.GONE
        }

        // Either date may be null and is still passed to the formatter.
        holder.periodTextView.text = "${AppUtils.convertDateToEventDate(item.event_start)} ~ ${AppUtils.convertDateToEventDate(item.event_end)}"
        // Rebinding replaces the holder's stored item, so a click reports the row it currently
        // shows.
        holder.setItem(shopEventCallBack, item)
    }

    inner class ShopEventViewHolder(binding: ShopEventItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val statusTextView: TextView = binding.statusTextView
        val eventTitleTextView: TextView = binding.eventTitleTextView
        val periodTextView: TextView = binding.periodTextView
        val leftTimeTextView: TextView = binding.leftTimeTextView

        /**
         * Both fields stay null until the first setItem, and until then a click does nothing.
         */
        private var shopEventCallBack: ((Int?) -> Unit)? = null
        private var shopEvent: ShopEvent? = null

        init {
            // The listener is registered once per holder at creation, not on every bind.
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The callback is typed Int?, but it is only called when idx is non-null.
            if (view?.id == R.id.container && shopEventCallBack != null) {
                shopEvent?.apply {
                    shopEventCallBack?.let {
                        idx?.let { id ->
                            it(id)
                        }
                    }
                }
            }
        }

        fun setItem(shopEventCallBack: (Int?) -> Unit, shopEvent: ShopEvent) {
            this.shopEventCallBack = shopEventCallBack
            this.shopEvent = shopEvent
        }

    }
}
