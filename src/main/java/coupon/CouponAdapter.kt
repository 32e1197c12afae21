/*
 * Shows a list of coupons as cards in a RecyclerView, picking each card's layout, background,
 * state label and tap action from adapter-wide settings: credit layout, QR mode, a reference date
 * for expiry checks and the set of selected ids. Items arrive through ListAdapter and
 * CouponDiffCallback, and onBindViewHolder reads the current settings every time it draws a card.
 * setIsCredit, setQr and setSelectedCouponIdList redraw all cards, but setDate does not, so a new
 * date shows only when cards are next bound. In QR mode a tap on an unexpired card passes the
 * whole coupon to qrCallBack. Otherwise taps go through the view holder, which passes only the
 * coupon id to selectCallBack, and only for usable coupons.
 */
package coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemCouponBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.CouponDiffCallback
import app.quaberex.util.PriceFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Coupon
import com.melterio.quaberex.view.CouponImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponAdapter(
    private val context: Context,
    private val selectCallBack: (couponId: Int) -> Unit,
    private val qrCallBack: (coupon: Coupon) -> Unit
) : ListAdapter<Coupon, CouponAdapter.CouponViewHolder>(CouponDiffCallback()) {

    private var isCredit = false
    private var isQr = false
    /**
     * Starts as the moment the adapter was created, until setDate replaces it; any coupon whose
     * expDate is before this counts as expired.
     */
    private var date = Date()
    /**
     * Ids that get the selected styling; setSelectedCouponIdList replaces the whole list, and this
     * adapter never changes it on a tap.
     */
    private val selectedCouponIds = mutableListOf<Int>()

    /**
     * Caches the card's views and remembers the id and usable flag from the last non-QR bind, so
     * its own onClick can decide whether to report a tap.
     */
    inner class CouponViewHolder(binding: ItemCouponBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val container: ConstraintLayout = binding.container
        val couponNameTextView: TextView = binding.couponNameTextView
        val priceTextView: TextView = binding.priceTextView
        val shopPriceTextView: TextView = binding.shopPriceTextView
        val couponSelectContainer: LinearLayout = binding.couponSelectContainer
        val couponSelectImageView: ImageView = binding.couponSelectImageView
        val couponSelectTextView: TextView = binding.couponSelectTextView
        val backgroundImageView: CouponImageView = binding.backgroundImageView
        val couponStateTextView: TextView = binding.couponStateTextView
        val creditCouponLeftContainer: ConstraintLayout = binding.creditCouponLeftContainer
        val leftContainer: ConstraintLayout = binding.leftContainer
        val drivingRangeNameTextView: TextView = binding.drivingRangeNameTextView
        val rightContainer: ConstraintLayout = binding.rightContainer
        val qrContainer: ConstraintLayout = binding.qrContainer

        private var couponId = -1
        private var payment = -1
        // True only when the last non-QR bind found the coupon unused, active and unexpired;
        // onClick ignores taps while it is false.
        private var selected = false

        private var selectCallback: ((Int) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The holder is attached only to the container, and the selected check keeps used,
            // refunded and expired cards from reaching the callback.
            if (view?.id == R.id.container && selected) {
                selectCallback?.invoke(couponId)
            }
        }

        fun setId(couponId: Int, payment: Int, selected: Boolean, selectCallback: (Int) -> Unit) {
            this.couponId = couponId
            this.payment = payment
            this.selected = selected
            this.selectCallback = selectCallback
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            ItemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = getItem(position)
        // Exactly one of the two left-side layouts is visible, so a recycled holder never shows
        // both.
        if (isCredit) {
            holder.creditCouponLeftContainer.visibility = View.VISIBLE
            holder.leftContainer.visibility = View.GONE
        } else {
            holder.leftContainer.visibility = View.VISIBLE
            holder.creditCouponLeftContainer.visibility = View.GONE
        }

        if (isQr) {
            // In QR mode only expiry is checked; used and active are not looked at here.
            if (coupon.expDate.before(date)) {
                Glide.with(context).load(R.drawable.bg_coupon_disabled_qr)
                    .priority(Priority.IMMEDIATE).into(holder.backgroundImageView)
                holder.couponSelectContainer.visibility = View.GONE
                holder.couponStateTextView.text =
                    "${AppUtils.convertExpirationTimeToCouponDate(coupon.expDate)}\n유효기간 만료".trim()
                holder.couponStateTextView.visibility = View.VISIBLE
                holder.qrContainer.visibility = View.GONE
                holder.rightContainer.visibility = View.VISIBLE
                // The empty listener replaces whatever a recycled holder had before, so taps on
                // expired QR cards do nothing.
                holder.container.setOnClickListener { }
            } else {
                Glide.with(context).load(R.drawable.bg_coupon_enabled_qr)
                    .priority(Priority.IMMEDIATE).into(holder.backgroundImageView)
                holder.rightContainer.visibility = View.GONE
                holder.qrContainer.visibility = View.VISIBLE
                holder.container.setOnClickListener { qrCallBack(coupon) }
            }
        } else {
            holder.rightContainer.visibility = View.VISIBLE
            holder.qrContainer.visibility = View.GONE
            // The holder must be made the listener again, because an earlier QR-mode bind may have
            // replaced it on this recycled holder.
            holder.container.setOnClickListener(holder)
            val enabled: Boolean
            // Checks run in order used, then refunded, then expired, so a used coupon that is also
            // past expiry shows the used label.
            if (coupon.used) {
                Glide.with(context).load(R.drawable.bg_coupon_disabled_qr)
                    .priority(Priority.IMMEDIATE)
                    .into(holder.backgroundImageView)
                holder.couponSelectContainer.visibility = View.GONE
                holder.couponStateTextView.text =
                    "${coupon.used_date?.let { AppUtils.convertTimeToCouponDate(it) } ?: ""}\n사용완료".trim()
                holder.couponStateTextView.visibility = View.VISIBLE
                enabled = false
            } else if (!coupon.active) {
                Glide.with(context).load(R.drawable.bg_coupon_disabled_qr)
                    .priority(Priority.IMMEDIATE)
                    .into(holder.backgroundImageView)
                holder.couponSelectContainer.visibility = View.GONE
                holder.couponStateTextView.text =
                    "${coupon.refund_date?.let { AppUtils.convertTimeToCouponDate(it) } ?: ""}\n환불완료".trim()
                holder.couponStateTextView.visibility = View.VISIBLE
                enabled = false
            } else if (coupon.expDate.before(date)) {
                Glide.with(context).load(R.drawable.bg_coupon_disabled_qr)
                    .priority(Priority.IMMEDIATE).into(holder.backgroundImageView)
                holder.couponSelectContainer.visibility = View.GONE
                holder.couponStateTextView.text =
                    "${AppUtils.convertExpirationTimeToCouponDate(coupon.expDate)}\n기간만료".trim()
                holder.couponStateTextView.visibility = View.VISIBLE
                enabled = false
            } else {
                enabled = true
                // Only usable coupons can look selected; the image and text selected states and
                // the background all follow the same membership test.
                if (selectedCouponIds.contains(coupon.id)) {
                    holder.couponSelectImageView.isSelected = true
                    holder.couponSelectTextView.isSelected = true
                    holder.couponSelectContainer.visibility = View.VISIBLE
                    holder.couponStateTextView.visibility = View.GONE
                    Glide.with(context).load(R.drawable.bg_coupon_enabled_qr_selected)
                        .priority(Priority.IMMEDIATE).into(holder.backgroundImageView)
                } else {
                    holder.couponSelectImageView.isSelected = false
                    holder.couponSelectTextView.isSelected = false
                    holder.couponSelectContainer.visibility = View.VISIBLE
                    holder.couponStateTextView.visibility = View.GONE
                    Glide.with(context).load(R.drawable.bg_coupon_enabled_qr)
                        .priority(Priority.IMMEDIATE).into(holder.backgroundImageView)
                }
            }
            // A null payment is stored as -1.
            holder.setId(coupon.id, coupon.payment ?: -1, enabled, selectCallBack)
        }
        holder.drivingRangeNameTextView.text = coupon.shop_name

        // Put a line break in place of the character before the first time (HH:mm or HH:mm:ss) in the name
        val courseTime = Regex("(?:[01]?\\d|2[0-3])(?::[0-5]\\d){1,2}").find(coupon.name)
        val name =
            courseTime?.let {
                val index = coupon.name.indexOf(it.value)
                // In that example the space at index 8 becomes a line break, which puts the time
                // on a second line; a time at index 0 has no character before it, so the name is
                // left as is.
                if (index > 0) coupon.name.replaceRange(index - 1, index, "\n") else coupon.name
            } ?: coupon.name
        holder.couponNameTextView.text = name
        // A null amount leaves the text empty rather than showing a "원" suffix with no number.
        holder.shopPriceTextView.text = coupon.discount?.let { "${PriceFormatter.priceFormat(it)}원" } ?: ""
        holder.priceTextView.text = coupon.amount?.let { "${PriceFormatter.priceFormat(it)}원" } ?: ""
    }

    @Throws(ParseException::class)
    fun setDate(date: String) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
        // There is no notify call here, so cards already on screen keep their old expiry state
        // until they are bound again.
        this.date = format.parse(date)
    }

    fun setIsCredit(isCredit: Boolean) {
        this.isCredit = isCredit
        // Every card is rebound because the left-side layout depends on this flag.
        notifyDataSetChanged()
    }

    fun setQr(isQr: Boolean) {
        this.isQr = isQr
        notifyDataSetChanged()
    }

    fun setSelectedCouponIdList(list: List<Int>) {
        // Clearing first means ids left out of the new list lose their selected styling on the
        // redraw.
        selectedCouponIds.clear()
        selectedCouponIds.addAll(list)
        notifyDataSetChanged()
    }
}
