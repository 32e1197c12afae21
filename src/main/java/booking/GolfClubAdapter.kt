/*
 * Shows golf clubs as recycled list rows: ListAdapter diffs submitted lists with
 * GolfClubDiffCallback, onCreateViewHolder inflates the row binding and onBindViewHolder fills it
 * from one GolfClub. Binding shows or hides the rating, distance, price and weather parts from the
 * club's nullable fields. Every optional view has its visibility set in both branches, because a
 * recycled holder keeps whatever state the previous club left on it. Tapping a row passes the
 * club's shopGolfcourseIdx as an Int to the callBack given to the constructor; clubs without that
 * index ignore taps.
 */
package booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGolfClubBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.GolfClub
import app.quaberex.util.AppUtils
import app.quaberex.util.GolfClubDiffCallback
import app.quaberex.util.toDistanceFormat
import com.bumptech.glide.request.RequestOptions

class GolfClubAdapter(private val callBack: (Int) -> Unit) :
    ListAdapter<GolfClub, GolfClubAdapter.GolfClubViewHolder>(GolfClubDiffCallback()) {
    /**
     * Caches the binding's views once per holder so binding does not repeat the lookups on every
     * scroll.
     */
    inner class GolfClubViewHolder(binding: ItemGolfClubBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val locationTextView: TextView = binding.locationTextView
        val golfClubImageView: ImageView = binding.golfClubImageView
        val golfCourseNameTextView: TextView = binding.golfCourseNameTextView
        val pointContainer: LinearLayout = binding.pointContainer
        val pointTextView: TextView = binding.pointTextView
        val weatherInfoContainer: LinearLayout = binding.weatherInfoContainer
        val weatherImageView: ImageView = binding.weatherImageView
        val minTempTextView: TextView = binding.minTempTextView
        val maxTempTextView: TextView = binding.maxTempTextView
        val holeTextView: TextView = binding.holeTextView
        val lowestPriceTextView: TextView = binding.lowestPriceTextView
        val feeTextView: TextView = binding.feeTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GolfClubViewHolder {
        return GolfClubViewHolder(ItemGolfClubBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GolfClubViewHolder, position: Int) {
        val golfClub = getItem(position)
        // The rating shows only when it is present and positive; for example, a null or 0 mkStar
        // hides the whole point container.
        if (golfClub.mkStar != null && golfClub.mkStar.toInt() > 0) {
            holder.pointContainer.visibility = View.VISIBLE
            holder.pointTextView.text = golfClub.mkStar.toString()
        } else {
            holder.pointContainer.visibility = View.GONE
        }

        Glide.with(holder.itemView.context)
            .load(golfClub.img)
            .apply(RequestOptions().centerCrop())
            .into(holder.golfClubImageView)

        // Clips the loaded image to the view's outline, so a shaped background also trims the
        // picture.
        holder.golfClubImageView.clipToOutline = true
        holder.golfCourseNameTextView.text = golfClub.shopName ?: ""
        // Distance is measured from the club, with location.y as latitude and location.x as
        // longitude, to AgmGlobal.mLastLocation; a null location falls back to 0.0, 0.0. The text
        // is built even for mock clubs, which then hide it below.
        holder.locationTextView.text = "${AppUtils.cutAddressText(golfClub.address)}, ${(
            AppUtils.convertPositionToDistance(golfClub.location?.y ?: 0.0,
            golfClub.location?.x ?: 0.0, AgmGlobal.mLastLocation.latitude, AgmGlobal.mLastLocation.longitude
        )).toDistanceFormat()}"

        if (golfClub.isMock == true) {
            holder.locationTextView.visibility = View.GONE
        } else {
            holder.locationTextView.visibility = View.VISIBLE
        }

        holder.holeTextView.text = golfClub.hole ?: ""

        // a minimum fee of 99999 marks a course whose price is only given on request
        if (golfClub.active == true) {
            // A null minFee counts as a real price here, so the lowest-price label stays visible.
            if (golfClub.minFee == null || golfClub.minFee.toInt() != 99999) {
                holder.lowestPriceTextView.visibility = View.VISIBLE
            } else {
                holder.lowestPriceTextView.visibility = View.GONE
            }

            // Equal fees, including both being null, give one price; otherwise a range is shown
            // with any null side as 0, for example minFee 120000 and maxFee 150000 give
            // "convert(120000) ~ convert(150000)".
            if (golfClub.minFee == golfClub.maxFee) {
                holder.feeTextView.text = AppUtils.convertGolfClubPrice(golfClub.minFee?.toInt() ?: 0).toString()
            } else {
                holder.feeTextView.text = "${AppUtils.convertGolfClubPrice(golfClub.minFee?.toInt() ?: 0)} ~ ${AppUtils.convertGolfClubPrice(golfClub.maxFee?.toInt() ?: 0)}"
            }
        } else {
            // Inactive clubs show no price: the 99999 marker picks the second label and any other
            // or null minFee picks the first.
            if (golfClub.minFee == null || golfClub.minFee.toInt() != 99999) {
                holder.feeTextView.text = "예약마감"
            } else {
                holder.feeTextView.text = "가격문의"
            }
            holder.lowestPriceTextView.visibility = View.GONE
        }

        val geoWeather = golfClub.geoWeatherInfo
        if (geoWeather == null) {
            holder.weatherInfoContainer.visibility = View.GONE
        } else {
            // The icon value is turned into an Int and handed to Glide; with no icon, only the
            // image hides, while the temperatures still show.
            geoWeather.weatherIcon?.let {
                val icon = it.toInt()

                Glide.with(holder.itemView.context)
                    .load(icon)
                    .into(holder.weatherImageView)
                holder.weatherImageView.visibility = View.VISIBLE
            } ?: kotlin.run {
                holder.weatherImageView.visibility = View.GONE
            }

            holder.minTempTextView.text = "${geoWeather.tmn}°"
            holder.maxTempTextView.text = "${geoWeather.tmx}°"

            holder.weatherInfoContainer.visibility = View.VISIBLE
        }

        // The listener is replaced on every bind so it always refers to the club now in this row.
        holder.container.setOnClickListener {
            onClubClicked(golfClub, this, it)
        }
    }

    private fun onClubClicked(club: GolfClub, adapter: GolfClubAdapter, view: View) {
        club.shopGolfcourseIdx?.let {
            adapter.callBack(it.toInt())
        }
    }
}
