/*
 * Shows a caller-supplied list of UserArea entries and keeps one of them as selectedArea,
 * highlighting it unless it is the add-area button entry. Tapping a normal entry selects it and
 * redraws every row. Tapping the add-area entry invokes addCallBack instead and leaves the
 * selection unchanged. Rows reuse the member-count item layout.
 */
package ui.selection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.AreaDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.UserArea
import app.binding.ItemNearJoinRoundingMemberCountBinding

class UserAreaAdapter(
    private val addCallBack: (Unit) -> Unit
) : ListAdapter<UserArea, UserAreaAdapter.UserAreaViewHolder>(AreaDiffCallback()) {

    /**
     * Begins as a default UserArea and is compared with each item by ==; the setter is private, so
     * changes go through setSelected.
     */
    var selectedArea = UserArea()
        private set

    override fun onBindViewHolder(holder: UserAreaViewHolder, position: Int) {
        val item = getItem(position)
        // The add-area entry is never highlighted, even when it equals selectedArea.
        holder.countTextView.isSelected = selectedArea == item && !item.isAddUserAreaButton()

        holder.countTextView.typeface = if (selectedArea == item && !item.isAddUserAreaButton()) {
            AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
        } else {
            AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        }

        holder.countTextView.text = item.name
        holder.setItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAreaViewHolder {
        val itemBinding = ItemNearJoinRoundingMemberCountBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return UserAreaViewHolder(itemBinding)
    }

    /**
     * No callback fires on selection, so callers read selectedArea instead.
     */
    fun setSelected(userArea: UserArea) {
        selectedArea = userArea
        notifyDataSetChanged()
    }

    inner class UserAreaViewHolder(binding: ItemNearJoinRoundingMemberCountBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val countTextView: TextView = binding.countTextView
        lateinit var userArea: UserArea

        init {
            countTextView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.countTextView -> {
                    // userArea is assigned only in setItem during binding, so this guard ignores
                    // taps that come before the first bind instead of throwing.
                    if (::userArea.isInitialized) {
                        if (userArea.isAddUserAreaButton()) {
                            addCallBack.invoke(Unit)
                        } else {
                            setSelected(userArea)
                        }
                    }
                }
            }
        }

        fun setItem(userArea: UserArea) {
            this.userArea = userArea
        }
    }
}
