/*
 * Shows a list of chat menu entries, each as an icon loaded through Glide plus a title, and
 * reports taps on an entry to the function passed to the constructor. Each bind hands that
 * function and the row's ChatDetailMenu to the view holder. The holder keeps both in fields, and
 * its single click listener reads them when the container is tapped.
 */
package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InquiryMoreMenuBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ChatDetailMenu

class ChatDetailMenuAdapter(private val callBack: (ChatDetailMenu) -> Unit) :
    ListAdapter<ChatDetailMenu, ChatDetailMenuAdapter.ChatDetailMenuViewHolder>(
        object : DiffUtil.ItemCallback<ChatDetailMenu>() {
            override fun areItemsTheSame(oldItem: ChatDetailMenu, newItem: ChatDetailMenu): Boolean {
                // Compares by reference, so an equal but newly built ChatDetailMenu counts as a
                // different item and its row is removed and inserted again.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: ChatDetailMenu, newItem: ChatDetailMenu): Boolean {
                // Reached only for pairs already matched by reference, so a matched item is always
                // treated as unchanged and is not rebound.
                return oldItem === newItem
            }
        }
    ) {

    inner class ChatDetailMenuViewHolder(binding: InquiryMoreMenuBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val menuContainer: ConstraintLayout = binding.menuContainer
        val menuImageView: ImageView = binding.menuImageView
        val menuTextView: TextView = binding.menuTextView

        init {
            // The listener is registered once per holder, while the item it reports is swapped on
            // every bind, so a recycled holder reports its current row.
            menuContainer.setOnClickListener(this)
        }

        /**
         * Both fields stay null until the first bind, and while either is null a tap does nothing.
         */
        private var callBack: ((ChatDetailMenu) -> Unit)? = null
        private var menu: ChatDetailMenu? = null

        override fun onClick(v: View?) {
            // Only clicks on menuContainer are handled, and any other view id is ignored.
            when (v?.id) {
                R.id.menuContainer -> {
                    callBack?.let {
                        menu?.let { it1 -> it(it1) }
                    }
                }

            }
        }

        fun setCallBack(callBack: ((ChatDetailMenu) -> Unit), menu: ChatDetailMenu) {
            this.callBack = callBack
            this.menu = menu
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatDetailMenuViewHolder {
        return ChatDetailMenuViewHolder(
            InquiryMoreMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ChatDetailMenuViewHolder, position: Int) {
        val menu = getItem(position)

        Glide.with(holder.itemView.context)
            .load(menu.iconResourceId)
            .into(holder.menuImageView)

        holder.menuTextView.text = menu.title
        // Must run on every bind, or a recycled holder would still report the item it showed
        // before.
        holder.setCallBack(
            callBack,
            menu
        )
    }


}
