/*
 * Shows the chosen invitees as a recycler list of profile image and nickname, filled per position
 * in onBindViewHolder. Each bind stores the current item and the adapter's callback on the holder.
 * A tap on the row's container passes that item back through the callback. The adapter keeps no
 * selection state of its own, so what appears depends only on the list submitted to it.
 */
package invite.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.InviteUserDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InviteUserInfo

import de.hdodenhof.circleimageview.CircleImageView

import app.binding.ItemSelectedContactBinding

class InviteNameAdapter(
    private val callBack: (InviteUserInfo) -> Unit
) : ListAdapter<InviteUserInfo, InviteNameAdapter.InviteNameViewHolder>(InviteUserDiffCallback()) {

    override fun onBindViewHolder(holder: InviteNameViewHolder, position: Int) {
        val item = getItem(position)
        // Uses the nickname field, unlike the contact rows, which show memName and memNickname.
        holder.nameTextView.text = item.nickname
        Glide.with(holder.itemView.context)
            .load(item.profileUrl)
            .into(holder.profileImageView)

        // Rebinding replaces the stored item, so a recycled holder reports its current user when
        // tapped.
        holder.setUserId(callBack, item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InviteNameViewHolder {

        val binding =
            ItemSelectedContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return InviteNameViewHolder(binding)
    }


    inner class InviteNameViewHolder(binding: ItemSelectedContactBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val profileImageView: CircleImageView = binding.profileImageView
        val nameTextView: TextView = binding.nameTextView
        val container: ConstraintLayout = binding.container

        private var callBack: ((InviteUserInfo) -> Unit)? = null
        private var inviteUserInfo: InviteUserInfo? = null

        init {
            // Registered once at creation; until setUserId has run, onClick's null check ignores
            // taps.
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.container -> {
                    // Only forward the click once a user has been bound
                    val callBack = callBack
                    val inviteUserInfo = inviteUserInfo
                    if (callBack != null && inviteUserInfo != null) {
                        callBack(inviteUserInfo)
                    }
                }
            }
        }

        fun setUserId(callBack: (InviteUserInfo) -> Unit, inviteUserInfo: InviteUserInfo) {
            this.callBack = callBack
            this.inviteUserInfo = inviteUserInfo
        }
    }


}
