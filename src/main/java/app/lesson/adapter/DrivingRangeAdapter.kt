/*
 * A RecyclerView list adapter that draws three kinds of rows from one list of LessonDrivingRange
 * entries: section titles, shop cards and a "request to open a shop" vote row. getItemViewType
 * picks the kind from each entry's flags, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills the views. Tapping a shop card passes its shop id to callBack. Tapping
 * the vote row sets the adapter-wide requestOpened flag once, calls requestCallBack and redraws
 * every row, and setting showDivider redraws every row too.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDrivingRangeListTitleBinding
import app.binding.LessonDrivingRangeBinding
import app.binding.LessonDrivingRangeRequestOpenShopBinding
import app.quaberex.util.LessonDrivingRangeDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.bumptech.glide.request.RequestOptions
import ui.adapter2.TimeAdapter

/**
 * List diffing is handed to LessonDrivingRangeDiffCallback. Vote-row taps can invoke
 * requestCallBack only once per adapter instance, because it is guarded by requestOpened.
 */
class DrivingRangeAdapter(
    private val callBack: (shopId: String) -> Unit,
    private val requestCallBack: () -> Unit
): ListAdapter<LessonDrivingRange, RecyclerView.ViewHolder>(LessonDrivingRangeDiffCallback()) {

    /**
     * Every vote row in this adapter shares this flag. Nothing here sets it back to false, so
     * after the first tap all vote rows show the finished state, even after a new list is
     * submitted.
     */
    private var requestOpened = false

    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder matches on them. Any value
         * other than title or shop card gets the vote-row layout.
         */
        val VIEW_TYPE_LESSON_DRIVING_RANGE = 0
        val VIEW_TYPE_REQUEST_OPEN_SHOP = 1
        val VIEW_TYPE_TITLE = 2
    }

    /**
     * Only vote rows read this. The setter rebinds every row through notifyDataSetChanged, even
     * when the value has not changed.
     */
    var showDivider = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The title flag is checked first, so an entry marked as both a title and a vote row renders
     * as a title. A null isTitleHolder counts as not a title.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).isTitleHolder == true -> {
                VIEW_TYPE_TITLE
            }
            getItem(position).isRequestOpenShop -> {
                VIEW_TYPE_REQUEST_OPEN_SHOP
            }
            else -> {
                VIEW_TYPE_LESSON_DRIVING_RANGE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding dispatches on the holder's class, so it follows whichever holder
        // onCreateViewHolder built for the row's view type.
        when (holder) {
            is TitleViewHolder -> {
                holder.titleTextView.text = getItem(position).title
            }
            is LessonViewHolder -> {
                val row = getItem(position)
                val prices = row.prices
                // The credit price shows only when a cheapest per-visit credit exists, and
                // otherwise the subscribe label takes its place. Both visibilities are set on
                // every bind because holders are recycled between rows.
                if (prices?.once_period_cheapest_credit != null) {
                    holder.priceTextView.text = "${prices.once_period_cheapest_credit} 크레딧"
                    holder.priceTextView.visibility = View.VISIBLE
                    holder.subscribeTextView.visibility = View.GONE
                } else {
                    holder.priceTextView.visibility = View.GONE
                    holder.subscribeTextView.visibility = View.VISIBLE
                }
                // glide
                Glide.with(holder.itemView.context)
                    .load(row.shop_image_title)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.shopImageView)

                // title
                holder.shopNameTextView.text = row.shop_name

                // score
                if (row.reviewcnt != 0) {
                    // A review count of zero hides the whole score block, so a point value is
                    // never shown without reviews.
                    holder.scoreContainer.visibility = View.VISIBLE
                    holder.shopPointTextView.text = "${row.point}"
                    holder.reviewCountTextView.text = "(${row.reviewcnt})"
                } else {
                    holder.scoreContainer.visibility = View.GONE
                }

                // type
                holder.simulatorTextView.text =
                    "${row.dr_type ?: ""} ${row.shop_machine ?: ""}".trim()

                // address
                var distanceString = ""
                try {
                    val distanceDouble = row.distance.toDouble()
                    distanceString = if (distanceDouble >= 1.0) {
                        ", ${row.distance}km"
                    } else {
                        ", ${(distanceDouble * 1000).toInt()}m"
                    }
                } catch (e: NumberFormatException) {
                }
                // The short address is split on single spaces. With three or more parts, only the
                // second and third are kept: "A B C D" gives "B C". With fewer parts the whole
                // short address is used, and a null address gives an empty string.
                val subLocations = row.shop_addr_short?.split(" ") ?: emptyList()
                val address = if (subLocations.size >= 3) {
                    subLocations
                        .subList(1, 3)
                        .reduce { acc, s -> "$acc $s" }
                } else {
                    row.shop_addr_short ?: ""
                }
                holder.addressAndDistanceTextView.text = "$address$distanceString"

                // time
                if (row.immediate_bookable == true) {
                    holder.immediateBookImageView.visibility = View.VISIBLE
                } else {
                    holder.immediateBookImageView.visibility = View.GONE
                }
                // The time strip needs both the bookable flag and a non-empty table. A new
                // horizontal LinearLayoutManager and TimeAdapter are created on every bind, and
                // the TimeAdapter gets an empty lambda.
                if (
                    row.immediate_bookable == true
                    && row.immediate_book_table.isNullOrEmpty().not()
                ) {
                    holder.immediateTimeRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                        holder.immediateTimeRecyclerView.context,
                        androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    val timeAdapter = TimeAdapter({})
                    timeAdapter.submitList(row.immediate_book_table)
                    holder.immediateTimeRecyclerView.adapter = timeAdapter
                    holder.immediateTimeRecyclerView.visibility = View.VISIBLE
                } else {
                    holder.immediateTimeRecyclerView.visibility = View.GONE
                }

                // lesson text
                if (row.has_lesson_price == true) {
                    holder.lessonTextView.visibility = View.VISIBLE
                } else {
                    holder.lessonTextView.visibility = View.GONE
                }

                // container click listener
                holder.container.setOnClickListener {
                    // Taps on a card whose shop_id is null do nothing. The listener captures the
                    // row from this bind, so a later rebind replaces it with the new row's id.
                    row.shop_id?.let { shopId ->
                        callBack(shopId)
                    }
                }
            }
            is RequestOpenViewHolder -> {
                // Every style choice on this row depends on requestOpened. Before the vote it
                // shows the outlined background, dark text and stroked check icon. After the vote
                // it shows the filled background, accent text and filled check icon.
                holder.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
                holder.requestOpenShopContainer.setBackgroundResource(
                    if (!requestOpened) {
                        R.drawable.background_4dp_rounded_stroke_d9dfed_1dp
                    } else {
                        R.drawable.background_4dp_rounded_f0f4f8_stroke_d9dfed_1dp
                    }
                )
                holder.requestOpenShopTextView.text = if (!requestOpened) "지금 보고 있는 동네에 투표하기" else "투표 완료!"
                holder.requestOpenShopTextView.setTextColor(
                    ResourcesCompat.getColor(
                        holder.itemView.context.resources,
                        if (!requestOpened) {
                            R.color.color42484c
                        } else {
                            R.color.color415fce
                        },
                        null
                    )
                )
                Glide.with(holder.itemView.context)
                    .load(
                        if (!requestOpened) {
                            R.drawable.ic_check_circle_stroke_282b2d
                        } else {
                            R.drawable.ic_check_circle_fill_6d8ff5
                        }
                    )
                    .into(holder.requestOpenCheckBoxImageView)

                // listener
                holder.itemView.setOnClickListener {
                    // This guard makes the callback fire only on the first tap. Elevation is set
                    // directly on the tapped card and is not restored by binding.
                    // notifyDataSetChanged then rebinds all rows so every vote row picks up the
                    // new state.
                    if (!requestOpened) {
                        holder.cardView.cardElevation = 0f
                        requestOpened = true
                        requestCallBack.invoke()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Each binding is inflated with attachToParent false, because RecyclerView attaches the item
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_TITLE) {
            return TitleViewHolder(
                ItemDrivingRangeListTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        if (viewType == VIEW_TYPE_LESSON_DRIVING_RANGE) {
            return LessonViewHolder(
                LessonDrivingRangeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        return RequestOpenViewHolder(
            LessonDrivingRangeRequestOpenShopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Caches the shop-card views from the binding so that onBindViewHolder can reach them on each
     * recycle.
     */
    inner class LessonViewHolder(binding: LessonDrivingRangeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val shopImageView: ImageView = binding.shopImageView
        val shopNameTextView: TextView = binding.shopNameTextView
        val scoreContainer: LinearLayout = binding.scoreContainer
        val shopPointTextView: TextView = binding.shopPointTextView
        val reviewCountTextView: TextView = binding.reviewCountTextView
        val simulatorTextView: TextView = binding.simulatorTextView
        val addressAndDistanceTextView: TextView = binding.addressAndDistanceTextView
        val immediateTimeRecyclerView: RecyclerView = binding.immediateTimeRecyclerView
        val lessonTextView: TextView = binding.lessonTextView
        val immediateBookImageView: ImageView = binding.immediateBookImageView
        val subscribeTextView: TextView = binding.subscribeTextView
        val priceTextView:TextView = binding.priceTextView
    }

    inner class TitleViewHolder(binding: ItemDrivingRangeListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.titleTextView
    }

    /**
     * The vote row's card, container, text, icon and divider are each restyled in onBindViewHolder
     * from requestOpened and showDivider.
     */
    inner class RequestOpenViewHolder(binding: LessonDrivingRangeRequestOpenShopBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val divider: LinearLayout = binding.divider
        val requestOpenShopContainer: ConstraintLayout = binding.requestOpenShopContainer
        val requestOpenShopTextView: TextView = binding.requestOpenShopTextView
        val requestOpenCheckBoxImageView: ImageView = binding.requestOpenCheckBoxImageView
        val cardView: CardView = binding.cardView
    }
}
