/*
 * Shows search suggestions in a RecyclerView, picking one of five row layouts per item and
 * colouring the first match of the typed query in each row's name. getItemViewType maps each
 * Suggest's type to a view-type int, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Two adapter fields are shared by every bind: query, set by setItems,
 * and location, set by setLocation; setItems triggers no rebind, while setLocation rebinds every
 * row. Clickable holders keep their current Suggest and callback from setItem and pass the Suggest
 * to the callback when their container is tapped.
 */
package search

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerSuggestItemBinding
import app.binding.ItemInstructorSuggestOnSearchBinding
import app.binding.ItemShopSuggestOnSearchBinding
import app.binding.LocationSuggestItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.SuggestDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Suggest
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.request.RequestOptions

/**
 * searchCallBack receives the Suggest of whichever location, shop or instructor row the user taps;
 * divider rows never call it.
 */
class SuggestAdapter(private val searchCallBack: (Suggest) -> Unit, private val interactive: Boolean = true) :
    ListAdapter<Suggest, SuggestAdapter.BaseViewHolder>(SuggestDiffCallback()) {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. shopViewType
     * has no branch of its own there, so it reaches the else branch and gets a ShopCdnViewHolder.
     */
    private val dividerViewType = 0
    private val locationViewType = 1
    private val shopViewType = 2
    private val instructorViewType = 3
    private val drivingRangeViewType = 4
    /**
     * Null until setLocation is called; while null, no row shows a distance. Its two values go to
     * calculationByDistance ahead of the item's latitude and longitude.
     */
    private  var location: Pair<Double, Double>? = null
    /**
     * Text matched against each row's name for highlighting; empty until setItems is called.
     */
    private var query: String = ""
    /**
     * Common supertype that lets the adapter use one holder type; onBindViewHolder picks the
     * concrete subclass with a when.
     */
    inner abstract class BaseViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The when has no else branch, so only the four holder subclasses below get bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is ShopViewHolder -> {
                // The match is case-sensitive and only the first occurrence is coloured. For
                // "Central Park" with query "Park", indexOf gives 8 and the span covers 8 to 12.
                // An empty query also passes contains and gives a zero-length span at 0.
                if (data.text.contains(query)) {
                    val ss = SpannableStringBuilder(data.text)
                    val index = data.text.indexOf(query)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.color415fce)),
                        index,
                        index + query.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.shopNameTextView.text = ss
                } else {
                    holder.shopNameTextView.text = data.text
                }
                // Distance text is only written when a location has been set and the item has both
                // coordinates. Otherwise the view is left empty.
                holder.shopDistanceTextView.text = ""
                location?.let {
                    if (data?.latitude != null && data?.longitude != null) {
                        val distance =
                            AppUtils.calculationByDistance(it.first, it.second, data.latitude!!, data.longitude!!)
                        // Formatted with the default locale to one decimal place, so a distance of
                        // 3.456 becomes "3.5km".
                        val distanceText = "${String.format("%.1f", distance)}km"
                        holder.shopDistanceTextView.text = distanceText
                    }
                }
                // Written on every bind, with an empty string for a null address, so a recycled
                // row never keeps a previous item's address.
                holder.shopAddressTextView.text = data.address?:""
                // Both branches set visibility, because a recycled holder may still have the other
                // state from an earlier item.
                if (!data.brand.isNullOrEmpty()) {
                    holder.brandTextView.visibility = View.VISIBLE
                    holder.brandTextView.text = data.brand
                } else {
                    holder.brandTextView.visibility = View.GONE
                }
                // Loads data.image as given, centre-cropped and sized to 200 by 200 pixels.
                Glide.with(holder.itemView.context)
                    .load(data.image)
                    .apply(RequestOptions().centerCrop())
                    .override(200, 200)
                    .into(holder.shopImageView)
                // Clips the image to the view's outline, which comes from its background.
                holder.shopImageView.clipToOutline = true
                holder.setItem(data, searchCallBack)

            }
            is ShopCdnViewHolder -> {
                // Reads the same item as the outer data; this local shadows it inside the branch.
                val data = getItem(position)
                if (data.text.contains(query)) {
                    val ss = SpannableStringBuilder(data.text)
                    val index = data.text.indexOf(query)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.color415fce)),
                        index,
                        index + query.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.shopNameTextView.text = ss
                } else {
                    holder.shopNameTextView.text = data.text
                }
                // Cleared first so a recycled row loses an old distance when this item has no
                // coordinates or no location is set yet.
                holder.shopDistanceTextView.text = ""
                location?.let {
                    if (data?.latitude != null && data?.longitude != null) {
                        val distance =
                            AppUtils.calculationByDistance(it.first, it.second, data.latitude!!, data.longitude!!)
                        val distanceText = "${String.format("%.1f", distance)}km"
                        holder.shopDistanceTextView.text = distanceText
                    }
                }
                holder.shopAddressTextView.text = data.address?:""
                // brand holds comma-separated shop types, shown joined by " | "
                val shopTypes = data.brand?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    ?.map { AppUtils.getShopType(it) }
                // reduce throws on an empty list, so this check is required. Without types the
                // brand text is cleared.
                if (!shopTypes.isNullOrEmpty()) {
                    // Joins the mapped types in order; for two types x and y the text is "x | y",
                    // and a single type is shown unchanged.
                    holder.brandTextView.text = shopTypes.reduce { acc, type -> "$acc | $type" }
                } else {
                    holder.brandTextView.text = ""
                }
                // The stored image value is a path appended to IntentExtras.CDN_URL, unlike the
                // ShopViewHolder branch, which loads the value directly.
                Glide.with(holder.itemView.context)
                    .load(IntentExtras.CDN_URL + data.image)
                    .apply(RequestOptions().centerCrop())
                    .override(200, 200)
                    .into(holder.shopImageView)
                holder.shopImageView.clipToOutline = true
                holder.setItem(data, searchCallBack)
            }
            is LocationViewHolder -> {
                val data = getItem(position)
                if (data.text.contains(query)) {
                    val ss = SpannableStringBuilder(data.text)
                    val index = data.text.indexOf(query)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.color415fce)),
                        index,
                        index + query.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.locationTextView.text = ss
                } else {
                    holder.locationTextView.text = data.text
                }
                // Location rows have only a name and a distance; there is no image or address to
                // bind.
                holder.locationDistanceTextView.text = ""
                location?.let {
                    if (data?.latitude != null && data?.longitude != null) {
                        val distance =
                            AppUtils.calculationByDistance(it.first, it.second, data.latitude!!, data.longitude!!)
                        val distanceText = "${String.format("%.1f", distance)}km"
                        holder.locationDistanceTextView.text = distanceText
                    }
                }
                holder.setItem(data, searchCallBack)
            }
            is DividerViewHolder -> {
                // Divider rows show only the item's text; they get no highlight, distance or click
                // handling.
                holder.dividerSuggestTextView.text = getItem(position).text
            }
            is InstructorViewHolder -> {
                val data = getItem(position)
                if (data.text.contains(query)) {
                    val ss = SpannableStringBuilder(data.text)
                    val index = data.text.indexOf(query)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.color415fce)),
                        index,
                        index + query.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.instructorNameTextView.text = ss
                } else {
                    holder.instructorNameTextView.text = data.text
                }
                holder.instructorDistanceTextView.text = ""
                location?.let {
                    if (data?.latitude != null && data?.longitude != null) {
                        val distance =
                            AppUtils.calculationByDistance(it.first, it.second, data.latitude!!, data.longitude!!)
                        val distanceText = "${String.format("%.1f", distance)}km"
                        holder.instructorDistanceTextView.text = distanceText
                    }
                }
                // The address goes through AppUtils.cutAddressText before display, unlike the shop
                // rows, which show it as stored.
                holder.instructorAddressTextView.text = AppUtils.cutAddressText(data.address)
                // No crop or size override is applied here, unlike the shop images.
                Glide.with(holder.itemView.context)
                    .load("${data.image}")
                    .into(holder.instructorProfileImageView)
                holder.setItem(data, searchCallBack)
            }
        }
    }

    /**
     * Shop and driving-range rows share one layout but differ in holder class. DRIVING_RANGE gets
     * ShopViewHolder, with a direct image URL and the brand as a single label. Every type not
     * listed, including shopViewType, gets ShopCdnViewHolder, with a CDN image and brand split
     * into shop types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            dividerViewType -> {
                DividerViewHolder(
                    DividerSuggestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            locationViewType -> {
                LocationViewHolder(
                    LocationSuggestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            instructorViewType -> {
                InstructorViewHolder(
                    ItemInstructorSuggestOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            drivingRangeViewType -> {
                ShopViewHolder(
                    ItemShopSuggestOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                ShopCdnViewHolder(
                    ItemShopSuggestOnSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

        }
    }

    /**
     * SHOP maps to 2, DIVIDER to 0, INSTRUCTOR to 3 and DRIVING_RANGE to 4. Every other
     * SuggestType falls to 1 and is shown as a location row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            SuggestType.SHOP -> {
                shopViewType
            }
            SuggestType.DIVIDER -> {
                dividerViewType
            }
            SuggestType.INSTRUCTOR-> {
                instructorViewType
            }
            SuggestType.DRIVING_RANGE-> {
                drivingRangeViewType
            }
            else -> {
                locationViewType
            }
        }
    }

    /**
     * Stores the query without notifying the adapter, so visible rows keep their old highlight
     * until they are bound again. Callers need to set it before submitting or refreshing the list
     * that matches it.
     */
    fun setItems(text: String) {
        query = text
    }

    /**
     * notifyDataSetChanged rebinds every row, so distances appear at once on rows already on
     * screen.
     */
    fun setLocation(location: Pair<Double, Double>) {
        this.location = location
        notifyDataSetChanged()
    }
    /**
     * No click listener is attached, so divider rows cannot trigger searchCallBack.
     */
    inner class DividerViewHolder(binding: DividerSuggestItemBinding) : BaseViewHolder(binding) {
        val dividerSuggestTextView = binding.dividerSuggestTextView

    }


    /**
     * The listener is attached once in init, while setItem replaces suggest and callback on every
     * bind, so a recycled row reports the item it currently shows.
     */
    inner class LocationViewHolder(binding: LocationSuggestItemBinding) : BaseViewHolder(binding),
        View.OnClickListener {
        /**
         * Null until the first setItem call; a tap before then does nothing.
         */
        private var suggest: Suggest? = null
        private var callback: ((Suggest) -> Unit)? = null
        val locationTextView = binding.locationTextView
        val locationDistanceTextView = binding.locationDistanceTextView
        val container = binding.locationContainer
        override fun onClick(view: View?) {
            // Copied into locals so the null checks smart-cast; the mutable properties could not
            // be smart-cast directly.
            val callback = callback
            val suggest = suggest
            if (callback != null && suggest != null) {
                callback.invoke(suggest)
            }
        }

        init {
            container.setOnClickListener(this)
        }

        fun setItem(suggest: Suggest, searchCallBack: (Suggest) -> Unit) {
            this.suggest = suggest
            this.callback = searchCallBack
        }
    }

    /**
     * Used for DRIVING_RANGE rows; click handling works the same way as in LocationViewHolder.
     */
    inner class ShopViewHolder(binding: ItemShopSuggestOnSearchBinding) : BaseViewHolder(binding),
        View.OnClickListener {
        private var suggest: Suggest? = null
        private var callback: ((Suggest) -> Unit)? = null
        val shopImageView = binding.shopImageView
        val brandTextView = binding.brandTextView
        val shopNameTextView = binding.shopNameTextView
        val shopDistanceTextView = binding.shopDistanceTextView
        val shopAddressTextView = binding.shopAddressTextView
        val container = binding.shopContainer
        override fun onClick(view: View?) {
            val callback = callback
            val suggest = suggest
            if (callback != null && suggest != null) {
                callback.invoke(suggest)
            }
        }

        init {
            container.setOnClickListener(this)
        }

        fun setItem(suggest: Suggest, searchCallBack: (Suggest) -> Unit) {
            this.suggest = suggest
            this.callback = searchCallBack
        }
    }
    /**
     * Used for SHOP rows and any type that reaches the else branch of onCreateViewHolder. Its
     * views and click handling match ShopViewHolder, and only the bind step differs.
     */
    inner class ShopCdnViewHolder(binding: ItemShopSuggestOnSearchBinding) : BaseViewHolder(binding), View.OnClickListener {
        private var suggest: Suggest? = null
        private var callback: ((Suggest) -> Unit)? = null
        val shopImageView = binding.shopImageView
        val brandTextView = binding.brandTextView
        val shopNameTextView = binding.shopNameTextView
        val shopDistanceTextView = binding.shopDistanceTextView
        val shopAddressTextView = binding.shopAddressTextView
        val container = binding.shopContainer
        override fun onClick(view: View?) {
            val callback = callback
            val suggest = suggest
            if (callback != null && suggest != null) {
                callback.invoke(suggest)
            }
        }

        init {
            container.setOnClickListener(this)
        }

        fun setItem(suggest: Suggest, searchCallBack: (Suggest) -> Unit) {
            this.suggest = suggest
            this.callback = searchCallBack
        }
    }

    /**
     * Holds the instructor row's views. Taps reach searchCallBack the same way as in the other
     * clickable holders, once setItem has been called.
     */
    inner class InstructorViewHolder(binding: ItemInstructorSuggestOnSearchBinding) : BaseViewHolder(binding),
        View.OnClickListener {
        private var suggest: Suggest? = null
        private var callback: ((Suggest) -> Unit)? = null
        val instructorProfileImageView = binding.instructorProfileImageView
        val instructorNameTextView = binding.instructorNameTextView
        val instructorDistanceTextView = binding.instructorDistanceTextView
        val container = binding.instructorContainer
        val instructorAddressTextView = binding.instructorAddressTextView

        override fun onClick(view: View?) {
            val callback = callback
            val suggest = suggest
            if (callback != null && suggest != null) {
                callback.invoke(suggest)
            }
        }

        init {
            container.setOnClickListener(this)
        }

        fun setItem(suggest: Suggest, searchCallBack: (Suggest) -> Unit) {
            this.suggest = suggest
            this.callback = searchCallBack
        }
    }
}
