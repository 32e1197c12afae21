package ui.adapter2

import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemShopMidBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PriceFormatter
import app.quaberex.util.ShopDiffCallback
import app.quaberex.util.SpanRatio

import com.bumptech.glide.Glide
import com.google.gson.JsonArray

import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity

/**
 * Rows are diffed with ShopDiffCallback, and the source string passed in is sent to the detail
 * screen as the origin whenever a card is tapped.
 */
class ShopAdapter(private val source:String): ListAdapter<Shop, ShopAdapter.ShopViewHolder>(ShopDiffCallback()) {

    /**
     * Key used on every bind to look up the shop's possible_booking_times; setTime replaces it and
     * rebinds all rows.
     */
    private var time = ""
    override fun onBindViewHolder(holder: ShopViewHolder, position: Int)
    {
        val item = getItem(position)

        holder.itemView.clipToOutline = true

        //이미지 처리
        Glide.with(holder.itemView.context).load(IntentExtras.CDN_URL+item.shop_image_title).centerCrop().override(200, 200).into(holder.shopImageView)
        holder.shopImageView.clipToOutline = true

        // Only the appended "NEW" substring is styled, with a colour span, a 13sp absolute size
        // span and a bold span; the rest of the name stays plain.
        if (item.marker_infos?.new_partner == "Y") {
            holder.shopNameTextView.text = AppUtils.setSpanTextWithMap("${item.shop_name} NEW",
                    mapOf("NEW" to Pair(listOf(
                            AppUtils.getColorSpan(holder.itemView.context,R.color.colorff5f6b),
                            AbsoluteSizeSpan(13, true)),
                            AppUtils.getBoldSpan(holder.itemView.context))),
                        SpanRatio(0.1)
                    )
        } else {
            holder.shopNameTextView.text = item.shop_name
        }

        try{
            if(item.distance.toDouble()>=1) item.distance
        }catch(e:NumberFormatException){
        }

        //주소 변경
        val addrParts = item.shop_addr_short?.split(" ") ?: emptyList()
        // Drops the first word and keeps the next two, e.g. "A B C D" splits into four parts,
        // subList(1,3) gives [B, C] and reduce joins them as "B C"; with fewer than three parts
        // the raw shop_addr_short is kept.
        val addr = if(addrParts.size>=3) addrParts.subList(1,3).reduce{acc,str-> acc+" "+str}
        else item.shop_addr_short

        // A sale rate of "0" hides both the struck original price and the rate badge; any other
        // value shows them, e.g. "20" becomes "20%".
        if (item.saleRate == "0"){
            holder.originalPriceContainer.visibility = View.GONE
            holder.timeSaleTextView.visibility = View.GONE
        } else {
            holder.originalPriceTextView.text = "${PriceFormatter.priceFormat(item.original_price)}원"
            holder.originalPriceContainer.visibility = View.VISIBLE
            holder.timeSaleTextView.visibility = View.VISIBLE
            holder.timeSaleTextView.text = "${item.saleRate}%"
        }

        // The two sentinel texts are shown as they are; any other price must be an integer string,
        // since toInt throws otherwise, and is grouped, e.g. "15000" becomes "15,000원".
        if (item.price == IntentExtras.NO_PRICE_TEXT || item.price == IntentExtras.NO_PARTNER_TEXT) {
            holder.priceTextView.text = item.price
        } else {
            holder.priceTextView.text = "${String.format("%,d", item.price.toInt())}원"
        }

        //cardTypeMachineText 구현
        holder.simulatorTextView.text = item.cardTypeMachineText

        holder.pShopImageView.visibility =if(item.has_coupon) View.VISIBLE else View.GONE
        //쿠폰 할인 금액 설정
        holder.discountCouponTextView.text = item.marker_infos?.discount_coupon_amount.toString()

        // The amount text is always set above, but it only shows when the coupon flag is "Y" and
        // the amount is non-empty.
        holder.discountCouponTextView.visibility = if (
            item.marker_infos?.discount_coupon == "Y"
            && !item.marker_infos?.discount_coupon_amount.isNullOrEmpty()
        ) View.VISIBLE else View.GONE

        holder.immediateBookImageView.visibility = if (item.immediate_bookable) View.VISIBLE else View.GONE

        // When either badge row is present, the name is held to one line to leave room for the
        // badges.
        if (item.immediate_bookable || item.has_coupon) {
            holder.shopNameTextView.maxLines = 1
            holder.badgeFakeLayout.visibility = View.VISIBLE
        } else {
            holder.shopNameTextView.maxLines = 2
            holder.badgeFakeLayout.visibility = View.GONE
        }

        // A shop with zero reviews hides the whole score block instead of showing its point value.
        if (item.reviewcnt == 0) {
            holder.starScoreContainer.visibility = View.GONE
        } else {
            holder.shopPointTextView.text = item.point.toString()
            holder.starScoreContainer.visibility = View.VISIBLE
        }

        holder.distanceTextView.text = "${item.distance}km"

        // Becomes true only when the closest-time line is actually shown, and is later handed to
        // the detail screen as hasBlock.
        var possibleBookingFlag = false

        var possibleTimeArray:JsonArray? = null

        // Any exception here, such as the value under the key not being an array, leaves the array
        // null, so the time line is hidden.
        try {
            possibleTimeArray = item.possible_booking_times?.get(time)?.asJsonArray
        }catch (e:Exception){

        }

        val adType = "map_list"


        //가까운 예약 가능 시간

        if (possibleTimeArray != null){
            // The first entry is split on ":", e.g. "14:30" gives ["14", "30"] and the line "14시
            // 30분 이후 예약 가능"; the array also needs a second entry for the check time.
            val closestTime = possibleTimeArray.firstOrNull()?.asString?.split(":") ?: emptyList()
            if(closestTime.size>=2 && possibleTimeArray.size()>=2){
                // 시 분 이후 예약 가능
                holder.possibleTimeTextView.text = "${closestTime[0]}시 ${closestTime[1]}분 이후 예약 가능"
                // The second array entry, converted by AppUtils.changeBookTimeToQuaberexTime,
                // fills the parenthesised check time; this local shadows the adapter's time field.
                val time  = possibleTimeArray[1]?.asString ?: ""

                holder.possibleTimeCheckTimeTextView.text = "(${AppUtils.changeBookTimeToQuaberexTime(time)} 확인)"

                holder.possibleTimeContainer.visibility = View.VISIBLE
                possibleBookingFlag = true
            }else{
                holder.possibleTimeContainer.visibility = View.GONE
            }
        }else{
            holder.possibleTimeContainer.visibility = View.GONE
        }

        holder.shopAdsImageView.visibility = if (item.isAd) View.VISIBLE else View.GONE

        // A fresh horizontal TimeAdapter is built on every bind; tapping any slot opens the detail
        // screen with a fixed source string rather than the adapter's source.
        if (item.immediate_bookable && !item.immediate_book_table.isNullOrEmpty()) {
            holder.immediateTimeRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val immediateTimeAdapter = TimeAdapter {
                    ShopDetailActivity.startActivity(holder.itemView.context,item.shop_id,"map_shop_list_immediate_bookable_time",hasBlock = possibleBookingFlag.toString(),ad_type = if(item.isAd) "map_list" else "")
                }
                immediateTimeAdapter.submitList(item.immediate_book_table)
                adapter = immediateTimeAdapter
            }
            holder.immediateTimeRecyclerView.visibility = View.VISIBLE
            // The immediate slots replace the closest-time line even if it was just made visible,
            // but possibleBookingFlag keeps the value computed above.
            holder.possibleTimeContainer.visibility = View.GONE
        } else {
            holder.immediateTimeRecyclerView.visibility = View.GONE
        }

        // The holder is reused across rows, so the click data must be refreshed on every bind or a
        // tap would open the previously bound shop.
        holder.setShopId(item.shop_id, item.shop_name,possibleBookingFlag,if(item.isAd) adType else "")

    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemShopMidBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    /**
     * Declared inner so that onClick can read the adapter's source.
     */
    inner class ShopViewHolder(binding: ItemShopMidBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container = binding.container
        val shopImageView = binding.shopImageView
        val shopNameTextView = binding.shopNameTextView
        val starScoreContainer = binding.starScoreContainer
        val priceTextView = binding.priceTextView
        val originalPriceContainer = binding.originalPriceContainer
        val originalPriceTextView = binding.originalPriceTextView
        val simulatorTextView = binding.simulatorTextView
        val immediateBookImageView = binding.immediateBookImageView
        val discountCouponTextView = binding.discountCouponTextView
        val pShopImageView = binding.pShopImageView
        val possibleTimeContainer = binding.possibleTimeContainer
        val possibleTimeTextView = binding.possibleTimeTextView
        val possibleTimeCheckTimeTextView = binding.possibleTimeCheckTimeTextView
        val badgeFakeLayout = binding.badgeFakeLayout
        val scoreContainer = binding.scoreContainer
        val shopPointTextView = binding.shopPointTextView
        val shopAdsImageView = binding.shopAdsImageView
        val immediateTimeRecyclerView = binding.immediateTimeRecyclerView
        val timeSaleTextView = binding.timeSaleTextView
        val distanceTextView = binding.distanceTextView

        private var shopName = ""
        private var shopId = ""
        private var adType:String = ""
        private var hasAd = false

        init {
            container.setOnClickListener(this)
        }

        /**
         * Opens the detail screen with the values last stored by setShopId; hasBlock receives the
         * possible-booking flag stored under the name hasAd.
         */
        override fun onClick(view: View?) {
            view?.context?.let { ShopDetailActivity.startActivity(it,shopId,source,hasBlock = hasAd.toString(),ad_type = adType) }

            if (view?.context != null) {
                val bundle = Bundle().apply {
                    putString("SHOP_ID", shopId)
                }
            }
        }
        fun setShopId(shopId: String, shopName: String,hasAd:Boolean,adType:String) {
            this.shopId = shopId
            this.shopName = shopName
            this.hasAd = hasAd
            this.adType = adType
        }
    }
    /**
     * Every row's booking line depends on this key, so all rows are rebound rather than diffed.
     */
    fun setTime(time:String){
        this.time = time
        notifyDataSetChanged()
    }
}
