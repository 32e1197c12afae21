/*
 * Lists the fixed MemberCount choices and tracks which one is selected. Binding compares each
 * entry with the current user count, showing it either in the normal, clickable text view or in a
 * disabled one, and gives the selected entry a medium typeface. Tapping an enabled entry goes
 * through the view holder to onItemClicked, which stores the choice and redraws every row, and
 * then callBack fires.
 */
package ui.selection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.MemberCountDiffCallback
import app.binding.ItemNearJoinRoundingMemberCountBinding

class MemberCountAdapter(
    private val callBack: (Unit) -> Unit
) : ListAdapter<MemberCountAdapter.MemberCount, MemberCountAdapter.MemberCountViewHolder>(MemberCountDiffCallback()) {

    /**
     * Submits every MemberCount entry once, in enum order; nothing here changes the list
     * afterward.
     */
    init {
        submitList(
            MemberCount.values().toList()
        )
    }

    /**
     * Starts at 1, below the smallest size of 2, so no entry is disabled until setCurrentUserCount
     * runs.
     */
    private var currentUserCount = 1

    private var selectedMemberCount = MemberCount.MEMBER_COUNT_2

    val selectedCount: Int
        get() = selectedMemberCount.size

    override fun onBindViewHolder(holder: MemberCountViewHolder, position: Int) {
        val item = getItem(position)
        holder.countTextView.typeface = if (selectedMemberCount == item) {
            AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
        } else {
            AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        }

        // With 3 current users, the size-2 entry is disabled, while size 3 stays enabled because 3
        // > 3 is false. Only countTextView has a click listener, so disabled rows cannot be
        // chosen.
        if (currentUserCount > item.size) {
            holder.countTextView.visibility = View.GONE
            holder.disabeldCountTextView.visibility = View.VISIBLE
            holder.disabeldCountTextView.text = item.text
        } else {
            holder.countTextView.visibility = View.VISIBLE
            holder.disabeldCountTextView.visibility = View.GONE
            holder.countTextView.text = item.text
            holder.countTextView.isSelected = selectedMemberCount == item
        }

        holder.setItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberCountViewHolder {
        val itemBinding = ItemNearJoinRoundingMemberCountBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MemberCountViewHolder(itemBinding)
    }

    fun onItemClicked(memberCount: MemberCount) {
        selectedMemberCount = memberCount
        // Rebinds all rows so that the previous selection loses its medium typeface and the new
        // one gains it.
        notifyDataSetChanged()
    }

    fun setCurrentUserCount(currentUserCount: Int) {
        this.currentUserCount = currentUserCount
        notifyDataSetChanged()
    }

    /**
     * Any other count, such as 5 or 0, falls back to MEMBER_COUNT_2, and callBack is not invoked.
     */
    fun initCount(count: Int) {
        selectedMemberCount = when (count) {
            3 -> MemberCount.MEMBER_COUNT_3
            4 -> MemberCount.MEMBER_COUNT_4
            10 -> MemberCount.MEMBER_COUNT_10
            20 -> MemberCount.MEMBER_COUNT_20
            else -> MemberCount.MEMBER_COUNT_2
        }
        notifyDataSetChanged()
    }

    inner class MemberCountViewHolder(binding: ItemNearJoinRoundingMemberCountBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val countTextView: TextView = binding.countTextView
        val disabeldCountTextView: TextView = binding.disabeldCountTextView
        private var item: MemberCount? = null

        init {
            countTextView.setOnClickListener(this)
        }

        /**
         * Selection is stored before callBack runs, so the callback can read selectedCount; an
         * unbound holder ignores the tap.
         */
        override fun onClick(view: View?) {
            item?.let {
                onItemClicked(it)
                callBack.invoke(Unit)
            }
        }

        fun setItem(item: MemberCount) {
            this.item = item
        }
    }

    enum class MemberCount(
        val text: String,
        val size: Int
    ) {
        MEMBER_COUNT_2(
            text = "2인",
            size = 2

        ),
        MEMBER_COUNT_3(
            text = "3인",
            size = 3
        ),
        MEMBER_COUNT_4(
            text = "4인",
            size = 4
        ),
        MEMBER_COUNT_10(
            text = "10인",
            size = 10
        ),
        MEMBER_COUNT_20(
            text = "20인",
            size = 20
        )
    }
}
