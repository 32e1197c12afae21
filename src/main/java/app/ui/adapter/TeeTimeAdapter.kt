/*
 * Renders GolfClubTee rows with time, green fee, hole count and tee type, plus an optional goal
 * and optional weather. It flags every row whose fee equals a price supplied from outside through
 * setCheapestPrice. That price is not computed here, and setting it rebinds every row. Taps hand
 * the tee to the constructor callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GolfClubTeeBinding
import app.quaberex.util.GolfClubTeeDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.GolfClubTee

class TeeTimeAdapter(private val golfClubTeeCallBack: (GolfClubTee) -> Unit) : ListAdapter<GolfClubTee, TeeTimeAdapter.TeeTimeViewHolder>(GolfClubTeeDiffCallback()) {
    /**
     * Starts at 0, so before setCheapestPrice runs, only a tee with a green fee of 0 would be
     * flagged.
     */
    private var cheapestPrice = 0
    override fun onBindViewHolder(holder: TeeTimeViewHolder, position: Int) {
        val item = getItem(position)
        holder.timeTextView.text = item.time
        holder.priceTextView.text = item.getGreenFeeDisplayText()
        // a green fee of 99999 is never marked as the cheapest
        if (cheapestPrice == item.greenFee && item.greenFee != 99999) {
            // Matching is by equality, so several rows can be flagged. After
            // setCheapestPrice(30000), every tee whose greenFee is 30000 shows the label.
            holder.cheapestTextView.visibility = View.VISIBLE
        } else {
            holder.cheapestTextView.visibility = View.GONE
        }
        holder.holeTextView.text = item.hole.toString()
        // Any teeType other than JOIN, including unknown values, gets the second label.
        holder.teeTypeTextView.text = if (item.teeType == "JOIN") "조인" else "양도"
        // The goal line applies only to JOIN tees. Other types hide both the divider and the text,
        // so a recycled row cannot show a stale goal.
        if (item.teeType != "JOIN") {
            holder.goalDivider.visibility = View.GONE
            holder.goalTextView.visibility = View.GONE
        } else {
            holder.goalDivider.visibility = View.VISIBLE
            holder.goalTextView.visibility = View.VISIBLE
            // Any goal value other than MAN, WOMAN and COUPLE falls to the last label.
            holder.goalTextView.text =
                when (item.goal) {
                    "MAN" -> "남성"
                    "WOMAN" -> "여성"
                    "COUPLE" -> "부부,커플"
                    else -> "무관"
                }
        }

        // Either a null weatherInfo or a null tmp hides the whole weather block, temperature and
        // icon together.
        if (item.weatherInfo?.tmp == null) {
            holder.weatherContainer.visibility = View.GONE
        } else {
            holder.temperatureTextView.text = "${item.weatherInfo?.tmp}°"
            // Glide loads the icon asynchronously, so the image may appear after the row is
            // already shown.
            Glide.with(holder.itemView.context).load(item.weatherInfo?.weatherIcon).into(holder.weatherImageView)
            holder.weatherContainer.visibility = View.VISIBLE
        }
        holder.teeConatiner.setOnClickListener(invokeCallback(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeeTimeViewHolder {
        val binding: GolfClubTeeBinding = GolfClubTeeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeeTimeViewHolder(binding)
    }

    inner class TeeTimeViewHolder(binding: GolfClubTeeBinding) : RecyclerView.ViewHolder(binding.root) {
        val teeConatiner = binding.teeConatiner
        val timeTextView = binding.timeTextView
        val priceTextView = binding.priceTextView
        val cheapestTextView = binding.cheapestTextView
        val weatherContainer = binding.weatherContainer
        val weatherImageView = binding.weatherImageView
        val temperatureTextView = binding.temperatureTextView
        val holeTextView = binding.holeTextView
        val teeTypeTextView = binding.teeTypeTextView
        val goalDivider = binding.goalDivider
        val goalTextView = binding.goalTextView
    }

    private fun invokeCallback(tee: GolfClubTee) = View.OnClickListener {
        golfClubTeeCallBack.invoke(tee)
    }

    fun setCheapestPrice(price: Int) {
        cheapestPrice = price
        notifyDataSetChanged()
    }
}
