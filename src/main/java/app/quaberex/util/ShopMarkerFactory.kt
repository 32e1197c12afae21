/*
 * Builds map markers for shops by filling one of eight pre-inflated marker layouts and rendering
 * it into the marker's icon. The constructor inflates every layout once, a first form for
 * unselected shops and a second for selected ones across the D, UM, P and immediate P layouts, and
 * keeps their child views in fields. convertShopToMarker turns a Shop into flat arguments for
 * createMarker. createMarker picks a layout from shop type, selection and isImmediate, writes
 * price, machine icons, like, coupon and sales-build details into the shared views, then renders
 * them with MarkerIconRenderer and sets anchor and z-index. Because every call reuses the same
 * views, each call must set every element it shows or hides, and each render must finish before
 * the next call changes them.
 */
package app.quaberex.util

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.lesson.adapter.MarkerIconRenderer
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

/**
 * Holds one inflated view tree per marker variant for the factory's whole lifetime. appContext is
 * used for inflation, colors and Glide, and it is cast to Activity on every render, so the
 * constructor must receive an Activity; any other Context makes marker creation throw
 * ClassCastException.
 */
class ShopMarkerFactory(private val appContext: Context) {

    /**
     * Unselected D layout and its children, rewritten by each unselected D call. In this group and
     * every other, the name tag, label and connected fields are assigned only in sales builds and
     * stay null otherwise, so every ?. call on them does nothing there.
     */
    private var dShopMarkerView: View? = null
    private var dShopBackgroundImage: ImageView? = null
    private var dShopSimulatorImage: ImageView? = null
    private var dShopFirstSimulatorImage: ImageView? = null
    private var dShopSecondSimulatorImage: ImageView? = null
    private var dShopLikeButton: ImageView? = null
    private var dShopNameTagContainer: FrameLayout? = null
    private var dShopNameTagText: TextView? = null
    private var dShopLabelImage: ImageView? = null
    private var dShopConnectedImage: CircleImageView? = null

    /**
     * Selected D layout; at bind time it differs from the first D layout only in its background
     * drawable.
     */
    private var secondDShopMarkerView: View? = null
    private var secondDShopBackgroundImage: ImageView? = null
    private var secondDShopSimulatorImage: ImageView? = null
    private var secondDShopFirstSimulatorImage: ImageView? = null
    private var secondDShopSecondSimulatorImage: ImageView? = null
    private var secondDShopLikeButton: ImageView? = null
    private var secondDShopNameTagContainer: FrameLayout? = null
    private var secondDShopNameTagText: TextView? = null
    private var secondDShopLabelImage: ImageView? = null
    private var secondDShopConnectedImage: CircleImageView? = null

    /**
     * Unselected UM layout, used for the user and member shop types; unlike the D layout it has a
     * price text and an immediate badge.
     */
    private var umShopMarkerView: View? = null
    private var umShopBackgroundImage: ImageView? = null
    private var umShopPriceText: TextView? = null
    private var umShopSimulatorImage: ImageView? = null
    private var umShopFirstSimulatorImage: ImageView? = null
    private var umShopSecondSimulatorImage: ImageView? = null
    private var umShopLikeButton: ImageView? = null
    private var umShopImmediateImage: ImageView? = null
    private var umShopNameTagContainer: FrameLayout? = null
    private var umShopNameTagText: TextView? = null
    private var umShopLabelImage: ImageView? = null
    private var umShopConnectedImage: CircleImageView? = null

    /**
     * Selected UM layout; its price text is set to white at bind time and createMarker never
     * changes that color.
     */
    private var secondUmShopMarkerView: View? = null
    private var secondUmShopBackgroundImage: ImageView? = null
    private var secondUmShopPriceText: TextView? = null
    private var secondUmShopSimulatorImage: ImageView? = null
    private var secondUmShopFirstSimulatorImage: ImageView? = null
    private var secondUmShopSecondSimulatorImage: ImageView? = null
    private var secondUmShopLikeButton: ImageView? = null
    private var secondUmShopImmediateImage: ImageView? = null
    private var secondUmShopNameTagContainer: FrameLayout? = null
    private var secondUmShopNameTagText: TextView? = null
    private var secondUmShopLabelImage: ImageView? = null
    private var secondUmShopConnectedImage: CircleImageView? = null

    /**
     * Unselected P layout for P1 and P2 shops that are not immediate; it adds a coupon badge, and
     * createMarker sets its background and price color from the ad flag on every call.
     */
    private var pShopMarkerView: View? = null
    private var pShopBackgroundImage: ImageView? = null
    private var pShopPriceText: TextView? = null
    private var pShopSimulatorImage: ImageView? = null
    private var pShopFirstSimulatorImage: ImageView? = null
    private var pShopSecondSimulatorImage: ImageView? = null
    private var pShopLikeButton: ImageView? = null
    private var pShopCouponImage: ImageView? = null
    private var pShopNameTagContainer: FrameLayout? = null
    private var pShopNameTagText: TextView? = null
    private var pShopLabelImage: ImageView? = null
    private var pShopConnectedImage: CircleImageView? = null

    /**
     * Selected P layout; the selected P branch ignores the ad flag, so this view keeps its
     * selected background and the white price text set at bind time.
     */
    private var secondPShopMarkerView: View? = null
    private var secondPShopBackgroundImage: ImageView? = null
    private var secondPShopPriceText: TextView? = null
    private var secondPShopSimulatorImage: ImageView? = null
    private var secondPShopFirstSimulatorImage: ImageView? = null
    private var secondPShopSecondSimulatorImage: ImageView? = null
    private var secondPShopLikeButton: ImageView? = null
    private var secondPShopCouponImage: ImageView? = null
    private var secondPShopNameTagContainer: FrameLayout? = null
    private var secondPShopNameTagText: TextView? = null
    private var secondPShopLabelImage: ImageView? = null
    private var secondPShopConnectedImage: CircleImageView? = null

    /**
     * Unselected immediate P layout. It comes from its own layout file and uses its own ids for
     * background, price and machine icons, while likeButton, the coupon id and the sales ids match
     * the P layout.
     */
    private var immediatePShopMarkerView: View? = null
    private var immediatePShopBackgroundImage: ImageView? = null
    private var immediatePShopPriceText: TextView? = null
    private var immediatePShopSimulatorImage: ImageView? = null
    private var immediatePShopFirstSimulatorImage: ImageView? = null
    private var immediatePShopSecondSimulatorImage: ImageView? = null
    private var immediatePShopLikeButton: ImageView? = null
    private var immediatePShopCouponImage: ImageView? = null
    private var immediatePShopNameTagContainer: FrameLayout? = null
    private var immediatePShopNameTagText: TextView? = null
    private var immediatePShopLabelImage: ImageView? = null
    private var immediatePShopConnectedImage: CircleImageView? = null

    /**
     * Selected immediate P layout. createMarker also falls back to it for any shop type that
     * matches none of its earlier branches.
     */
    private var secondImmediatePShopMarkerView: View? = null
    private var secondImmediatePShopBackgroundImage: ImageView? = null
    private var secondImmediatePShopPriceText: TextView? = null
    private var secondImmediatePShopSimulatorImage: ImageView? = null
    private var secondImmediatePShopFirstSimulatorImage: ImageView? = null
    private var secondImmediatePShopSecondSimulatorImage: ImageView? = null
    private var secondImmediatePShopLikeButton: ImageView? = null
    private var secondImmediatePShopCouponImage: ImageView? = null
    private var secondImmediatePShopNameTagContainer: FrameLayout? = null
    private var secondImmediatePShopNameTagText: TextView? = null
    private var secondImmediatePShopLabelImage: ImageView? = null
    private var secondImmediatePShopConnectedImage: CircleImageView? = null

    /**
     * Each bind method writes only its own group of fields, so their order does not matter. All
     * eight run eagerly, so constructing the factory inflates eight layouts and starts six Glide
     * background loads; the two D layouts set their backgrounds directly.
     */
    init {
        bindDShopMarkerFirst(appContext)
        bindDShopMarkerSecond(appContext)
        bindUmShopMarkerFirst(appContext)
        bindUmShopMarkerSecond(appContext)
        bindPShopMarkerFirst(appContext)
        bindPShopMarkerSecond(appContext)
        bindImmediatePShopMarkerFirst(appContext)
        bindImmediatePShopMarkerSecond(appContext)
    }

    /**
     * Binds the unselected D layout. Its background is set with setImageResource rather than
     * Glide, so it is in place at once and is never changed again by createMarker.
     */
    private fun bindDShopMarkerFirst(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the view is not attached anywhere and the root's
        // layout_* attributes are not applied; it serves only as the source for rendered icons.
        dShopMarkerView = inflater.inflate(R.layout.layout_d_shop_marker, null)
        dShopBackgroundImage = dShopMarkerView?.findViewById<ImageView?>(R.id.notPartnerMarkerBackgroundImageView)
        dShopLikeButton = dShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)

        dShopBackgroundImage?.setImageResource(R.drawable.marker_dshop_first)
        dShopSimulatorImage = dShopMarkerView?.findViewById<ImageView?>(R.id.simulatorImageView)
        dShopFirstSimulatorImage = dShopMarkerView?.findViewById<ImageView?>(R.id.firstSimulatorImageView)
        dShopSecondSimulatorImage = dShopMarkerView?.findViewById<ImageView?>(R.id.secondSimulatorImageView)

        // Sales-only views are looked up only in sales builds; in other builds these four fields
        // stay null and every later access to them is skipped through ?. calls.
        if (AppUtils.isSalesBuild()) {
            dShopNameTagContainer = dShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            dShopNameTagText = dShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            dShopLabelImage = dShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            dShopConnectedImage = dShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Same steps as bindDShopMarkerFirst on a second inflation of the same layout, with the
     * marker_dshop_second background; createMarker uses it when a default-type shop is selected.
     */
    private fun bindDShopMarkerSecond(context: Context) {
        val inflater = LayoutInflater.from(context)
        secondDShopMarkerView = inflater.inflate(R.layout.layout_d_shop_marker, null)
        secondDShopBackgroundImage = secondDShopMarkerView?.findViewById<ImageView?>(R.id.notPartnerMarkerBackgroundImageView)
        secondDShopLikeButton = secondDShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)

        secondDShopBackgroundImage?.setImageResource(R.drawable.marker_dshop_second)
        secondDShopSimulatorImage = secondDShopMarkerView?.findViewById<ImageView?>(R.id.simulatorImageView)
        secondDShopFirstSimulatorImage = secondDShopMarkerView?.findViewById<ImageView?>(R.id.firstSimulatorImageView)
        secondDShopSecondSimulatorImage = secondDShopMarkerView?.findViewById<ImageView?>(R.id.secondSimulatorImageView)

        if (AppUtils.isSalesBuild()) {
            secondDShopNameTagContainer = secondDShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            secondDShopNameTagText = secondDShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            secondDShopLabelImage = secondDShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            secondDShopConnectedImage = secondDShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Binds the unselected immediate P layout with the immediate-specific ids. The background and
     * price color set here are only a starting state, because every unselected immediate call
     * loads the background again and sets the price color from the ad flag.
     */
    private fun bindImmediatePShopMarkerFirst(context: Context) {
        val inflater = LayoutInflater.from(context)
        immediatePShopMarkerView = inflater.inflate(R.layout.layout_immediate_p_shop_marker, null)
        immediatePShopBackgroundImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopBackgroundImageView)
        immediatePShopLikeButton = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)
        immediatePShopCouponImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.shopDiscountCouponImageView)

        // IMMEDIATE priority and DiskCacheStrategy.ALL match the options the per-call loads in
        // createMarker use for the same drawable.
        immediatePShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_background).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
            ).into(it)
        }

        immediatePShopPriceText = immediatePShopMarkerView?.findViewById<TextView?>(R.id.immediatePriceTextView)
        immediatePShopPriceText?.setTextColor(ContextCompat.getColor(context, R.color.color0f0f0f))
        immediatePShopSimulatorImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopSimulatorImageView)
        immediatePShopFirstSimulatorImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopFirstSimulatorImageView)
        immediatePShopSecondSimulatorImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopSecondSimulatorImageView)

        if (AppUtils.isSalesBuild()) {
            immediatePShopNameTagContainer = immediatePShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            immediatePShopNameTagText = immediatePShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            immediatePShopLabelImage = immediatePShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            immediatePShopConnectedImage = immediatePShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Binds the selected immediate layout with the marker_immediate_second background and white
     * price text. createMarker later loads marker_background_selected into the same view on each
     * call, but never changes the white text color, so that color is the one the selected
     * immediate markers keep.
     */
    private fun bindImmediatePShopMarkerSecond(context: Context) {
        val inflater = LayoutInflater.from(context)
        secondImmediatePShopMarkerView = inflater.inflate(R.layout.layout_immediate_p_shop_marker, null)
        secondImmediatePShopBackgroundImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopBackgroundImageView)
        secondImmediatePShopLikeButton = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)
        secondImmediatePShopCouponImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.shopDiscountCouponImageView)

        secondImmediatePShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_immediate_second).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
            ).into(it)
        }

        secondImmediatePShopPriceText = secondImmediatePShopMarkerView?.findViewById<TextView?>(R.id.immediatePriceTextView)
        secondImmediatePShopPriceText?.setTextColor(ContextCompat.getColor(context, R.color.white))
        secondImmediatePShopSimulatorImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopSimulatorImageView)
        secondImmediatePShopFirstSimulatorImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopFirstSimulatorImageView)
        secondImmediatePShopSecondSimulatorImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.immediatePShopSecondSimulatorImageView)

        if (AppUtils.isSalesBuild()) {
            secondImmediatePShopNameTagContainer = secondImmediatePShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            secondImmediatePShopNameTagText = secondImmediatePShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            secondImmediatePShopLabelImage = secondImmediatePShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            secondImmediatePShopConnectedImage =
                secondImmediatePShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Binds the unselected UM layout. The dark price color set here is final: the UM branches of
     * createMarker write only the price text, never its color.
     */
    private fun bindUmShopMarkerFirst(context: Context) {
        val inflater = LayoutInflater.from(context)
        umShopMarkerView = inflater.inflate(R.layout.layout_u_m_shop_marker, null)
        umShopBackgroundImage = umShopMarkerView?.findViewById<ImageView?>(R.id.shopBackgroundImageView)
        umShopLikeButton = umShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)

        umShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_background).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
            ).into(it)
        }

        umShopPriceText = umShopMarkerView?.findViewById<TextView?>(R.id.priceTextView)
        umShopPriceText?.setTextColor(ContextCompat.getColor(context, R.color.color0f0f0f))
        umShopSimulatorImage = umShopMarkerView?.findViewById<ImageView?>(R.id.simulatorImageView)
        umShopFirstSimulatorImage = umShopMarkerView?.findViewById<ImageView?>(R.id.firstSimulatorImageView)
        umShopSecondSimulatorImage = umShopMarkerView?.findViewById<ImageView?>(R.id.secondSimulatorImageView)
        // Only the UM layouts have an immediate badge; P1 and P2 shops show immediacy by switching
        // to the separate immediate layout instead.
        umShopImmediateImage = umShopMarkerView?.findViewById<ImageView?>(R.id.umShopImmediateImageView)

        if (AppUtils.isSalesBuild()) {
            umShopNameTagContainer = umShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            umShopNameTagText = umShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            umShopLabelImage = umShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            umShopConnectedImage = umShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Same as bindUmShopMarkerFirst with the selected background and white price text;
     * createMarker reloads marker_background_selected on each selected UM call.
     */
    private fun bindUmShopMarkerSecond(context: Context) {
        val inflater = LayoutInflater.from(context)
        secondUmShopMarkerView = inflater.inflate(R.layout.layout_u_m_shop_marker, null)
        secondUmShopBackgroundImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.shopBackgroundImageView)
        secondUmShopLikeButton = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)

        secondUmShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_background_selected).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
            ).into(it)
        }

        secondUmShopPriceText = secondUmShopMarkerView?.findViewById<TextView?>(R.id.priceTextView)
        secondUmShopPriceText?.setTextColor(ContextCompat.getColor(context, R.color.colorffffff))
        secondUmShopSimulatorImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.simulatorImageView)
        secondUmShopFirstSimulatorImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.firstSimulatorImageView)
        secondUmShopSecondSimulatorImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.secondSimulatorImageView)
        secondUmShopImmediateImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.umShopImmediateImageView)

        if (AppUtils.isSalesBuild()) {
            secondUmShopNameTagContainer = secondUmShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            secondUmShopNameTagText = secondUmShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            secondUmShopLabelImage = secondUmShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            secondUmShopConnectedImage = secondUmShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Binds the unselected P layout. The marker_pshop_first image loaded here is only the initial
     * state, since every unselected P call loads marker_background or marker_background_ad over
     * it, and no price color is set here because createMarker sets it per call.
     */
    private fun bindPShopMarkerFirst(context: Context) {
        val inflater = LayoutInflater.from(context)
        pShopMarkerView = inflater.inflate(R.layout.layout_p_shop_marker, null)
        pShopBackgroundImage = pShopMarkerView?.findViewById<ImageView?>(R.id.pShopBackgroundImageView)
        pShopLikeButton = pShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)
        pShopCouponImage = pShopMarkerView?.findViewById<ImageView?>(R.id.shopDiscountCouponImageView)

        pShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_pshop_first).apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE)
            ).into(it)
        }

        pShopPriceText = pShopMarkerView?.findViewById<TextView?>(R.id.priceTextView)
        pShopSimulatorImage = pShopMarkerView?.findViewById<ImageView?>(R.id.pShopSimulatorImageView)
        pShopFirstSimulatorImage = pShopMarkerView?.findViewById<ImageView?>(R.id.pShopFirstSimulatorImageView)
        pShopSecondSimulatorImage = pShopMarkerView?.findViewById<ImageView?>(R.id.pShopSecondSimulatorImageView)

        if (AppUtils.isSalesBuild()) {
            pShopNameTagContainer = pShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            pShopNameTagText = pShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            pShopLabelImage = pShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            pShopConnectedImage = pShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Binds the selected P layout. The white price color must be set here because the selected P
     * branch writes only the text, so this is the color every selected P marker shows.
     */
    private fun bindPShopMarkerSecond(context: Context) {
        val inflater = LayoutInflater.from(context)
        secondPShopMarkerView = inflater.inflate(R.layout.layout_p_shop_marker, null)
        secondPShopBackgroundImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.pShopBackgroundImageView)
        secondPShopLikeButton = secondPShopMarkerView?.findViewById<ImageView?>(R.id.likeButton)
        secondPShopCouponImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.shopDiscountCouponImageView)

        secondPShopBackgroundImage?.let {
            Glide.with(context).load(R.drawable.marker_background_selected).apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE)
            ).into(it)
        }

        secondPShopPriceText = secondPShopMarkerView?.findViewById<TextView?>(R.id.priceTextView)
        secondPShopSimulatorImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.pShopSimulatorImageView)
        secondPShopFirstSimulatorImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.pShopFirstSimulatorImageView)
        secondPShopSecondSimulatorImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.pShopSecondSimulatorImageView)
        secondPShopPriceText?.setTextColor(ContextCompat.getColor(context, R.color.colorffffff))

        if (AppUtils.isSalesBuild()) {
            secondPShopNameTagContainer = secondPShopMarkerView?.findViewById<FrameLayout?>(R.id.nameTagContainer)
            secondPShopNameTagText = secondPShopMarkerView?.findViewById<TextView?>(R.id.nameTagTextView)
            secondPShopLabelImage = secondPShopMarkerView?.findViewById<ImageView?>(R.id.labelImageView)
            secondPShopConnectedImage = secondPShopMarkerView?.findViewById<CircleImageView?>(R.id.connectedImageView)
        }
    }

    /**
     * Picks one of eight shared layouts, fills it from the arguments and sets it as a new Marker's
     * icon. Branches are tested in order: default type split by isSelected, then user or member by
     * isSelected, then P1 or P2 split by isSelected and isImmediate, and a final else for
     * everything left. Every branch works on shared views, so it must run on the UI thread, one
     * call at a time, and must set each element's visibility itself instead of relying on earlier
     * state.
     */
    private fun createMarker(
        latLng: LatLng,
        price: String,
        originalPrice: String?,
        shopMachine: String,
        isSelected: Boolean,
        shopType: String?,
        isPartnerGreen: Boolean,
        isImmediate: Boolean,
        isLiked: Boolean,
        zIndex: Int,
        salesManager: String?,
        label: String?,
        shopConfirmRate: Double?,
        bookingWeekCount: Int?,
        connectStatus: Boolean?,
        hasCoupon: Boolean,
        isMarkerAd: Boolean
    ): Marker {
        val marker = Marker()
        marker.position = latLng
        // This 0 or 1 survives only when the chosen layout's root view is null; otherwise every
        // branch overwrites the z-index after rendering the icon.
        if (isSelected) {
            marker.zIndex = 1
        } else {
            marker.zIndex = 0
        }

        // Example: "1,2," splits to "1", "2" and a trailing empty entry that dropLastWhile
        // removes, giving two entries. An empty string splits to one empty entry and ends as an
        // empty array, which setMachineIcons treats as the no-type case. Empty entries in the
        // middle are kept, so "1,,2" gives three entries.
        val shopMachines = shopMachine.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // When both machine types are listed, only the "2" type icon is shown
        val shouldUseGolfTypeImage = shopMachines.contains("2") && shopMachines.contains("골프존NX")
        // The replacement drops every other entry as well: "2", the other name it checks and "3"
        // together become just "2", so a single icon is drawn.
        val machineTypes: Array<String> = if (shouldUseGolfTypeImage) {
            arrayOf("2")
        } else {
            shopMachines
        }

        // Price is shown in units of 10,000
        var priceText = if (shopType != IntentExtras.SHOP_TYPE_DEFAULT) {
            // Example: price "35000" gives 35000 / 10000 = 3.5, shown as "3.5만". A price that does
            // not parse counts as 0.0. A price below 500, such as 400, gives 0.04, which formats
            // to "0.0". String.format uses Locale.US here so the decimal separator is always a dot,
            // which the "0.0" test below depends on.
            val value = String.format(Locale.US, "%.1f", (price.toDoubleOrNull() ?: 0.0) / 10000)
            // This text also drives z-index: unselected UM, P and immediate P markers showing
            // "오픈전" get no working-hour bonus. A null shopType is not the default type, so it also
            // gets a formatted price, while default-type shops get an empty string that the D
            // branches never display.
            if (value == "0.0") "오픈전" else "${value}만"
        } else {
            ""
        }

        // In sales builds with a confirm rate and a weekly booking count, that count replaces the
        // price. That text never equals "오픈전", so these shops always receive the working-hour
        // z-index bonus below.
        if (AppUtils.isSalesBuild() && shopConfirmRate != null && bookingWeekCount != null) {
            // Example: bookingWeekCount 3 gives "주3회", replacing "3.5만" on UM and P markers. The D
            // layout has no price text, so this has no visible effect on D markers.
            priceText = "주${bookingWeekCount}회"
        }

        // Selected D branch. The D layout has no price text, immediate badge or coupon badge, so
        // priceText, isImmediate, hasCoupon and isMarkerAd do not change how D markers look.
        if (isSelected && shopType == IntentExtras.SHOP_TYPE_DEFAULT) {
            // setMachineIcons sets the visibility of all three machine views on each call, so
            // icons from the previous shop drawn with this layout do not carry over.
            setMachineIcons(machineTypes, secondDShopSimulatorImage, secondDShopFirstSimulatorImage, secondDShopSecondSimulatorImage)

            if (isLiked) {
                secondDShopLikeButton?.visibility = View.VISIBLE
                // The anchor changes only for liked shops; otherwise the marker keeps the anchor a
                // new Marker starts with. The y ratio of 1 puts the icon's bottom edge on the
                // position.
                marker.anchor = PointF(ANCHOR_RATIO_D, 1F)
            } else {
                secondDShopLikeButton?.visibility = View.GONE
            }

            // Sales details: the name tag shows only for a non-empty manager name, and the
            // connected image only when connectStatus is true, so null counts as not connected.
            if (AppUtils.isSalesBuild()) {
                if (!salesManager.isNullOrEmpty()) {
                    secondDShopNameTagContainer?.visibility = View.VISIBLE
                    secondDShopNameTagText?.text = salesManager
                } else {
                    secondDShopNameTagContainer?.visibility = View.GONE
                }

                if (!label.isNullOrEmpty()) {
                    secondDShopLabelImage?.let {
                        // Hiding the badge first matters because the view is shared: without it, a
                        // badge drawn for an earlier shop would stay when the lookup for this
                        // label returns null.
                        it.visibility = View.GONE
                        // Badges skip the disk cache while backgrounds use ALL. The same resource
                        // is used as placeholder, and Glide puts the placeholder into the view
                        // when the request starts, so the badge is already there when the view is
                        // rendered below.
                        AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                            Glide.with(appContext).load(image).placeholder(image)
                                .apply(
                                    RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .priority(Priority.IMMEDIATE)
                                )
                                .into(it)
                            // The view is made visible only when a badge resource is found. If the
                            // lookup returns null, it stays hidden.
                            it.visibility = View.VISIBLE
                        }
                    }
                } else {
                    secondDShopLabelImage?.visibility = View.GONE
                }

                secondDShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
            }

            secondDShopMarkerView?.let {
                // Rendering happens only after every child view has been set; the cast needs
                // appContext to be an Activity. Selected markers get the fixed 300000 rather than
                // the score-based z-index used for unselected markers.
                marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                marker.zIndex = 300000
            }
        } else if (!isSelected && shopType == IntentExtras.SHOP_TYPE_DEFAULT) {
            setMachineIcons(machineTypes, dShopSimulatorImage, dShopFirstSimulatorImage, dShopSecondSimulatorImage)

            if (isLiked) {
                dShopLikeButton?.visibility = View.VISIBLE
                marker.anchor = PointF(ANCHOR_RATIO_D, 1F)
            } else {
                dShopLikeButton?.visibility = View.GONE
            }

            if (AppUtils.isSalesBuild()) {
                if (!salesManager.isNullOrEmpty()) {
                    dShopNameTagContainer?.visibility = View.VISIBLE
                    dShopNameTagText?.text = salesManager
                } else {
                    dShopNameTagContainer?.visibility = View.GONE
                }
                dShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
            }

            if (!label.isNullOrEmpty()) {
                dShopLabelImage?.let {
                    it.visibility = View.GONE
                    AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                        Glide.with(appContext).load(image).placeholder(image)
                            .apply(
                                RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .priority(Priority.IMMEDIATE)
                            )
                            .into(it)
                        it.visibility = View.VISIBLE
                    }
                }
            } else {
                dShopLabelImage?.visibility = View.GONE
            }

            dShopMarkerView?.let {
                marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                // Example: zIndex 40 for a liked shop gives 40 + ZINDEX_LIKE_DIFF, and 40 when not
                // liked; D markers never receive the working-hour bonus.
                marker.zIndex = if (isLiked) zIndex + IntentExtras.ZINDEX_LIKE_DIFF else zIndex
            }
        } else if (isSelected && (shopType == IntentExtras.SHOP_TYPE_USER || shopType == IntentExtras.SHOP_TYPE_MEMBER)) {
            // The background is loaded again on every call with the same drawable as placeholder,
            // so the view holds the selected background when the icon is rendered.
            secondUmShopBackgroundImage?.let { backgroundImage ->
                Glide.with(appContext).load(R.drawable.marker_background_selected).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(R.drawable.marker_background_selected)
                ).into(backgroundImage)

                secondUmShopPriceText?.text = priceText
                setMachineIcons(machineTypes, secondUmShopSimulatorImage, secondUmShopFirstSimulatorImage, secondUmShopSecondSimulatorImage)

                if (isLiked) {
                    secondUmShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    secondUmShopLikeButton?.visibility = View.GONE
                }

                // The immediate badge follows isImmediate directly and is set both ways on every
                // call, so a badge shown for one shop is hidden again for the next.
                secondUmShopImmediateImage?.visibility = if (isImmediate) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        secondUmShopNameTagContainer?.visibility = View.VISIBLE
                        secondUmShopNameTagText?.text = salesManager
                    } else {
                        secondUmShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        secondUmShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        secondUmShopLabelImage?.visibility = View.GONE
                    }

                    secondUmShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                secondUmShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    marker.zIndex = 300000
                }
            }
        } else if (!isSelected && (shopType == IntentExtras.SHOP_TYPE_USER || shopType == IntentExtras.SHOP_TYPE_MEMBER)) {
            // Unselected UM branch; same steps as the selected one, but with the plain background
            // and the score-based z-index.
            umShopBackgroundImage?.let { backgroundImage ->
                Glide.with(appContext).load(R.drawable.marker_background).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(R.drawable.marker_background)
                ).into(backgroundImage)

                umShopPriceText?.text = priceText
                setMachineIcons(machineTypes, umShopSimulatorImage, umShopFirstSimulatorImage, umShopSecondSimulatorImage)

                if (isLiked) {
                    umShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    umShopLikeButton?.visibility = View.GONE
                }

                umShopImmediateImage?.visibility = if (isImmediate) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        umShopNameTagContainer?.visibility = View.VISIBLE
                        umShopNameTagText?.text = salesManager
                    } else {
                        umShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        umShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        umShopLabelImage?.visibility = View.GONE
                    }

                    umShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                umShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    var baseZIndex = zIndex
                    if (isLiked) baseZIndex += IntentExtras.ZINDEX_LIKE_DIFF
                    // Example: zIndex 40, liked, price "3.5만" gives 40 + ZINDEX_LIKE_DIFF +
                    // ZINDEX_WORKING_HOUR_DIFF; with "오픈전" it stays 40 + ZINDEX_LIKE_DIFF. The
                    // test uses the final text, so the sales-build weekly count text always earns
                    // the bonus.
                    marker.zIndex = if (priceText != "오픈전") baseZIndex + IntentExtras.ZINDEX_WORKING_HOUR_DIFF else baseZIndex
                }
            }
        } else if (!isSelected && (shopType == IntentExtras.SHOP_TYPE_P1 || shopType == IntentExtras.SHOP_TYPE_P2) && !isImmediate) {
            pShopBackgroundImage?.let { backgroundImage ->
                val markerBackgroundResId = if (isMarkerAd) R.drawable.marker_background_ad else R.drawable.marker_background
                Glide.with(appContext).load(markerBackgroundResId).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(markerBackgroundResId)
                ).into(backgroundImage)

                setMachineIcons(machineTypes, pShopSimulatorImage, pShopFirstSimulatorImage, pShopSecondSimulatorImage)

                pShopPriceText?.let {
                    it.text = priceText
                    it.setTextColor(
                        if (isMarkerAd) ContextCompat.getColor(appContext, R.color.white)
                        else ContextCompat.getColor(appContext, R.color.color0f0f0f)
                    )
                }

                if (isLiked) {
                    pShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    pShopLikeButton?.visibility = View.GONE
                }

                // Only the P and immediate P layouts have a coupon badge; it is shown or hidden on
                // every call from hasCoupon.
                pShopCouponImage?.visibility = if (hasCoupon) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        pShopNameTagContainer?.visibility = View.VISIBLE
                        pShopNameTagText?.text = salesManager
                    } else {
                        pShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        pShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        pShopLabelImage?.visibility = View.GONE
                    }

                    pShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                pShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    var baseZIndex = zIndex
                    if (isLiked) baseZIndex += IntentExtras.ZINDEX_LIKE_DIFF
                    // Same z-index rule as the unselected UM branch: the like bonus, then the
                    // working-hour bonus unless the price text is "오픈전".
                    marker.zIndex = if (priceText != "오픈전") baseZIndex + IntentExtras.ZINDEX_WORKING_HOUR_DIFF else baseZIndex
                }
            }
        } else if (isSelected && (shopType == IntentExtras.SHOP_TYPE_P1 || shopType == IntentExtras.SHOP_TYPE_P2) && !isImmediate) {
            secondPShopBackgroundImage?.let { backgroundImage ->
                Glide.with(appContext).load(R.drawable.marker_background_selected).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(R.drawable.marker_background_selected)
                ).into(backgroundImage)

                setMachineIcons(machineTypes, secondPShopSimulatorImage, secondPShopFirstSimulatorImage, secondPShopSecondSimulatorImage)
                secondPShopPriceText?.text = priceText

                if (isLiked) {
                    secondPShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    secondPShopLikeButton?.visibility = View.GONE
                }

                secondPShopCouponImage?.visibility = if (hasCoupon) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        secondPShopNameTagContainer?.visibility = View.VISIBLE
                        secondPShopNameTagText?.text = salesManager
                    } else {
                        secondPShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        secondPShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        secondPShopLabelImage?.visibility = View.GONE
                    }

                    secondPShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                secondPShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    marker.zIndex = 300000
                }
            }
        } else if (!isSelected && (shopType == IntentExtras.SHOP_TYPE_P1 || shopType == IntentExtras.SHOP_TYPE_P2) && isImmediate) {
            immediatePShopBackgroundImage?.let { backgroundImage ->
                val markerBackgroundResId = if (isMarkerAd) R.drawable.marker_background_ad else R.drawable.marker_background
                Glide.with(appContext).load(markerBackgroundResId).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(markerBackgroundResId)
                ).into(backgroundImage)

                setMachineIcons(machineTypes, immediatePShopSimulatorImage, immediatePShopFirstSimulatorImage, immediatePShopSecondSimulatorImage)

                // Text color is set again on every call, as in the unselected P branch, so ad
                // styling does not stay on the shared view.
                immediatePShopPriceText?.let {
                    it.text = priceText
                    it.setTextColor(
                        if (isMarkerAd) ContextCompat.getColor(appContext, R.color.white)
                        else ContextCompat.getColor(appContext, R.color.color0f0f0f)
                    )
                }

                if (isLiked) {
                    immediatePShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    immediatePShopLikeButton?.visibility = View.GONE
                }

                immediatePShopCouponImage?.visibility = if (hasCoupon) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        immediatePShopNameTagContainer?.visibility = View.VISIBLE
                        immediatePShopNameTagText?.text = salesManager
                    } else {
                        immediatePShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        immediatePShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        immediatePShopLabelImage?.visibility = View.GONE
                    }

                    immediatePShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                immediatePShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    var baseZIndex = zIndex
                    if (isLiked) baseZIndex += IntentExtras.ZINDEX_LIKE_DIFF
                    marker.zIndex = if (priceText != "오픈전") baseZIndex + IntentExtras.ZINDEX_WORKING_HOUR_DIFF else baseZIndex
                }
            }
        } else {
            // Loads marker_background_selected over the marker_immediate_second image set at bind
            // time, with the same drawable as placeholder so it is in place when rendered.
            secondImmediatePShopBackgroundImage?.let { backgroundImage ->
                Glide.with(appContext).load(R.drawable.marker_background_selected).apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .placeholder(R.drawable.marker_background_selected)
                ).into(backgroundImage)

                setMachineIcons(machineTypes, secondImmediatePShopSimulatorImage, secondImmediatePShopFirstSimulatorImage, secondImmediatePShopSecondSimulatorImage
                )
                secondImmediatePShopPriceText?.text = priceText

                if (isLiked) {
                    secondImmediatePShopLikeButton?.visibility = View.VISIBLE
                    marker.anchor = PointF(ANCHOR_RATIO, 1F)
                } else {
                    secondImmediatePShopLikeButton?.visibility = View.GONE
                }

                secondImmediatePShopCouponImage?.visibility = if (hasCoupon) View.VISIBLE else View.GONE

                if (AppUtils.isSalesBuild()) {
                    if (!salesManager.isNullOrEmpty()) {
                        secondImmediatePShopNameTagContainer?.visibility = View.VISIBLE
                        secondImmediatePShopNameTagText?.text = salesManager
                    } else {
                        secondImmediatePShopNameTagContainer?.visibility = View.GONE
                    }

                    if (!label.isNullOrEmpty()) {
                        secondImmediatePShopLabelImage?.let {
                            it.visibility = View.GONE
                            AppUtils.getSalesLabelBadgeImageResource(label)?.let { image ->
                                Glide.with(appContext).load(image).placeholder(image)
                                    .apply(
                                        RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .priority(Priority.IMMEDIATE)
                                    )
                                    .into(it)
                                it.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        secondImmediatePShopLabelImage?.visibility = View.GONE
                    }

                    secondImmediatePShopConnectedImage?.visibility = if (connectStatus == true) View.VISIBLE else View.GONE
                }

                secondImmediatePShopMarkerView?.let {
                    marker.icon = MarkerIconRenderer.createDrawableFromView(appContext as Activity, it)
                    marker.zIndex = 300000
                }
            }
        }

        // The marker is only built here; nothing in this method adds it to a map.
        return marker
    }

    /**
     * Shows up to two machine icons and sets the visibility of all three views on each call. With
     * two or more entries the single-icon view becomes INVISIBLE, keeping its layout space, and
     * the pair shows entries 0 and 1; any later entries are ignored. With one entry only the
     * single-icon view shows. With none, the single-icon view shows the icon AppUtils returns for
     * an empty type name.
     */
    private fun setMachineIcons(
        machineTypes: Array<String>,
        firstImage: ImageView?,
        secondImage: ImageView?,
        thirdImage: ImageView?
    ) {
        when {
            machineTypes.size > 1 -> {
                firstImage?.visibility = View.INVISIBLE
                secondImage?.visibility = View.VISIBLE
                thirdImage?.visibility = View.VISIBLE
                secondImage?.setImageResource(AppUtils.getMarkerByShopMachineType(machineTypes[0]))
                thirdImage?.setImageResource(AppUtils.getMarkerByShopMachineType(machineTypes[1]))
            }

            machineTypes.size == 1 -> {
                firstImage?.setImageResource(AppUtils.getMarkerByShopMachineType(machineTypes[0]))
                firstImage?.visibility = View.VISIBLE
                secondImage?.visibility = View.GONE
                thirdImage?.visibility = View.GONE
            }

            else -> {
                // Only the empty case loads through Glide, with the same resource as placeholder
                // so the view holds it at once; the other cases set the resource directly.
                firstImage?.let {
                    Glide.with(appContext).load(AppUtils.getMarkerByShopMachineType("")).apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.IMMEDIATE)
                            .placeholder(AppUtils.getMarkerByShopMachineType(""))
                    ).into(it)
                }
                firstImage?.visibility = View.VISIBLE
                secondImage?.visibility = View.GONE
                thirdImage?.visibility = View.GONE
            }
        }
    }

    /**
     * Public entry point. Flags inside marker_infos count as true only for exactly "Y", so "y",
     * "N" or a null marker_infos all give false. A null isLiked becomes false and a null
     * shop_machine becomes "". totalScore becomes the base z-index for unselected markers.
     */
    fun convertShopToMarker(isSelected: Boolean, shop: Shop): Marker {
        return createMarker(
            LatLng(shop.shop_latitude, shop.shop_longitude),
            shop.price,
            shop.original_price,
            shop.shop_machine ?: "",
            isSelected,
            shop.shop_type,
            shop.marker_infos?.partner_green_highlight == "Y",
            shop.marker_infos?.immediate_bookable == "Y",
            shop.isLiked == true,
            shop.totalScore,
            shop.shop_label?.salesmanager,
            shop.shop_label?.label,
            shop.shop_confirm_rate,
            shop.booking_week_count,
            shop.connect_status,
            shop.marker_infos?.discount_coupon == "Y",
            shop.marker_infos?.marker_ad == "Y"
        )
    }

    /**
     * Horizontal anchor ratios, applied only to liked markers: ANCHOR_RATIO_D for the D layouts
     * and ANCHOR_RATIO, the horizontal centre, for every other layout. Both pair with a vertical
     * ratio of 1, the icon's bottom edge.
     */
    companion object {
        val ANCHOR_RATIO_D: Float = 0.39506F
        val ANCHOR_RATIO: Float = 0.5F
    }
}
