/*
 * Shows invited friends as rows with a photo, a name and one of three exclusive buttons: push,
 * push done or mission done. setItems replaces the list and carries push-done flags over by friend
 * id. disablePushButtonAt marks a row as pushed. Each view holder keeps its row's position, id and
 * name from the last bind and passes them to the callback when its push button is tapped.
 */
package app.chat.channel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.NotMissionedUserItemBinding


import com.bumptech.glide.Glide

import com.melterio.quaberex.data.entity.InvitedFriend

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Receives the row position, the display name and the friend id, in that order, as sent from
 * FriendViewHolder.onClick.
 */
private typealias InquiryCallback = (Int, String, String) -> Unit

class InvitedFriendAdapter(
    private val context: Context,
    private val callBack: InquiryCallback
) :
    RecyclerView.Adapter<InvitedFriendAdapter.FriendViewHolder>() {
    /**
     * Runs parallel to pushCompleted: both lists must stay the same length, because
     * onBindViewHolder reads pushCompleted at the same position.
     */
    private val friends = ArrayList<InvitedFriend>()
    /**
     * Push flags are kept by position and carried over by friend id in setItems, so they follow
     * each friend even if the list order changes.
     */
    private val pushCompleted = ArrayList<Boolean>()

    override fun getItemCount(): Int {
        return friends.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val notMissionedUserItemBinding = NotMissionedUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FriendViewHolder(notMissionedUserItemBinding)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = friends[position]
        Glide.with(context).load(friend.profile_image ).into(holder.userPhotoImageView)
        (friend.mem_name ?: friend.mem_nickname ?: "").let {
            holder.userNameTextView.text = it
        }
        // A pushed flag takes priority over a finished mission, so a pushed friend shows the
        // push-done button even when mission is true.
        if (pushCompleted[position]) {
            holder.pushButton.visibility = View.GONE
            holder.pushCompleteButton.visibility = View.VISIBLE
            holder.missionCompleteButton.visibility = View.GONE
        } else if (friend.mission) {
            holder.pushButton.visibility = View.GONE
            holder.pushCompleteButton.visibility = View.GONE
            holder.missionCompleteButton.visibility = View.VISIBLE
        } else {
            holder.pushButton.visibility = View.VISIBLE
            holder.pushCompleteButton.visibility = View.GONE
            holder.missionCompleteButton.visibility = View.GONE
        }
        // Unlike the visible label, the name passed to the callback falls back to a fixed label
        // instead of an empty string.
        holder.init(position, friend.mem_id, friend.mem_name ?: friend.mem_nickname ?: "골프메이트", callBack)
    }

    fun setItems(items: List<InvitedFriend>) {
        // Built before the lists are cleared because it needs the old friends and flags. If a
        // pushed id appears twice in the new list, every copy starts as pushed.
        val pushedIds = friends.filterIndexed { i, _ -> pushCompleted.getOrNull(i) == true }.map { it.mem_id }.toSet()
        friends.clear()
        friends.addAll(items)
        // keep the push-completed flags already known, new friends start as not pushed
        val temp = ArrayList<Boolean>()
        // Friends that were already flagged keep their value; any friend not in the old list
        // starts false.
        for (item in items) {
            temp.add(item.mem_id in pushedIds)
        }
        pushCompleted.clear()
        pushCompleted.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * The position must be a valid index into the current list, or the assignment throws. Every
     * row is rebound, not only this one.
     */
    fun disablePushButtonAt(position: Int) {
        pushCompleted[position] = true
        notifyDataSetChanged()
    }

    inner class FriendViewHolder(binding: NotMissionedUserItemBinding)
        : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val userPhotoImageView: CircleImageView = binding.userPhotoImageView
        val userNameTextView: TextView = binding.userNameTextView
        val pushButton: ConstraintLayout = binding.pushButton
        val pushCompleteButton: ConstraintLayout = binding.pushCompleteButton
        val missionCompleteButton: ConstraintLayout = binding.missionCompleteButton

        /**
         * Holds the position from the last bind, which is what the callback reports; it stays -1
         * until the holder is bound.
         */
        var index = -1
        var userId = ""
        var userName = ""
        var callBack: InquiryCallback? = null

        init {
            // Only the push button listens for taps; the two done buttons have no listener.
            pushButton.setOnClickListener(this)
        }

        fun init(index: Int, userId: String, userName: String, callBack: InquiryCallback) {
            this.index = index
            this.userId = userId
            this.userName = userName
            this.callBack = callBack
        }

        override fun onClick(v: View?) {
            callBack?.invoke(index, userName, userId)
        }

    }

}
