/*
 * Lists an instructor's payments under a header row that shows the total amount and the next
 * settlement amount. Position 0 always gets the header view type and every other position gets a
 * payment row. The header is filled from paymentAmount, which setPaymentAmount stores and which
 * makes every row bind again. Payment rows are filled from getItem(position) and summarize the
 * coupon set. They also pass the payment and both callbacks to the holder, whose click handler
 * starts either the detail callback or the inquiry callback.
 */
package payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.InstructorPaymentAmountItemBinding
import app.binding.InstructorPaymentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.PaymentDiffCallback
import app.quaberex.util.PriceFormatter
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorPaymentAmount
import com.melterio.quaberex.data.entity.Payment

/**
 * Gets the user's mem_id, the instructor's name and the instructor's id when the inquiry button is
 * tapped.
 */
private typealias InquiryCallback = (String, String, Int) -> Unit

class PaymentListAdapter(
    private val callBack: (Int) -> Unit,
    private val inquiryCallBack: InquiryCallback
) : ListAdapter<Payment, PaymentListAdapter.PaymentBaseViewHolder>(PaymentDiffCallback()) {

    /**
     * Common base so that onCreateViewHolder and onBindViewHolder can handle both row layouts
     * through one type.
     */
    abstract inner class PaymentBaseViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PaymentAmountViewHolder(binding: InstructorPaymentAmountItemBinding) :
        PaymentBaseViewHolder(binding) {
        val amountTextView: TextView = binding.amountTextView
        val settlementTextView: TextView = binding.settlementTextView
    }

    inner class PaymentViewHolder(binding: InstructorPaymentBinding) :
        PaymentBaseViewHolder(binding), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val paymentDateTextView: TextView = binding.paymentDateTextView
        val payInfoTextView: TextView = binding.payInfoTextView
        val stateTextView: TextView = binding.stateTextView
        val userTextView: TextView = binding.userTextView
        val detailButton = binding.detailButton
        val inquiryButton = binding.inquiryButton
        /**
         * These start as null and are set by setId on each bind. Until then, taps on either button
         * do nothing.
         */
        private var payment: Payment? = null
        private var callBack: ((Int) -> Unit)? = null
        private var inquiryCallBack: InquiryCallback? = null

        /**
         * The listeners are registered once per holder, and each tap reads whatever payment the
         * last bind stored.
         */
        init {
            binding.inquiryButton.setOnClickListener(this)
            binding.detailButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.inquiryButton -> {
                    inquiryCallBack?.let { inquiryCallBack ->
                        payment?.let {
                            inquiryCallBack(
                                it.user?.mem_id ?: return,
                                it.instructor?.name ?: "",
                                it.instructor?.id ?: 0
                            )
                        }
                    }
                }

                R.id.detailButton -> {
                    callBack?.let { callBack ->
                        payment?.let {
                            callBack.invoke(it.id)
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Must be called on every bind, because the holder is reused for other payments and
         * onClick reads only these fields.
         */
        fun setId(payment: Payment, callBack: (Int) -> Unit, inquiryCallBack: InquiryCallback) {
            this.payment = payment
            this.callBack = callBack
            this.inquiryCallBack = inquiryCallBack
        }
    }

    /**
     * Each assignment calls notifyDataSetChanged, so the header and all payment rows are bound
     * again.
     */
    private var paymentAmount: InstructorPaymentAmount? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentBaseViewHolder {
        return if (viewType == VIEW_TYPE_INSTRUCTOR_PAYMENT_AMOUNT) {
            val binding = InstructorPaymentAmountItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PaymentAmountViewHolder(binding)
        } else {
            val binding = InstructorPaymentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PaymentViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_INSTRUCTOR_PAYMENT_AMOUNT
            else -> VIEW_TYPE_INSTRUCTOR_PAYMENT
        }
    }

    override fun onBindViewHolder(holder: PaymentBaseViewHolder, position: Int) {
        when (holder) {
            is PaymentAmountViewHolder -> {
                // While no amount has been set, the header keeps whatever text its layout or an
                // earlier bind left.
                paymentAmount?.let {
                    holder.amountTextView.text = "${PriceFormatter.priceFormat(it.total_amount)}원"
                    holder.settlementTextView.text =
                        "${PriceFormatter.priceFormat(it.next_settlement_amount)}원"
                }
            }

            is PaymentViewHolder -> {
                val payment = getItem(position)

                // A null reg_date sets the text to null, which clears the date on a recycled row.
                holder.paymentDateTextView.text =
                    payment.reg_date?.let { AppUtils.convertTimeToPaymentDate(it) }

                holder.userTextView.text = payment.user?.mem_name ?: ""
                // Counts the extra coupons after the first. For example, 3 coupons give "외 2장". A
                // null coupon_set counts as size 1 and gives no suffix.
                val moreText =
                    if ((payment.coupon_set?.size ?: 1) > 1) {
                        "외 ${(payment.coupon_set?.size ?: 0) - 1}장"
                    } else ""

                val availableCouponSize = payment.coupon_set?.filter {
                    it.active && !it.used
                }?.size ?: 0

                val refundCancelSize =
                    payment.coupon_set?.filter { !it.refund_date.isNullOrEmpty() }?.size
                        ?: 0

                // Example: 4 coupons, with 1 refunded and 2 active and unused, give "1장 환불완료2장
                // 미사용". An empty coupon_set matches an available count of 0 and shows "미사용". A
                // null coupon_set never matches that count, so it falls through to "사용완료".
                holder.stateTextView.text =
                    if (payment.coupon_set?.size == availableCouponSize) {
                        "미사용"
                    } else if (refundCancelSize > 0) {
                        "${refundCancelSize}장 환불완료" +
                                if (availableCouponSize > 0) "${availableCouponSize}장 미사용"
                                else ""
                    } else {
                        if (availableCouponSize > 0) "${availableCouponSize}장 미사용"
                        else "사용완료"
                    }

                // A space is added before moreText even when moreText is empty.
                holder.payInfoTextView.text =
                    (payment.pay_info?.firstOrNull()?.content?.toString() ?: "") + " $moreText"

                holder.setId(payment, callBack, inquiryCallBack)
            }
        }
    }

    /**
     * The JVM name keeps this public method from clashing with the private setter that is
     * generated for paymentAmount.
     */
    @JvmName("updatePaymentAmount")
    fun setPaymentAmount(instructorPaymentAmount: InstructorPaymentAmount) {
        paymentAmount = instructorPaymentAmount
    }

    /**
     * getItemViewType returns these values, and onCreateViewHolder compares against them to pick
     * the layout.
     */
    companion object {
        val VIEW_TYPE_INSTRUCTOR_PAYMENT_AMOUNT = 0
        val VIEW_TYPE_INSTRUCTOR_PAYMENT = 1
    }
}
