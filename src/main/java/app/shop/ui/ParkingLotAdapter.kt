/*
 * Shows parking-lot photos from a list of strings, each loaded into a MediaImageView by setImage.
 * A tap on a photo reports that row's position to the constructor callback, which the holder
 * receives on each bind.
 */
package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemParkingLotPhotoBinding

import app.quaberex.util.ItemDiffCallback

import com.melterio.quaberex.view.MediaImageView

class ParkingLotAdapter(private val clickCallBack: (itemPosition: Int) -> Unit) : ListAdapter<String, ParkingLotAdapter.ParkingLotViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingLotViewHolder {
        val binding = ItemParkingLotPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ParkingLotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParkingLotViewHolder, position: Int) {
        val item = getItem(position)

        holder.parkingLotImageView.setImage(item, true)
        // The callback gets the holder's current adapter position when clicked.
        holder.setItemPosition(position, clickCallBack)
    }

    inner class ParkingLotViewHolder(binding: ItemParkingLotPhotoBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val parkingLotImageView: MediaImageView = binding.parkingLotImageView
        private var itemPosition = -1
        private var callBack: ((itemPosition: Int) -> Unit)? = null

        init {
            parkingLotImageView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Reading the position at click time, rather than the one saved on bind, keeps it
            // correct after items shift without a rebind. NO_POSITION, such as while the holder is
            // being removed, skips the callback.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            callBack?.invoke(position)
        }

        /**
         * Runs on every bind, so a recycled holder always carries the current callback.
         */
        fun setItemPosition(itemPosition: Int, clickCallBack: (itemPosition: Int) -> Unit) {
            this.itemPosition = itemPosition
            this.callBack = clickCallBack
        }
    }
}
