/*
 * Lists user areas from a submitted list, diffed by the given callback, and reports a tapped area
 * to the constructor callback. Each holder stores the area and callback at bind time, and the
 * click listener set once at creation reads them back, so a tap acts on the row's latest bound
 * area.
 */
package search

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMapSearchAreaBinding
import app.quaberex.util.AreaDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.UserArea

class AreaAdapter(private val callBack: (UserArea) -> Unit) : ListAdapter<UserArea, AreaAdapter.AreaViewHolder>(AreaDiffCallback()) {

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val area = getItem(position)

        // One fixed name gets the add icon and its own text color. A null name never matches this
        // literal and takes the else branch.
        if(area.name == "자주 가는 동네") {
            holder.addImageView.visibility = View.VISIBLE
            holder.areaTextView.setTextColor(Color.parseColor("#b6bcbf"))
        }
        else {
            // Both branches set the icon and the color because a recycled holder would otherwise
            // keep the look of a row it showed before.
            holder.addImageView.visibility = View.GONE
            holder.areaTextView.setTextColor(Color.parseColor("#42484c"))
        }

        holder.areaTextView.text = area.name ?: ""

        holder.setUserArea(area, callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        return AreaViewHolder(ItemMapSearchAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class AreaViewHolder(binding: ItemMapSearchAreaBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val addImageView: ImageView = binding.addImageView
        val areaTextView: TextView = binding.areaTextView
        private var userArea: UserArea? = null
        private var callBack: ((UserArea) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        /**
         * Before the first bind userArea is null, so a tap does nothing, and an id other than the
         * container is ignored.
         */
        override fun onClick(view: View?) {
            when(view?.id) {
                R.id.container -> userArea?.let { callBack?.invoke(it) }
            }
        }

        fun setUserArea(userArea: UserArea, callBack: (UserArea) -> Unit) {
            this.userArea = userArea
            this.callBack = callBack
        }
    }
}
