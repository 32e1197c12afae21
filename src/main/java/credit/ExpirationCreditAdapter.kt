/*
 * Feeds a RecyclerView list of expiring pass credits, with each row showing when a credit lapses
 * and how much balance it holds. Lists submitted to this ListAdapter are compared by its DiffUtil
 * callback, which matches rows by memberCreditId. A row is rebound only when its id, dates or
 * balance changed. The view holder keeps the two text views that onBindViewHolder fills.
 */
package credit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemExpirationPassBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.toQuaberexDate
import com.melterio.quaberex.data.entity.ExpirationQuaberexPassCreditHistory

class ExpirationCreditAdapter :
  ListAdapter<ExpirationQuaberexPassCreditHistory, ExpirationCreditAdapter.CreditViewHolder>(object :
    DiffUtil.ItemCallback<ExpirationQuaberexPassCreditHistory>() {
    override fun areItemsTheSame(
      oldItem: ExpirationQuaberexPassCreditHistory,
      newItem: ExpirationQuaberexPassCreditHistory
    ): Boolean {
      // The same memberCreditId means the same row, so updates and moves animate instead of
      // removing and re-inserting the row.
      return oldItem.memberCreditId == newItem.memberCreditId
    }

    override fun areContentsTheSame(
      oldItem: ExpirationQuaberexPassCreditHistory,
      newItem: ExpirationQuaberexPassCreditHistory
    ): Boolean {
      // A change in balance or in either date makes DiffUtil rebind the row; other fields are not
      // compared.
      return oldItem.memberCreditId == newItem.memberCreditId && oldItem.memberCreditIssueDate == newItem.memberCreditIssueDate && oldItem.memberCreditExpireDate == newItem.memberCreditExpireDate && oldItem.memberCreditBalanceCredit == newItem.memberCreditBalanceCredit && oldItem.memberCreditIssueDate == newItem.memberCreditIssueDate
    }
  }) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
    val binding =
      ItemExpirationPassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CreditViewHolder(binding)
  }

  override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
    val credit = getItem(position)
    // A null expire date, or one that toQuaberexDate can't turn into a time, shows as empty text.
    holder.dateTextView.text = credit.memberCreditExpireDate?.toQuaberexDate()?.time?.let {
      // Only the day comes from the epoch time; the clock part is always the fixed 23:59 text,
      // followed by the lapse label.
      AppUtils.getDateFromDateFromEpochTime(it) + " 23:59 소멸"
    }
      ?: ""
    // The balance is shown as the plain toString of the value, with no unit or grouping.
    holder.amountText.text = credit.memberCreditBalanceCredit.toString()
  }

  // Takes the two text views from the binding once, so onBindViewHolder sets text without looking
  // them up again.
  inner class CreditViewHolder(private val binding: ItemExpirationPassBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val dateTextView: TextView = binding.dateTextView
    val amountText: TextView = binding.amountTextView
  }
}
