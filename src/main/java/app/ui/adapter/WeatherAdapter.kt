/*
 * Shows hourly weather entries as rows with a Glide-loaded icon, a 12-hour Korean time label, an
 * optional precipitation percentage and the temperature. Lists are diffed with
 * WeatherDiffCallback, and each bind sets every view of the holder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.WeatherDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.GolfClubShopWeatherInfo

import app.binding.GolfClubWeatherItemBinding

class WeatherAdapter : ListAdapter<GolfClubShopWeatherInfo, WeatherAdapter.WeatherViewHolder>(WeatherDiffCallback()) {

    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        val item = getItem(position)

        Glide.with(holder.itemView.context)
            .load(item.weatherIcon)
            .into(holder.weatherImageView)

        // the hour is given with trailing zero minutes, e.g. "1000"
        val integerTime = item.time?.removeSuffix("00")?.toIntOrNull()

        // The hour is parsed after a trailing "00" is removed. "1300" gives 13 and shows 오후 1시,
        // while "1200" shows 오후 12시. "0000" leaves "00", which parses to 0 and shows 오전 12시. A
        // null or unparseable time also shows 오전 12시.
        integerTime?.let {
            if (it >= 12) {
                val date = if (it != 12) it - 12 else it
                holder.timeTextView.text = "오후 ${date}시"
            } else {
                val date = if (it == 0) 12 else it
                holder.timeTextView.text = "오전 ${date}시"
            }
        } ?: run {
            holder.timeTextView.text = "오전 12시"
        }

        val pop = item.pop
        val pty = item.pty

        val integerPop = pop?.toIntOrNull()

        // The percentage appears only when pop and pty are both non-empty, pty is not "없음", and
        // pop parses to at least 30. So "25" is hidden and "30" shows as "30%". Visibility is set
        // in both branches so a recycled row never keeps an earlier entry's text showing.
        if (pop.isNullOrEmpty() || item.pty == "없음" || pty.isNullOrEmpty() || integerPop == null || integerPop < 30) {
            holder.popTextView.visibility = View.GONE
        } else {
            holder.popTextView.text =  item.pop + "%"
            holder.popTextView.visibility = View.VISIBLE
        }

        holder.temperatureTextView.text = item.tmp + "°"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        val binding = GolfClubWeatherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeatherViewHolder(binding)
    }

    inner class WeatherViewHolder(binding: GolfClubWeatherItemBinding): RecyclerView.ViewHolder(binding.root) {
        val timeTextView = binding.timeTextView
        val popTextView = binding.popTextView
        val weatherImageView = binding.weatherImageView
        val temperatureTextView = binding.temperatureTextView
    }

}
