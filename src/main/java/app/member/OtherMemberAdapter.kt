/*
 * Lists members with a profile picture, name, nickname and a delete button, and hands the row's
 * mem_id to callBack when that button is tapped. Each bind stores the id and callback on the
 * reused view holder. The holder's click listener, set once in init, reads them at tap time.
 */
package app.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBlockedMemberBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.OtherMemberDiffCallBack
import de.hdodenhof.circleimageview.CircleImageView

class OtherMemberAdapter(private val callBack: (String) -> Unit) :
    ListAdapter<OtherMember, OtherMemberAdapter.OtherMemberViewHolder>(OtherMemberDiffCallBack()) {
    override fun onBindViewHolder(holder: OtherMemberViewHolder, position: Int) {
        val otherMember = getItem(position)

        // Glide loads the thumbnail and falls back to the full profile_image only when the
        // thumbnail is null.
        Glide.with(holder.itemView.context)
            .load(otherMember.profile_image_thumbnail ?: otherMember.profile_image)
            .into(holder.profileImageView)

        holder.nameTextView.text = otherMember.mem_name
        holder.nickNameTextView.text = otherMember.mem_nickname
        // Without a mem_id, the holder gets a no-op callback so the delete button reports nothing.
        otherMember.mem_id?.let { holder.setMemId(it, callBack) } ?: holder.setMemId("") {}

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherMemberViewHolder {
        val binding =
            ItemBlockedMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return OtherMemberViewHolder(binding)
    }

    inner class OtherMemberViewHolder(binding: ItemBlockedMemberBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val profileImageView: CircleImageView = binding.profileImageView
        val nameTextView: TextView = binding.nameTextView
        val nickNameTextView: TextView = binding.nickNameTextView
        val deleteBlockedMemberButton: TextView = binding.deleteBlockedMemberButton

        /**
         * Both stay null until the first setMemId call, so a tap before any bind does nothing.
         */
        private var callBack: ((String) -> Unit)? = null
        private var memId: String? = null

        override fun onClick(v: View?) {
            if (v?.id == R.id.deleteBlockedMemberButton) {
                // With the no-op fallback for a missing mem_id this still runs, passing "" to a
                // lambda that ignores it.
                callBack?.let { callBack -> memId?.let { memId -> callBack(memId) } }
            }
        }

        /**
         * Overwrites the values left by the row this holder showed before, so it has to be called
         * on every bind.
         */
        fun setMemId(memId: String, callBack: (String) -> Unit) {
            this.callBack = callBack
            this.memId = memId
        }

        init {
            deleteBlockedMemberButton.setOnClickListener(this)
        }
    }

}
