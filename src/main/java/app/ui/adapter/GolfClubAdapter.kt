/*
 * Shows golf clubs as rows with a name, a shortened address plus distance, and a fee or fee range.
 * Tapping a row passes the bound GolfClub to the constructor callback. Distance is recomputed on
 * every bind from the shared AgmGlobal.mLastLocation, so that location must be set before rows
 * bind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.GolfClubDiffCallback
import app.quaberex.util.toDistanceFormat

import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.GolfClub

import app.binding.ItemNearGolfClubBinding

class GolfClubAdapter(private val callBack: (GolfClub) -> Unit) : ListAdapter<GolfClub, GolfClubAdapter.GolfClubViewHolder>(GolfClubDiffCallback()) {

    override fun onBindViewHolder(holder: GolfClubViewHolder, position: Int) {
        val item = getItem(position)

        holder.golfClubNameTextView.text = item.shopName ?: ""
        // location.y is passed in the slot paired with the last location's latitude, and x with
        // longitude. A club with no location uses 0.0 for both.
        holder.addressTextView.text = AppUtils.cutAddressText(item.address) + ", " + AppUtils.convertPositionToDistance(
                item.location?.y ?: 0.0,
                item.location?.x ?: 0.0,
                AgmGlobal.mLastLocation.latitude,
                AgmGlobal.mLastLocation.longitude
            ).toDistanceFormat()

        // Two null fees compare equal, so the row shows the converted price of 0. With minFee
        // 50000 and maxFee 80000, the text is both converted values joined by " ~ ", and a null
        // side counts as 0.
        val price = if (item.minFee == item.maxFee) {
            AppUtils.convertGolfClubPrice(item.minFee ?: 0)
        } else {
            AppUtils.convertGolfClubPrice(item.minFee ?: 0) + " ~ " + AppUtils.convertGolfClubPrice(item.maxFee ?: 0)
        }
        holder.priceTextView.text = price

        // The listener is replaced on each bind so a recycled holder reports the club it currently
        // shows.
        holder.container.setOnClickListener { view -> onItemClick(item, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GolfClubViewHolder {
        val binding = ItemNearGolfClubBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GolfClubViewHolder(binding)
    }

    private fun onItemClick(item: GolfClub, view: View) {
        callBack.invoke(item)
    }

    inner class GolfClubViewHolder(binding: ItemNearGolfClubBinding): RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val golfClubNameTextView: TextView = binding.golfClubNameTextView
        val addressTextView: TextView = binding.addressTextView
        val priceTextView: TextView = binding.priceTextView
    }

}
