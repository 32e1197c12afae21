/*
 * Shows a list of chat members that starts with one fixed "add member" row, using a ListAdapter
 * that works out list updates through ChatMemberDiffCallback. Position 0 always gets the
 * add-member type, whatever item the list holds there, and every other position is a member row.
 * Each holder sets its click listener once when it is created, and gets its callback and item
 * again each time it is bound.
 */
package app.chat.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddChatMemberBinding
import app.binding.ItemChatMemberBinding
import app.quaberex.util.ChatMemberDiffCallback
import app.member2.ChatMemberItem
import com.bumptech.glide.Glide
import com.melterio.quaberex.R

class MemberListAdapter(
    private var callBack: (ChatMemberItem) -> Unit,
    private var addMemberCallBack: () -> Unit
) : ListAdapter<ChatMemberItem, RecyclerView.ViewHolder>(ChatMemberDiffCallback()) {

    /**
     * onCreateViewHolder checks only for VIEW_TYPE_MEMBER, so any other type value produces an
     * add-member row.
     */
    companion object {
        val VIEW_TYPE_ADD_MEMBER = 0
        val VIEW_TYPE_MEMBER = 1
    }


    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_ADD_MEMBER
        } else VIEW_TYPE_MEMBER

    }

    /**
     * Only member rows read the list with getItem, so the item at index 0 is never shown, because
     * that position is the add row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            val item = getItem(position)

            Glide.with(holder.itemView.context).load(item.profileUrl)
                .into(holder.profileImageView)

            holder.nickNameTextView.text = item.nickname

            // Holders are reused as the list scrolls, so this replaces the stored item and a later
            // click reports the member now on screen, not one bound earlier.
            holder.setMember(item, callBack)

        } else if(holder is AddMemberViewHolder){
            holder.setCallBack(addMemberCallBack)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_MEMBER) {
            val binding =
                ItemChatMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MemberViewHolder(binding)
        } else {
            val binding =
                AddChatMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AddMemberViewHolder(binding)
        }
    }

    /**
     * The click listener is set in init, but the callback stays null until onBindViewHolder runs,
     * so a click before binding does nothing.
     */
    inner class AddMemberViewHolder(binding: AddChatMemberBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val addChatMemberContainer = binding.addChatMemberContainer

        private var addMemberCallBack: (() -> Unit)? = null

        init {
            addChatMemberContainer.setOnClickListener(this)
        }

        override fun onClick(view: View?) {

            // view is nullable here, so a null view gives a null id, matches no branch and is
            // ignored.
            when (view?.id) {
                R.id.addChatMemberContainer -> {
                    addMemberCallBack?.invoke()
                }
            }

        }

        fun setCallBack(addMemberCallBack: () -> Unit) {
            this.addMemberCallBack = addMemberCallBack
        }

    }

    inner class MemberViewHolder(binding: ItemChatMemberBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.chatMemberContainer
        val profileImageView = binding.profileImageView
        val nickNameTextView = binding.nickNameTextView

        private var member: ChatMemberItem? = null

        private var callBack: ((ChatMemberItem) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.chatMemberContainer -> {
                    // Returns early if the holder has not been bound yet, before the non-null
                    // assertions below could throw.
                    if (callBack == null || member == null) return

                    callBack!!(member!!)
                }
            }
        }

        fun setMember(member: ChatMemberItem, callBack: (ChatMemberItem) -> Unit) {
            this.member = member
            this.callBack = callBack
        }


    }


}
