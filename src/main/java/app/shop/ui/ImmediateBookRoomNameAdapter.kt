/*
 * Lists room-name rows built from ImmediateBookItem values, and ListAdapter works out list changes
 * through ImmediateBookItemDiffCallBack. Each bind first decides whether the fake layout or the
 * room name container is visible. It then sizes the row, so a recycled holder never keeps the look
 * of its previous item. The view holder only caches views from the generated binding.
 */
package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemRoomNameBinding

import app.quaberex.util.AppUtils

import com.melterio.quaberex.data.entity.ImmediateBookItem
import com.melterio.quaberex.data.entity.ImmediateBookItemDiffCallBack

class ImmediateBookRoomNameAdapter : ListAdapter<ImmediateBookItem, ImmediateBookRoomNameAdapter.ImmediateBookViewHolder>(ImmediateBookItemDiffCallBack()) {

    override fun onBindViewHolder(holder: ImmediateBookViewHolder, position: Int) {
        val immediateBookItem = getItem(position)

        // Slot status and the room id are tested separately. A non-slot item with a real room id
        // therefore still gets full height and texts, while only its fake layout is visible.
        if (!immediateBookItem.isSlot) {
            holder.fakeLayout.visibility = View.VISIBLE
            holder.roomNameContainer.visibility = View.GONE
        } else {
            holder.fakeLayout.visibility = View.GONE
            holder.roomNameContainer.visibility = View.VISIBLE
        }

        // placeholder rows collapse to a single pixel
        if (immediateBookItem.roomId == "fake") {
            // Both branches write the height back through layoutParams, because a recycled holder
            // would otherwise keep the height of whatever item it showed last.
            val lp = holder.roomContainer.layoutParams
            lp.height = 1
            holder.roomContainer.layoutParams = lp
        } else {
            val lp = holder.roomContainer.layoutParams
            // AppUtils converts 36 dp into pixels for this context. Texts are set only in this
            // branch, so a collapsed row may hold stale text that is never seen.
            lp.height = AppUtils.convertDpToPixel(36F, holder.itemView.context)
            holder.roomContainer.layoutParams = lp
            holder.roomBrandTextView.text = immediateBookItem.roomMachine
            holder.roomNameTextView.text = immediateBookItem.roomName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImmediateBookViewHolder {
        return ImmediateBookViewHolder(ItemRoomNameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ImmediateBookViewHolder(binding: ItemRoomNameBinding) : RecyclerView.ViewHolder(binding.root) {
        val roomContainer: ConstraintLayout = binding.roomContainer
        val roomNameTextView: TextView = binding.roomNameTextView
        val roomBrandTextView: TextView = binding.roomBrandTextView
        val roomNameContainer: ConstraintLayout = binding.roomNameContainer
        val fakeLayout: ConstraintLayout = binding.fakeLayout
    }

}
