/*
 * Shows SmsMessage items as bare TextViews built in code, matched by dateOrDateSent and compared
 * by equality. nickName is read at bind time, so a new value reaches rows only as they rebind.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.data.entity.SmsMessage

/**
 * Rows of the tee-inquiry SMS thread: received messages (type 1) on the left under the manager's
 * nickname, sent ones on the right.
 */
class SmsMessageAdapter : ListAdapter<SmsMessage, SmsMessageAdapter.SmsViewHolder>(object : DiffUtil.ItemCallback<SmsMessage>() {
    /**
     * Identity is the timestamp alone: two messages with the same dateOrDateSent count as one
     * item.
     */
    override fun areItemsTheSame(oldItem: SmsMessage, newItem: SmsMessage) = oldItem.dateOrDateSent == newItem.dateOrDateSent
    override fun areContentsTheSame(oldItem: SmsMessage, newItem: SmsMessage) = oldItem == newItem
}) {
    var nickName: String = ""

    class SmsViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SmsViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * setPadding takes pixels, so this spacing is not scaled to screen density.
         */
        setPadding(32, 16, 32, 16)
    })

    override fun onBindViewHolder(holder: SmsViewHolder, position: Int) {
        val item = getItem(position)
        // Any type other than 1 is drawn as sent.
        val received = item.type == 1
        holder.textView.gravity = if (received) Gravity.START else Gravity.END
        // A null message shows as empty, so a received row still shows the nickname line.
        holder.textView.text = if (received) "$nickName\n${item.message ?: ""}" else item.message ?: ""
    }
}
