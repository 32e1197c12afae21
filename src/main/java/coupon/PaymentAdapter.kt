/*
 * Turns a list of Payment records into clickable rows, with row updates computed by ListAdapter
 * through PaymentDiffCallback. onCreateViewHolder inflates one row binding per holder.
 * onBindViewHolder then fills in the date, the name, the coupon status badge and the info text,
 * and finally hands the item and the click callback to the holder through setId. The holder's
 * container click listener invokes that callback with whichever payment was bound most recently,
 * so setId has to run on every bind for clicks to report the current row.
 */
package coupon

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPaymentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PaymentDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Payment

class PaymentAdapter(private val context: Context,
                     private val detailCallBack: (Payment) -> Unit) : ListAdapter<Payment, PaymentAdapter.PaymentViewHolder>(PaymentDiffCallback()) {

    /**
     * The holder stores its own payment and callback, which are replaced on each bind; before the
     * first setId call both are null, so a click does nothing.
     */
    inner class PaymentViewHolder(binding: ItemPaymentBinding,) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val paymentDateTextView = binding.paymentDateTextView
        val paymentShopNameTextView = binding.paymentShopNameTextView
        val paymentInfoTextView = binding.paymentInfoTextView
        val container = binding.container
        val paymentStatusTextView = binding.paymentStatusTextView

        private var detailCallBack : ((Payment)->Unit)? = null
        private var payment : Payment? = null
        private var shopId = ""

        /**
         * The listener is registered once per holder, and recycling keeps it; only the payment it
         * reports changes.
         */
        init {
            container.setOnClickListener(this)
        }

        fun setId(payment : Payment, shopId: String, callBack: (Payment) ->Unit){
            this.payment = payment
            this.shopId = shopId
            this.detailCallBack = callBack
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.container -> {
                    payment?.let { detailCallBack?.invoke(it) }
                }
            }
        }

    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = ItemPaymentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentViewHolder(binding)
    }



    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = getItem(position)
        // A null reg_date leaves paymentDate null, which clears the date text of a recycled row.
        val paymentDate = item.reg_date?.let { AppUtils.convertTimeToPaymentDate(it) }

        holder.paymentDateTextView.text = paymentDate

        // Rows of type lesson-coupon show the instructor name and all other rows show the shop
        // name; a missing name becomes an empty string.
        if (item.pay_type == "lesson-coupon"){
            holder.paymentShopNameTextView.text = item.instructor?.name ?: ""
            Log.d("URL_DEBUG", item.instructor?.profile_thumbnail ?: item.instructor?.profile_image1 ?: "")
        } else {
            holder.paymentShopNameTextView.text = item.shop?.shop_name ?: ""
            Log.d("URL_DEBUG", IntentExtras.CDN_URL + item.shop?.shop_image1)
        }

        val totalCouponCount = item.coupon_set?.size ?: 0
        val usedCount = item.coupon_set?.count { it.used == true } ?: 0
        val refundCount = item.coupon_set?.count { !it.refund_date.isNullOrEmpty() } ?: 0
        // For example, 5 coupons with 2 used and 1 refunded leave 2 available; a coupon that is
        // both used and refunded is subtracted twice.
        val availableCount = totalCouponCount - usedCount - refundCount

        // The default badge style is reset on every bind because a recycled holder may still carry
        // the QR styling from an earlier row.
        holder.paymentStatusTextView.setBackgroundResource(R.drawable.selector_payment_status_text_background_color)
        holder.paymentStatusTextView.setTextColor(context.getColorStateList(R.drawable.selector_payment_status_text_color))

        // This is true only when is_credit is exactly true and at least one coupon has a non-empty
        // qr_url.
        val hasQr = item.is_credit == true && item.coupon_set?.any { !it.qr_url.isNullOrEmpty() } == true

        // The first matching branch wins. With 3 coupons, 1 used and 2 refunded, and refundable
        // not false, the last branch is chosen. A null or empty coupon_set gives 0 == 0, so the
        // all-used label appears.
        when {
            hasQr -> {
                holder.paymentStatusTextView.setBackgroundResource(R.drawable.background_4dp_rounded_415fce)
                holder.paymentStatusTextView.setTextColor(
                    ResourcesCompat.getColor(holder.itemView.resources, R.color.white, null)
                )
                holder.paymentStatusTextView.text = "QR코드"
            }

            usedCount == totalCouponCount -> {
                holder.paymentStatusTextView.isSelected = false
                holder.paymentStatusTextView.text = "사용완료"
            }

            refundCount == totalCouponCount -> {
                holder.paymentStatusTextView.isSelected = false
                holder.paymentStatusTextView.text = "환불완료"
            }

            // Only an explicit false reaches this branch; a null refundable falls through.
            item.refundable == false -> {
                holder.paymentStatusTextView.isSelected = true
                holder.paymentStatusTextView.text = "기간만료"
            }

            availableCount > 0 -> {
                holder.paymentStatusTextView.isSelected = false
                holder.paymentStatusTextView.text = "사용가능"
            }

            refundCount > 0 -> {
                holder.paymentStatusTextView.isSelected = false
                holder.paymentStatusTextView.text = "부분환불완료"
            }
        }


        // When is_credit is exactly false, each pay_info entry becomes its own line; a null or
        // true value shows the fixed label instead.
        if (item.is_credit != null && item.is_credit != true) {
            val infoText = item.pay_info?.joinToString(separator = "\n") {
                "${it.content}, ${it.value}장"
            } ?: ""
            holder.paymentInfoTextView.text = infoText
        } else {
            holder.paymentInfoTextView.text = "타석이용권"
        }

        // A missing shop id is passed as an empty string.
        holder.setId(item,item.shop?.shop_id ?: "",detailCallBack)

    }


    fun setDate(date: String) {
    }
}
