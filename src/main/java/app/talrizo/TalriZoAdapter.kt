/*
 * Binds shop entries into card rows, with TalriZoDiffCallback diffing submitted lists. Each bind
 * resets the hidden views, fills the address, point and review count, and loads the image with
 * Glide. It then builds a machine-type line and wires the card container's click to the
 * constructor callback. The category prefix "DR-" decides both how the image URL is formed and
 * which badge text is shown.
 */
package app.talrizo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShopMidRecentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.TalriZoDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.TalriZo
import com.bumptech.glide.request.RequestOptions

/**
 * callBack receives the item of whichever card container was clicked.
 */
class TalriZoAdapter(
    private val callBack: (TalriZo) -> Unit,
) : ListAdapter<TalriZo, TalriZoAdapter.TalriZoViewHolder>(TalriZoDiffCallback()) {

    inner class TalriZoViewHolder(binding: ItemShopMidRecentBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val shopImageView: ImageView = binding.shopImageView
        val badgeTextView: TextView = binding.badgeTextView
        val shopNameTextView: TextView = binding.shopNameTextView
        val addressAndDistanceTextView: TextView = binding.addressAndDistanceTextView
        val priceTextView: TextView = binding.priceTextView
        val originalPriceContainer: FrameLayout = binding.originalPriceContainer
        val originalPriceTextView: TextView = binding.originalPriceTextView
        val simulatorTextView: TextView = binding.simulatorTextView
        val immediateBookImageView: ImageView = binding.immediateBookImageView
        val pShopImageView: TextView = binding.pShopImageView
        val shopPointTextView: TextView = binding.shopPointTextView
        val reviewCountTextView: TextView = binding.reviewCountTextView
        val scoreContainer: LinearLayout = binding.scoreContainer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalriZoViewHolder {
        val binding = ItemShopMidRecentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TalriZoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TalriZoViewHolder, position: Int) {
        val item = getItem(position)

        holder.itemView.apply {
            clipToOutline = true
        }

        // Both views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.pShopImageView.visibility = View.GONE
        holder.originalPriceContainer.visibility = View.GONE

        holder.addressAndDistanceTextView.text = item.shop_addr_short
        holder.shopPointTextView.text = item.point.toString()
        // A null review count is shown as "(0)".
        holder.reviewCountTextView.text = "(${item.reviewcnt ?: 0})"
        // Only an explicit 0 hides the score container; a null count keeps it visible with "(0)".
        // Both branches set visibility because rows are recycled.
        if (item.reviewcnt != null && item.reviewcnt == 0) {
            holder.scoreContainer.visibility = View.GONE
        } else {
            holder.scoreContainer.visibility = View.VISIBLE
        }

        // A null category compares as null, not true, so it counts as not online.
        val isOnline = item.category?.startsWith("DR-") == true
        // Online items use shop_image_title as a full address, and all others get CDN_URL
        // prepended.
        val imageUrl = if (isOnline) item.shop_image_title else IntentExtras.CDN_URL + item.shop_image_title
        // The image is center-cropped and requested at 200 by 200 pixels to limit decoding size.
        Glide
            .with(holder.itemView.context)
            .load(imageUrl)
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .override(200, 200)
            .into(holder.shopImageView)

        holder.shopImageView.clipToOutline = true
        holder.shopNameTextView.text = item.shop_name

        // The text is cleared first and then set when at least one machine type is listed
        holder.simulatorTextView.text = ""
        // Example: "A,B," splits into "A", "B" and an empty string, and the trailing empty piece
        // is dropped. Each remaining piece goes through getShopType, and the results are joined as
        // "x | y". An empty shop_machine splits into a single empty piece, which is dropped, so
        // the text stays cleared.
        item.shop_machine.split(",")
            .dropLastWhile { it.isEmpty() }
            .takeIf { it.isNotEmpty() }
            ?.map { AppUtils.getShopType(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.reduce { acc, s -> "$acc | $s" }
            ?.let { holder.simulatorTextView.text = it }

        // The badge uses the same isOnline flag as the image URL.
        holder.badgeTextView.text = if (isOnline) "연습장" else "스크린"

        // The listener is set on each bind so it captures this position's item rather than one
        // from an earlier binding of a recycled row.
        holder.container.setOnClickListener {
            onShopClicked(item)
        }
    }

    /**
     * Forwards the shop to the constructor callback.
     */
    private fun onShopClicked(shop: TalriZo) {
        callBack(shop)
    }
}
