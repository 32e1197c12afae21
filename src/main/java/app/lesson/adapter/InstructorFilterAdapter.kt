/*
 * Lists instructor filter chips and an "etc" button, with two separate selections. Toggle items
 * are highlighted against the chosen filter and the other items against the chosen ordering.
 * getItemViewType picks the row layout from each item's category, and onBindViewHolder styles each
 * row from the stored selection state. Taps go to callBack without changing that state. The
 * setters store the new state and redraw every row, so the caller drives all highlighting.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInstructorFilterBinding
import app.binding.MapFilterEtcBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorFilter

/**
 * Items count as the same only when fully equal, so a content change is handled as a removal plus
 * an insertion rather than as an in-place update.
 */
class InstructorFilterAdapter(private val callBack: (filter: InstructorFilter) -> Unit) : ListAdapter<InstructorFilter, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<InstructorFilter>() {
        override fun areItemsTheSame(oldItem: InstructorFilter, newItem: InstructorFilter): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: InstructorFilter, newItem: InstructorFilter): Boolean {
            return oldItem == newItem
        }
    }
) {

    // This is compared with toggle items in onBindViewHolder and starts from
    // InstructorFilter.default().
    private var selectedFilter: InstructorFilter = InstructorFilter.default()
    // This is compared only with non-toggle items and kept apart from selectedFilter, so choosing
    // an ordering does not clear the chosen filter.
    private var selectedOrder: InstructorFilter = InstructorFilter.getDefaultOrdering()
    // This sets only the selected state of the etc button's image.
    private var etcSelected: Boolean = false

    // These are the values returned by getItemViewType and checked in onCreateViewHolder.
    companion object {
        val VIEW_TYPE_INSTRUCTOR_TEAM_FILTER = 1
        val VIEW_TYPE_ETC = 2
    }

    // For example, category "etc" gives VIEW_TYPE_ETC, while a null category or any other string
    // gives VIEW_TYPE_INSTRUCTOR_TEAM_FILTER.
    override fun getItemViewType(position: Int): Int {
        return getItem(position)
            .let { it.category?.let { category -> if (category == "etc") VIEW_TYPE_ETC else VIEW_TYPE_INSTRUCTOR_TEAM_FILTER } ?: VIEW_TYPE_INSTRUCTOR_TEAM_FILTER }
    }

    // Any view type other than VIEW_TYPE_INSTRUCTOR_TEAM_FILTER gets the etc layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_INSTRUCTOR_TEAM_FILTER) {
            val binding = ItemInstructorFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return FilterViewHolder(binding)
        } else {
            val binding = MapFilterEtcBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return EtcViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterViewHolder) {
            val filter = getItem(position)

            // Selection state and typeface are set on both paths, so a recycled row drops the
            // previous item's look. A match gets the medium typeface and every other row the
            // regular one.
            if (filter.isToggle) {
                val match: Boolean = filter == selectedFilter
                holder.filterTextView.isSelected = match
                holder.filterContainer.isSelected = match
                holder.filterTextView.typeface = if (match) {
                    AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
                } else {
                    AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
                }
            } else {
                val match: Boolean = filter == selectedOrder
                holder.filterTextView.isSelected = match
                holder.filterContainer.isSelected = match
                holder.filterTextView.typeface = if (match) {
                    AppUtils.getSpoqaMediumTypeFace(holder.itemView.context)
                } else {
                    AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
                }
            }

            // A non-empty image string shows the image in place of the text. A null or empty one
            // falls back to the text label.
            filter.filter_image?.let {
                if (it.isNotEmpty()) {
                    Glide.with(holder.itemView.context).load(filter.filter_image).into(holder.filterImageView)
                    holder.filterTextView.visibility = View.GONE
                    holder.filterImageView.visibility = View.VISIBLE
                } else {
                    holder.filterImageView.visibility = View.GONE
                    // Toggle items show name and the others show displayText. A null value becomes
                    // an empty label.
                    val text = if (filter.isToggle) filter.name ?: "" else filter.displayText ?: ""
                    holder.filterTextView.text = text
                    holder.filterTextView.visibility = View.VISIBLE
                }
            } ?: run {
                holder.filterImageView.visibility = View.GONE
                val text = if (filter.isToggle) filter.name ?: "" else filter.displayText ?: ""
                holder.filterTextView.text = text
                holder.filterTextView.visibility = View.VISIBLE
            }
            // This stores the item in the holder, so the click listener set once in the
            // constructor reports whichever item the recycled holder now shows.
            holder.setInstructorFilter(filter)
        } else if (holder is EtcViewHolder) {
            val filter = getItem(position)
            holder.imageView.isSelected = etcSelected
            // Unlike FilterViewHolder, the etc button's listener is re-created on each bind to
            // capture the current item.
            holder.imageView.setOnClickListener { invokeCallback(filter, it) }
        }
    }

    private fun invokeCallback(filter: InstructorFilter, view: View) {
        callBack.invoke(filter)
    }

    inner class FilterViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

        val filterContainer: ConstraintLayout
        val filterTextView: TextView
        val filterImageView: ImageView
        /**
         * This is null until the first bind, and a click before then reports nothing.
         */
        private var instructorFilter: InstructorFilter? = null

        constructor(binding: ItemInstructorFilterBinding): super(binding.root) {
            filterContainer = binding.filterContainer
            filterTextView = binding.filterTextView
            filterImageView = binding.filterImageView
            filterContainer.setOnClickListener(this)
        }

        /**
         * Only clicks from filterContainer are forwarded to callBack.
         */
        override fun onClick(view: View?) {
            instructorFilter?.let {
                when (view?.id) {
                    R.id.filterContainer -> callBack.invoke(it)
                }
            }
        }

        fun setInstructorFilter(instructorFilter: InstructorFilter) {
            this.instructorFilter = instructorFilter
        }
    }

    inner class EtcViewHolder : RecyclerView.ViewHolder {

        val imageView: ImageView

        constructor(binding: MapFilterEtcBinding): super(binding.root) {
            imageView = binding.imageView
        }
    }

    // Each setter stores its value and calls notifyDataSetChanged, because the previously and
    // newly highlighted rows are not tracked by position.
    fun setEtcSelected(etcSelected: Boolean) {
        this.etcSelected = etcSelected
        notifyDataSetChanged()
    }

    // This affects only rows whose isToggle is true.
    fun setSelectedInstructorFilter(instructorFilter: InstructorFilter) {
        this.selectedFilter = instructorFilter
        notifyDataSetChanged()
    }

    // This affects only rows whose isToggle is false.
    fun setSelectedInstructorOrder(instructorOrder: InstructorFilter) {
        this.selectedOrder = instructorOrder
        notifyDataSetChanged()
    }
}
