/*
 * Provides a two-row selector for chatting under a real name or showing only a nickname, with one
 * shared selectedName marking the chosen row. Binding compares each row with selectedName. The
 * chosen row gets the selected state and a medium typeface, while the other row is shown plainly
 * or, in read-only mode, through a separate disabled text view. Taps change the selection unless
 * readOnly is set, and each change redraws both rows.
 */
package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemJoinRealNameSettingBinding
import app.quaberex.util.AppUtils

/**
 * When readOnly is true, taps cannot change the selection and the unselected row switches to the
 * disabled view.
 */
class RealNameAdapter(private val readOnly: Boolean = false) :
    ListAdapter<RealNameAdapter.NameType, RealNameAdapter.RealNameViewHolder>(
        object : DiffUtil.ItemCallback<NameType>() {
            override fun areItemsTheSame(oldItem: NameType, newItem: NameType): Boolean {
                // Rows are keyed by their label, and the two constants have different labels, so
                // each row stays distinct.
                return oldItem.text == newItem.text
            }

            override fun areContentsTheSame(oldItem: NameType, newItem: NameType): Boolean {
                return oldItem.text == newItem.text
            }
        }
    ) {

    enum class NameType(val text: String, val value: Boolean) {
        REAL_NAME("실명으로 채팅", true),
        NICK_NAME("닉네임만 공개", false)
    }

    // Starts as REAL_NAME and is the only selection state that binding reads.
    private var selectedName: NameType = NameType.REAL_NAME

    init {
        // The list is submitted once, giving [REAL_NAME, NICK_NAME], and it is never resubmitted,
        // so the row order stays fixed.
        submitList(listOf(selectedName, NameType.NICK_NAME))
    }

    inner class RealNameViewHolder(binding: ItemJoinRealNameSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val container: ConstraintLayout = binding.container
        val realNameSettingTextView: TextView = binding.realNameSettingTextView
        val disabledRealNameSettingTextView: TextView = binding.disabledRealNameSettingTextView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RealNameViewHolder {
        return RealNameViewHolder(
            ItemJoinRealNameSettingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RealNameViewHolder, position: Int) {
        val nameType: NameType = getItem(position)

        // Every branch sets both views' visibility because holders are recycled, and any value
        // left unset would carry over from the row's previous binding.
        if (selectedName == nameType) {
            holder.realNameSettingTextView.isSelected = true
            holder.realNameSettingTextView.text = nameType.text
            holder.realNameSettingTextView.visibility = View.VISIBLE
            holder.disabledRealNameSettingTextView.visibility = View.GONE
        } else {
            // In read-only mode the unselected option is shown with the disabled view
            if (readOnly) {
                holder.realNameSettingTextView.isSelected = false
                holder.realNameSettingTextView.visibility = View.GONE
                holder.disabledRealNameSettingTextView.text = nameType.text
                holder.disabledRealNameSettingTextView.visibility = View.VISIBLE
            } else {
                holder.realNameSettingTextView.isSelected = false
                holder.realNameSettingTextView.text = nameType.text
                holder.realNameSettingTextView.visibility = View.VISIBLE
                holder.disabledRealNameSettingTextView.visibility = View.GONE
            }
        }

        // This is applied even when this view is hidden, which happens for the unselected row in
        // read-only mode.
        holder.realNameSettingTextView.typeface =
            if (selectedName == nameType) AppUtils.getSpoqaMediumTypeFace(holder.itemView.context) else AppUtils.getSpoqaRegularNeoTypeFace(
                holder.itemView.context
            )

        // The listener is replaced on every bind, so it captures this row's current nameType.
        holder.container.setOnClickListener {
            onItemClick(this, nameType, it)
        }
    }

    private fun onItemClick(adapter: RealNameAdapter, nameType: NameType, view: View) {
        // For example, tapping the NICK_NAME row with readOnly false calls setIsRealName(false),
        // which makes NICK_NAME selected and redraws both rows.
        if (!adapter.readOnly) adapter.setIsRealName(nameType == NameType.REAL_NAME)
    }

    // Despite its name, this returns the selected NameType rather than a Boolean.
    fun getIsRealName(): NameType = selectedName

    fun setIsRealName(isRealName: Boolean) {
        selectedName = if (isRealName) NameType.REAL_NAME else NameType.NICK_NAME
        // A full refresh is needed because the selection is kept outside the list items, so
        // diffing the items would find no change.
        notifyDataSetChanged()
    }
}
