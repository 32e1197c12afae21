/*
 * Shows a pass's credit history as one list in which the first row, when flagged isHeader, becomes
 * a summary header and every other row is a single credit entry. The header takes its content from
 * subscribeInfoData and selectedFilter, which are held in the adapter and not in the list.
 * setSubscribeInfoData and setFilter therefore store their value and rebind only position 0. Each
 * header bind builds a fresh FilterAdapter with the current selection. Chip taps and taps on the
 * expiration container go out through filterCallBack and expirationCallBack, and the adapter does
 * not change its own selection or data in response.
 */
package ui.passdetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CreditHistoryHeaderBinding
import app.binding.CreditHistoryItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.CreditHistoryDiffCallback
import app.quaberex.util.toDate
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel.CreditHistoryFilter

/**
 * filterCallBack is handed unchanged to every FilterAdapter the header creates, so the chip
 * highlight moves only if the receiver calls setFilter back on this adapter.
 */
class PassDetailAdapter(
    private val filterCallBack: (filter: CreditHistoryFilter) -> Unit,
    private val expirationCallBack: () -> Unit,
) :
    ListAdapter<QuaberexPassCreditHistory, RecyclerView.ViewHolder>(CreditHistoryDiffCallback()) {

    /**
     * These values are returned by getItemViewType and checked again in onCreateViewHolder; any
     * other value makes onCreateViewHolder throw.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Holds references to the header's views, found once at creation so that each later bind only
     * updates them.
     */
    inner class HeaderViewHolder(binding: CreditHistoryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val quaberexPassTitleTextView: TextView = binding.quaberexPassTitleTextView
        val quaberexPassStatusTextView: TextView = binding.quaberexPassStatusTextView
        val creditTextView: TextView = binding.creditTextView
        val practiceContainer: ConstraintLayout = binding.practiceContainer
        val practiceTextView: TextView = binding.practiceTextView
        val nextPaymentTitleTextView: TextView = binding.nextPaymentTitleTextView
        val nextPaymentTextView: TextView = binding.nextPaymentTextView
        val subscribePeriodTextView: TextView = binding.subscribePeriodTextView
        val creditHistoryFilterRecyclerView: RecyclerView = binding.creditHistoryFilterRecyclerView
        val expirationPassContainer: LinearLayout = binding.expirationPassContainer
        val usedCreditTextView: TextView = binding.usedCreditTextView
        val willGetCreditTextView: TextView = binding.willGetCreditTextView
        val willGetCreditTitleTextView: TextView = binding.willGetCreditTitleTextView
    }

    inner class ItemViewHolder(binding: CreditHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val creditHistoryDescTextView: TextView = binding.creditHistoryDescTextView
        val creditHistoryDateTextView: TextView = binding.creditHistoryDateTextView
        val creditHistoryAmountTextView: TextView = binding.creditHistoryAmountTextView
        val creditHistoryCurrentTextView: TextView = binding.creditHistoryCurrentTextView
    }

    // Only the first row can be the subscription header
    override fun getItemViewType(position: Int): Int {
        // A row flagged isHeader at any other position, for example 3, gets VIEW_TYPE_ITEM and is
        // bound as an ordinary credit row.
        return if (position == 0 && getItem(position).isHeader) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = CreditHistoryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }

            VIEW_TYPE_ITEM -> {
                val binding = CreditHistoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Entry rows are bound from their own list item. A missing description shows as empty
            // text, and the creation time is converted with toDate before it is formatted.
            val item = getItem(position)
            holder.creditHistoryDescTextView.text = item.memberCreditHistoryDesc ?: ""
            holder.creditHistoryDateTextView.text =
                AppUtils.changeDateToQuaberexTime(item.createdAt?.toDate())
            // The amount text and its colour both come from the item, so the sign and colour stay
            // consistent for each entry; a fixed unit label is appended after the amount.
            holder.creditHistoryAmountTextView.text = item.isAmountText() + " 크레딧"
            holder.creditHistoryAmountTextView.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.resources,
                    item.isAmountTextColor(),
                    null
                )
            )
            holder.creditHistoryCurrentTextView.text =
                "${item.memberCreditHistoryCurrentCredit} 크레딧"
        } else if (holder is HeaderViewHolder) {
            // The header ignores the list item at position 0. With no subscribeInfoData the title
            // is empty, and the status falls to the second label because a null status never
            // equals IN_SUBSCRIBE.
            holder.quaberexPassTitleTextView.text =
                subscribeInfoData?.subscribeInfo?.promotionPassName ?: ""
            if (subscribeInfoData?.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE) {
                holder.quaberexPassStatusTextView.text = "구독 중"
            } else {
                holder.quaberexPassStatusTextView.text =
                    "구독 해지"
            }
            // A new layout manager and FilterAdapter are attached on every header bind, so the
            // chip row shows the selectedFilter that is current at bind time; setFilter relies on
            // this rebind.
            holder.creditHistoryFilterRecyclerView.layoutManager =
                LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            val filterAdapter = FilterAdapter(filterCallBack)
            filterAdapter.submitList(
                listOf(
                    CreditHistoryFilter.ALL,
                    CreditHistoryFilter.USED,
                    CreditHistoryFilter.ISSUED,
                    CreditHistoryFilter.EXPIRED,
                    CreditHistoryFilter.REFUNDED
                )
            )
            filterAdapter.setSelected(selectedFilter)
            holder.creditHistoryFilterRecyclerView.adapter = filterAdapter
            // While subscribeInfoData is null this whole block is skipped, so the dates, credits
            // and visibilities keep their inflated or previously bound values.
            subscribeInfoData?.apply {
                when (getSubscribeStatus()) {
                    SubscribeStatus.IN_SUBSCRIBE -> {
                        // A null or empty next payment date shows a fixed fallback label instead
                        // of a blank.
                        holder.nextPaymentTextView.text = if (subscribeNextPayDate.isNullOrEmpty()) {
                            "없음"
                        } else {
                            subscribeNextPayDate
                        }
                        holder.subscribePeriodTextView.text =
                            "$subscribeStartDate ~ $subscribeEndDate"
                        holder.nextPaymentTitleTextView.visibility = View.VISIBLE
                        holder.nextPaymentTextView.visibility = View.VISIBLE
                        holder.willGetCreditTitleTextView.visibility = View.VISIBLE
                        holder.willGetCreditTextView.visibility = View.VISIBLE
                        // A missing credit amount is shown as "0".
                        holder.willGetCreditTextView.text =
                            subscribeInfo?.promotionPassCreditAmount?.toString()
                                ?: 0.toString()
                    }

                    // Rows hidden here must be hidden explicitly, because a holder last bound in
                    // the IN_SUBSCRIBE state still has them visible.
                    SubscribeStatus.WILL_END_SUBSCRIBE -> {
                        holder.subscribePeriodTextView.text =
                            "$subscribeStartDate ~ $subscribeEndDate"
                        holder.nextPaymentTitleTextView.visibility = View.GONE
                        holder.nextPaymentTextView.visibility = View.GONE
                        holder.willGetCreditTitleTextView.visibility = View.GONE
                        holder.willGetCreditTextView.visibility = View.GONE
                    }

                    else -> {
                        holder.subscribePeriodTextView.text =
                            "$subscribeStartDate ~ $subscribeEndDate"
                        holder.nextPaymentTitleTextView.visibility = View.GONE
                        holder.nextPaymentTextView.visibility = View.GONE
                        holder.willGetCreditTitleTextView.visibility = View.GONE
                        holder.willGetCreditTextView.visibility = View.GONE
                    }
                }
                // Used and current credit are filled in for every status, after the
                // branch-specific fields.
                holder.usedCreditTextView.text = usedCredit.toString()
                holder.creditTextView.text = credit.toString()
            }
            // Taps are forwarded only; the adapter does no work of its own for the expiration
            // container.
            holder.expirationPassContainer.setOnClickListener {
                expirationCallBack()
            }
        }
    }

    /**
     * Set only through setSubscribeInfoData; until that call it stays null and the header shows
     * only its fallbacks.
     */
    private var subscribeInfoData: QuaberexPassSubscribeInfoData? = null
    private var selectedFilter = CreditHistoryFilter.ALL
    fun setFilter(filter: CreditHistoryFilter) {
        selectedFilter = filter
        // Only row 0 is rebound, which assumes the header sits at position 0; entry rows are not
        // redrawn when the filter changes here.
        notifyItemChanged(0)
    }

    fun setSubscribeInfoData(quaberexPassSubscribeInfoData: QuaberexPassSubscribeInfoData) {
        subscribeInfoData = quaberexPassSubscribeInfoData
        // As with setFilter, only position 0 is rebound, so new subscription data reaches only the
        // header.
        notifyItemChanged(0)
    }
}
