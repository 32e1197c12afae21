/*
 * Turns instructor records into Naver map Marker objects, choosing among academy,
 * single-instructor, selected and grouped styles. convertInstructorListToMarker is the only public
 * entry point. A single instructor goes through createMarkerFromInstructor and
 * createMarkerForAcademyOrInstructor, while two or more instructors become one grouped marker
 * priced by the cheapest of them. Every style fills one of a few layouts inflated once per
 * factory, then builds the icon from that view with MarkerIconRenderer. The builders therefore
 * mutate shared views, and calls on one factory must not overlap. Image loads wait on Glide's
 * submit().get() before the icon is built.
 */
package app.quaberex.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.lesson.adapter.MarkerIconRenderer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Academy
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.Prices
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Every builder casts context to Activity, so passing an application or service context fails with
 * ClassCastException at the first marker built.
 */
class InstructorMarkerFactory(private val context: Context) {

    /**
     * Academy layout and its child views. Only createAcademyMarker fills them, and it resets the
     * background, like icon, logo, time and price on every call so nothing from the previous
     * academy carries into the next icon.
     */
    val academyMarkerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_academy_marker, null)
    val academyMarkerBackgroundImageView =
        academyMarkerView.findViewById<ImageView>(R.id.academyMarkerBackgroundImageView)
    val academyLogoImageView =
        academyMarkerView.findViewById<ImageView>(R.id.academyLogoImageView)
    val timeTextView = academyMarkerView.findViewById<TextView>(R.id.timeTextView)
    val priceTextView = academyMarkerView.findViewById<TextView>(R.id.priceTextView)
    val academyLikeButton =
        academyMarkerView.findViewById<ImageView>(R.id.academyLikeButton)

    /**
     * Unselected single-instructor layout, filled only by createInstructorMarker.
     */
    val markerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_d_instructor_marker, null)
    val instructorBackgroundImageView =
        markerView.findViewById<ImageView>(R.id.instructorMarkerBackgroundImageView)
    val instructorLikeButton = markerView.findViewById<ImageView>(R.id.instructorLikeButton)
    val instructorNameTextView = markerView.findViewById<TextView>(R.id.instructorNameTextView)

    /**
     * A separate inflation of the same layout for the selected single-instructor marker, so the
     * selected background and white text never have to be undone on markerView.
     */
    val selectedMarkerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_d_instructor_marker, null)
    val selectedInstructorBackgroundImageView =
        selectedMarkerView.findViewById<ImageView>(R.id.instructorMarkerBackgroundImageView)
    val selectedInstructorLikeButton =
        selectedMarkerView.findViewById<ImageView>(R.id.instructorLikeButton)
    val selectedInstructorNameTextView =
        selectedMarkerView.findViewById<TextView>(R.id.instructorNameTextView)

    /**
     * Unselected price layout, filled by createInstructorWithPriceMarker. The count view receives
     * the lesson-length text and the price view receives the formatted price.
     */
    val markerWithPriceView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_instructor_marker_with_price, null)
    val instructorBackgroundWithPriceImageView =
        markerWithPriceView.findViewById<ImageView>(R.id.instructorMarkerWithPriceBackgroundImageView)
    val instructorMarkerWithPriceLikeButton =
        markerWithPriceView.findViewById<ImageView>(R.id.instructorMarkerWithPriceLikeButton)
    val instructorProfileWithPriceImageView =
        markerWithPriceView.findViewById<CircleImageView>(R.id.instructorMarkerWithPriceProfileImageView)
    val instructorNameWithPriceTextView =
        markerWithPriceView.findViewById<TextView>(R.id.instructorWithPriceNameTextView)
    val topContainer =
        markerWithPriceView.findViewById<LinearLayout>(R.id.topContainer)
    val bottomContainer =
        markerWithPriceView.findViewById<LinearLayout>(R.id.bottomContainer)
    val countWithPriceViewTextView =
        markerWithPriceView.findViewById<TextView>(R.id.countTextView)
    val priceWithPriceViewTextView =
        markerWithPriceView.findViewById<TextView>(R.id.priceTextView)

    /**
     * A separate inflation of the price layout for the selected variant, keeping its white text
     * colours out of markerWithPriceView.
     */
    val selectedMarkerWithPriceView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_instructor_marker_with_price, null)
    val selectedInstructorBackgroundWithPriceImageView =
        selectedMarkerWithPriceView.findViewById<ImageView>(R.id.instructorMarkerWithPriceBackgroundImageView)
    val selectedInstructorMarkerWithPriceLikeButton =
        selectedMarkerWithPriceView.findViewById<ImageView>(R.id.instructorMarkerWithPriceLikeButton)
    val selectedInstructorProfileWithPriceImageView =
        selectedMarkerWithPriceView.findViewById<CircleImageView>(R.id.instructorMarkerWithPriceProfileImageView)
    val selectedInstructorNameWithPriceTextView =
        selectedMarkerWithPriceView.findViewById<TextView>(R.id.instructorWithPriceNameTextView)
    val selectedInstructorTopContainer =
        selectedMarkerWithPriceView.findViewById<LinearLayout>(R.id.topContainer)
    val selectedInstructorBottomContainer =
        selectedMarkerWithPriceView.findViewById<LinearLayout>(R.id.bottomContainer)
    val selectedCountWithPriceViewTextView =
        selectedMarkerWithPriceView.findViewById<TextView>(R.id.countTextView)
    val selectedPriceWithPriceViewTextView =
        selectedMarkerWithPriceView.findViewById<TextView>(R.id.priceTextView)

    /**
     * Grouped layout with two profile slots, shared by the unselected and selected
     * grouped-with-price builders. Both set every field they show, and the unselected one restores
     * the dark text colours that the selected one switches to white.
     */
    val nestedInstructorMarkerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_nested_instructor_marker, null)
    val nestedInstructorBackgroundImageView =
        nestedInstructorMarkerView.findViewById<ImageView>(R.id.nestedInstructorBackgroundImageView)
    val nestedInstructorLikeButton =
        nestedInstructorMarkerView.findViewById<ImageView>(R.id.nestedInstructorLikeButton)
    val nestedInstructorFirstProfileImageView =
        nestedInstructorMarkerView.findViewById<CircleImageView>(R.id.firstProfileImageView)
    val nestedInstructorSecondProfileImageView =
        nestedInstructorMarkerView.findViewById<CircleImageView>(R.id.secondProfileImageView)
    val nestedInstructorTextView =
        nestedInstructorMarkerView.findViewById<TextView>(R.id.nestedInstructorTextView)
    val nestedInstructorPriceTextView =
        nestedInstructorMarkerView.findViewById<TextView>(R.id.nestedInstructorPriceTextView)
    val nestedInstructorLessonCountTextView =
        nestedInstructorMarkerView.findViewById<TextView>(R.id.nestedInstructorLessonCountTextView)

    /**
     * The grouped marker without price reuses the plain instructor layout, with the name text
     * showing the head count. Its selected and unselected builders share this one inflation.
     */
    val nestedInstructorWithOutPriceMarkerView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_d_instructor_marker, null)
    val nestedInstructorBackgroundWithOutPriceImageView =
        nestedInstructorWithOutPriceMarkerView.findViewById<ImageView>(
            R.id.instructorMarkerBackgroundImageView
        )
    val nestedInstructorLikeWithOutPriceImageView =
        nestedInstructorWithOutPriceMarkerView.findViewById<ImageView>(R.id.instructorLikeButton)
    val nestedInstructorNameWithOutPriceTextView =
        nestedInstructorWithOutPriceMarkerView.findViewById<TextView>(R.id.instructorNameTextView)

    /**
     * Maps one Instructor onto the dispatcher's arguments. Coordinates fall back from
     * latitude/longitude to latitude_2/longitude_2 and then 0.0. A profile_image1 containing
     * "default" forces the URL "default", which loadProfileImage turns into the bundled
     * placeholder. priceText is once_time with 분 appended, so 60 gives "60분"; it is null when
     * prices or once_time is missing. discountPrice falls back to price, so a discount_price of
     * null with a price of 30000 passes 30000. A non-null academyinfo_set sends the instructor to
     * the academy style.
     */
    private fun createMarkerFromInstructor(isSelected: Boolean, instructor: Instructor) = createMarkerForAcademyOrInstructor(
        position = LatLng(instructor.latitude ?: instructor.latitude_2 ?: .0, instructor.longitude ?: instructor.longitude_2 ?: .0),
        isSelected = isSelected,
        isLiked = instructor.isLiked ?: false,
        name = instructor.name.orEmpty(),
        profileImageUrl = if (instructor.profile_image1?.contains("default") == true) "default" else instructor.profile_thumbnail,
        priceText = instructor.prices?.once_time?.let { "${it}분" },
        discountPrice = instructor.prices?.discount_price ?: instructor.prices?.price,
        isPayable = instructor.payable ?: false,
        score = instructor.instructor_score ?: 0,
        academy = instructor.academyinfo_set

    )

    /**
     * Builds an academy-style marker. timeText carries the instructor's lesson-length text, price
     * is the discounted price or 0, and zIndexBase is the instructor score. Selected markers get
     * the selected background and white time text; others get the default background and
     * color415fce.
     */
    private fun createAcademyMarker(
        position: LatLng,
        isSelected: Boolean,
        isLiked: Boolean,
        markerImage: String,
        timeText: String,
        price: Int,
        zIndexBase: Int
    ): Marker {
        return Marker().apply {
            this.position = position

            // Background image, academy logo
            val backgroundResId =
                if (isSelected) R.drawable.bg_academy_marker_selected else R.drawable.bg_academy_marker_default

            academyMarkerBackgroundImageView.setImageResource(backgroundResId)
            academyLikeButton.visibility = if (isLiked) View.VISIBLE else View.INVISIBLE
            // The logo view is cleared first, so an empty marker_image shows no logo. A load
            // failure is only logged, and the marker is still built.
            academyLogoImageView.setImageDrawable(null)
            if (markerImage.isNotEmpty()) {
                try {
                    // submit().get() waits for Glide to finish, so the logo is already in the view
                    // when the icon is built below. The corner radius is 2 passed through
                    // ConvertUtils.convertDpToPixel.
                    val academyLogoBitmap =
                        Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(
                                RoundedCorners(
                                    ConvertUtils.convertDpToPixel(
                                        2f,
                                        context
                                    )
                                )
                            ).load(markerImage).submit().get()
                    academyLogoImageView.setImageBitmap(academyLogoBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            timeTextView.text = timeText
            if (isSelected) {
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.color415fce))
            }
            // A missing price arrives here as 0 and is still formatted by
            // ConvertUtils.convertInstructorPrice, not hidden.
            priceTextView.text = ConvertUtils.convertInstructorPrice(price.toInt()).toString()

            // The icon is built from academyMarkerView only after every field above is set, so any
            // new field must be filled before this call.
            this.icon = MarkerIconRenderer.createDrawableFromView(context as Activity, academyMarkerView)
            // Worked case: with score 40, liked and not selected, the result is 40 +
            // MarkerConstants.ZINDEX_LIKE_DIFF. A selected marker gets the fixed 300_000 whatever
            // its score or like state.
            zIndex = if (isSelected) {
                300_000
            } else if (isLiked) {
                zIndexBase + MarkerConstants.ZINDEX_LIKE_DIFF
            } else {
                zIndexBase
            }
        }
    }

    /**
     * Plain unselected marker, used when an instructor lacks the lesson-length text or the price.
     * It shows the name only, centred, on the default background.
     */
    private fun createInstructorMarker(
        position: LatLng,
        name: String,
        score: Int,
        isLiked: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            instructorNameTextView.gravity = Gravity.CENTER
            instructorBackgroundImageView.setImageResource(R.drawable.bg_d_instructor_imarker_default)
            instructorNameTextView.text = name
            instructorNameTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color42484c
                )
            )
            instructorLikeButton.visibility = if (isLiked) View.VISIBLE else View.INVISIBLE
            this.icon = MarkerIconRenderer.createDrawableFromView(context as Activity, markerView)
            // Higher scores draw above lower ones, and liked instructors are lifted by
            // MarkerConstants.ZINDEX_LIKE_DIFF. score is instructor_score, or 0 when that is
            // missing.
            zIndex = if (isLiked) score + MarkerConstants.ZINDEX_LIKE_DIFF else score
        }
    }


    /**
     * Unselected marker with profile photo, name, lesson-length text and price. isPayable only
     * picks between the two default backgrounds. The dispatcher calls this only when priceText is
     * non-empty and price is non-null.
     */
    private fun createInstructorWithPriceMarker(
        position: LatLng,
        name: String,
        profileImageUrl: String?,
        priceText: String?,
        price: Int?,
        isPayable: Boolean,
        score: Int,
        isLiked: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            instructorMarkerWithPriceLikeButton.visibility =
                if (isLiked) View.VISIBLE else View.INVISIBLE
            val backgroundResId = if (isPayable) R.drawable.bg_instructor_marker_default
            else R.drawable.bg_instructor_marker_default_wo_action
            instructorNameWithPriceTextView.gravity = Gravity.LEFT
            topContainer.gravity = Gravity.LEFT
            bottomContainer.gravity = Gravity.LEFT
            instructorBackgroundWithPriceImageView.setImageResource(backgroundResId)
            // loadProfileImage waits until the photo or the placeholder is set. A null URL is
            // passed as empty and therefore gets the placeholder.
            loadProfileImage(profileImageUrl ?: "", instructorProfileWithPriceImageView)
            instructorProfileWithPriceImageView.visibility = View.VISIBLE
            countWithPriceViewTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color415fce
                )
            )
            priceWithPriceViewTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color42484c
                )
            )
            instructorNameWithPriceTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color42484c
                )
            )
            instructorNameWithPriceTextView.text = name
            // priceText goes through a string template, so a null would print as "null"; the
            // dispatcher rules that case out before calling.
            countWithPriceViewTextView.text = "$priceText"
            // price is non-null on every path from the dispatcher, so this always replaces the
            // previous marker's price text.
            price?.let {
                priceWithPriceViewTextView.text = ConvertUtils.convertInstructorPrice(it).toString()
            }
            this.icon =
                MarkerIconRenderer.createDrawableFromView(context as Activity, markerWithPriceView)
            zIndex = if (isLiked) score + MarkerConstants.ZINDEX_LIKE_DIFF else score
        }
    }



    /**
     * Grouped marker for two or more instructors at one spot, priced by one Prices object, which
     * the caller takes from the cheapest instructor. The isSelected argument receives the group's
     * liked flag from convertInstructorListToMarker. Here it controls the like icon and the zIndex
     * lift, not the selected style.
     */
    private fun createNestedInstructorWithPriceMarker(
        position: LatLng,
        list: List<Instructor>,
        prices: Prices,
        isSelected: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            // The first profile slot shows the second instructor and the second slot shows the
            // first. getOrNull and the empty fallback give the placeholder when an entry or its
            // thumbnail is missing.
            loadProfileImage(
                list.getOrNull(1)?.profile_thumbnail ?: "",
                nestedInstructorFirstProfileImageView
            )
            loadProfileImage(
                list.getOrNull(0)?.profile_thumbnail ?: "",
                nestedInstructorSecondProfileImageView
            )
            nestedInstructorTextView.text = "${list.size}명"
            // One payable instructor is enough for the payable background; a null payable counts
            // as false.
            val isAnyPayable = list.any { it.payable ?: false }
            nestedInstructorLikeButton.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            val backgroundResId = if (isAnyPayable) {
                R.drawable.bg_instructor_marker_default
            } else {
                R.drawable.bg_instructor_marker_default_wo_action
            }
            nestedInstructorBackgroundImageView.setImageResource(backgroundResId)
            nestedInstructorPriceTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color42484c
                )
            )
            nestedInstructorLessonCountTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color415fce
                )
            )
            nestedInstructorTextView.setTextColor(ContextCompat.getColor(context, R.color.color42484c))

            // Both texts are blanked because the view is shared with
            // createSelectedNestedInstructorWithPriceMarker. When once_time is null, the price
            // stays empty even if a price exists.
            nestedInstructorLessonCountTextView.text = ""
            nestedInstructorPriceTextView.text = ""

            // Example: once_time 50 with price 25000 shows "50분" and the formatted 25000. A null
            // once_time hides the lesson-count view with GONE, so it takes no space.
            if (prices.once_time != null) {
                nestedInstructorLessonCountTextView.text =
                    "${prices.once_time}분"
                prices.price?.let {
                    nestedInstructorPriceTextView.text = ConvertUtils.convertInstructorPrice(it).toString()
                }
                nestedInstructorLessonCountTextView.visibility = View.VISIBLE
            } else {
                nestedInstructorLessonCountTextView.visibility = View.GONE
            }

            this.icon = MarkerIconRenderer.createDrawableFromView(
                context as Activity,
                nestedInstructorMarkerView
            )
            // zIndex uses the best score in the group, counting missing scores as 0. Scores 5,
            // null and 12 give 12, plus MarkerConstants.ZINDEX_LIKE_DIFF when any instructor is
            // liked.
            val maxScore = list.maxOfOrNull { it.instructor_score ?: 0 } ?: 0
            zIndex = if (isSelected) maxScore + MarkerConstants.ZINDEX_LIKE_DIFF else maxScore
        }
    }

    /**
     * Grouped marker used when the cheapest instructor has no Prices at all. It shows only the
     * head count, for example "3명" for three instructors, in the plain layout's name slot. As
     * above, isSelected carries the liked flag.
     */
    private fun createNestedInstructorWithoutPriceMarker(
        position: LatLng,
        list: List<Instructor>,
        isSelected: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            nestedInstructorBackgroundWithOutPriceImageView.setImageResource(R.drawable.bg_d_instructor_imarker_default)
            nestedInstructorNameWithOutPriceTextView.text = "${list.size}명"
            nestedInstructorNameWithOutPriceTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color42484c
                )
            )
            nestedInstructorNameWithOutPriceTextView.gravity = Gravity.CENTER
            nestedInstructorLikeWithOutPriceImageView.visibility =
                if (isSelected) View.VISIBLE else View.INVISIBLE

            this.icon = MarkerIconRenderer.createDrawableFromView(
                context as Activity,
                nestedInstructorWithOutPriceMarkerView
            )
            val maxScore = list.maxOfOrNull { it.instructor_score ?: 0 } ?: 0
            zIndex = if (isSelected) maxScore + MarkerConstants.ZINDEX_LIKE_DIFF else maxScore
        }
    }

    /**
     * Selected variant of the price marker. It uses the selected background, colorffffff in all
     * three text views, and a fixed zIndex of 300_000 with no score involved.
     */
    private fun createSelectedInstructorWithPriceMarker(
        position: LatLng,
        name: String,
        profileImageUrl: String?,
        priceText: String?,
        price: Int?,
        isPayable: Boolean,
        isLiked: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            selectedInstructorMarkerWithPriceLikeButton.visibility =
                if (isLiked) View.VISIBLE else View.INVISIBLE
            val backgroundResId = R.drawable.bg_instructor_marker_selected
            selectedInstructorNameWithPriceTextView.gravity = Gravity.LEFT
            selectedInstructorTopContainer.gravity = Gravity.LEFT
            selectedInstructorBottomContainer.gravity = Gravity.LEFT
            selectedInstructorBackgroundWithPriceImageView.setImageResource(backgroundResId)
            loadProfileImage(
                profileImageUrl ?: "",
                selectedInstructorProfileWithPriceImageView
            )
            selectedInstructorProfileWithPriceImageView.visibility = View.VISIBLE
            selectedInstructorNameWithPriceTextView.text = name
            selectedInstructorNameWithPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.colorffffff))
            selectedCountWithPriceViewTextView.text = "$priceText"
            selectedCountWithPriceViewTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorffffff
                )
            )
            selectedPriceWithPriceViewTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorffffff
                )
            )
            // Reached only with a non-null price from the dispatcher's else branch, so the
            // previous price text is always replaced.
            price?.let {
                selectedPriceWithPriceViewTextView.text = ConvertUtils.convertInstructorPrice(it).toString()
            }
            this.icon =
                MarkerIconRenderer.createDrawableFromView(
                    context as Activity,
                    selectedMarkerWithPriceView
                )
            zIndex = 300_000
        }
    }

    /**
     * Selected variant of the plain marker: the selected background, with the name in colorffffff.
     */
    private fun createSelectedInstructorMarker(
        position: LatLng,
        name: String,
        isLiked: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            selectedInstructorNameTextView.gravity = Gravity.CENTER
            selectedInstructorBackgroundImageView.setImageResource(R.drawable.bg_d_instructor_imarker_selected)
            selectedInstructorNameTextView.text = name
            selectedInstructorNameTextView.setTextColor(ContextCompat.getColor(context, R.color.colorffffff))
            selectedInstructorLikeButton.visibility = if (isLiked) View.VISIBLE else View.INVISIBLE
            this.icon =
                MarkerIconRenderer.createDrawableFromView(
                    context as Activity,
                    selectedMarkerView
                )
            zIndex = 300_000
        }
    }

    /**
     * Selected grouped marker with price, drawn on the same nestedInstructorMarkerView as the
     * unselected one. isSelected again carries the group's liked flag and only toggles the like
     * icon; the zIndex is fixed at 300_000.
     */
    private fun createSelectedNestedInstructorWithPriceMarker(
        position: LatLng,
        list: List<Instructor>,
        prices: Prices,
        isSelected: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            nestedInstructorBackgroundImageView.setImageResource(R.drawable.bg_instructor_marker_selected)
            loadProfileImage(
                list.getOrNull(1)?.profile_thumbnail ?: "",
                nestedInstructorFirstProfileImageView
            )
            loadProfileImage(
                list.getOrNull(0)?.profile_thumbnail ?: "",
                nestedInstructorSecondProfileImageView
            )
            nestedInstructorTextView.text = "${list.size}명"
            nestedInstructorTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Blanked because the shared view may still hold the previous grouped marker's lesson
            // length and price.
            nestedInstructorLessonCountTextView.text = ""
            nestedInstructorPriceTextView.text = ""

            nestedInstructorLikeButton.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            // White colours are set only when the matching text is filled.
            // createNestedInstructorWithPriceMarker sets its own colours on each call, so the
            // unselected style does not inherit them.
            if (prices.once_time != null) {
                nestedInstructorLessonCountTextView.text =
                    "${prices.once_time}분"
                nestedInstructorLessonCountTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                prices.price?.let {
                    nestedInstructorPriceTextView.text = ConvertUtils.convertInstructorPrice(it).toString()
                    nestedInstructorPriceTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
                nestedInstructorLessonCountTextView.visibility = View.VISIBLE
            } else {
                nestedInstructorLessonCountTextView.visibility = View.GONE
            }

            this.icon = MarkerIconRenderer.createDrawableFromView(
                context as Activity,
                nestedInstructorMarkerView
            )
            zIndex = 300_000
        }
    }

    /**
     * Selected grouped marker without price, sharing nestedInstructorWithOutPriceMarkerView with
     * the unselected builder. It switches the background and text colour and fixes zIndex at
     * 300_000.
     */
    private fun createSelectedNestedInstructorWithoutPriceMarker(
        position: LatLng,
        list: List<Instructor>,
        isSelected: Boolean
    ): Marker {
        return Marker().apply {
            this.position = position
            nestedInstructorBackgroundWithOutPriceImageView.setImageResource(R.drawable.bg_d_instructor_imarker_selected)
            nestedInstructorNameWithOutPriceTextView.text = "${list.size}명"
            nestedInstructorNameWithOutPriceTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            nestedInstructorNameWithOutPriceTextView.gravity = Gravity.CENTER
            nestedInstructorLikeWithOutPriceImageView.visibility =
                if (isSelected) View.VISIBLE else View.INVISIBLE

            this.icon = MarkerIconRenderer.createDrawableFromView(
                context as Activity,
                nestedInstructorWithOutPriceMarkerView
            )
            zIndex = 300_000
        }
    }

    /**
     * Chooses the style for one instructor, and any academy wins over both selection and price.
     * Otherwise a price style needs both a non-empty priceText and a non-null discountPrice. For
     * example, once_time 60 with no price, or price 30000 with no once_time, both fall to the
     * plain name-only marker. The selected flag then picks the selected or unselected builder.
     */
    private fun createMarkerForAcademyOrInstructor(
        position: LatLng,
        isSelected: Boolean,
        isLiked: Boolean,
        name: String,
        profileImageUrl: String?,
        priceText: String?,
        discountPrice: Int?,
        isPayable: Boolean,
        score: Int,
        academy: Academy?
    ): Marker {
        return if (academy != null) {
            // For academies the lesson-length text goes in the time slot, a missing price becomes
            // 0 and the score is the zIndex base. A null marker_image becomes empty and leaves the
            // logo blank.
            this.createAcademyMarker(
                position,
                isSelected,
                isLiked,
                academy.marker_image ?: "",
                priceText ?: "",
                discountPrice ?: 0,
                score
            )
        } else {
            when {
                !isSelected && (priceText.isNullOrEmpty() || discountPrice == null) -> {
                    createInstructorMarker(position, name, score, isLiked)
                }

                isSelected && (priceText.isNullOrEmpty() || discountPrice == null) -> {
                    createSelectedInstructorMarker(position, name, isLiked)
                }
                !isSelected && !priceText.isNullOrEmpty() && discountPrice != null -> {
                    createInstructorWithPriceMarker(position, name, profileImageUrl, priceText, discountPrice, isPayable, score, isLiked)
                }
                else -> {
                    // Reached only when isSelected is true and both priceText and discountPrice
                    // are present, since the three earlier branches cover every other case.
                    createSelectedInstructorWithPriceMarker(position, name, profileImageUrl, priceText, discountPrice, isPayable, isLiked)
                }
            }
        }
    }

    private fun loadProfileImage(url: String, imageView: CircleImageView) {
        // URLs that are empty or contain "default" use the bundled placeholder. This branch has no
        // try, so a failure here goes to the caller, while a failed remote load is logged and
        // falls back to the bundled placeholder.
        if (url.contains("default") || url.isEmpty()) {
            imageView.setImageBitmap(
                Glide.with(context).asBitmap().load(R.drawable.default_profile).submit().get()
            )
        } else {
            try {
                // Remote images are cached with DiskCacheStrategy.ALL, so repeat markers for the
                // same URL can be served from Glide's disk cache.
                val bitmap: Bitmap? = Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url).submit().get()
                imageView.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                imageView.setImageResource(R.drawable.default_profile)
            }
        }
    }

    /**
     * instructorList must hold at least one instructor, because index 0 is read on both paths. One
     * instructor gets an individual style; more are drawn as one grouped marker at the first
     * instructor's coordinates.
     */
    fun convertInstructorListToMarker(
        isSelected: Boolean,
        instructorList: List<Instructor>
    ): Marker {
        return if (instructorList.size == 1) {
            this.createMarkerFromInstructor(isSelected, instructorList[0])
        } else {
            // The group counts as liked when any member is liked. That flag is passed into the
            // grouped builders' isSelected parameter.
            val isLiked = instructorList.any { it.isLiked == true }
            val position =
                LatLng(instructorList[0].latitude ?: instructorList[0].latitude_2 ?: 0.0, instructorList[0].longitude ?: instructorList[0].longitude_2 ?: 0.0)
            // Instructors without a price sort last via Int.MAX_VALUE, so prices 30000, none and
            // 25000 pick the 25000 one. If no instructor has a price, minByOrNull returns the
            // first instructor. Its Prices object may still be non-null, which yields a with-price
            // marker showing an empty price.
            val lowestPricedInstructor = instructorList.minByOrNull { it.prices?.price ?: Int.MAX_VALUE }
            when {
                // Selection picks the selected builders, and whether the cheapest instructor has a
                // Prices object picks the with-price or without-price variant.
                isSelected -> {
                    val prices = lowestPricedInstructor?.prices
                    if (prices != null) {
                        createSelectedNestedInstructorWithPriceMarker(position, instructorList, prices, isLiked)
                    } else {
                        createSelectedNestedInstructorWithoutPriceMarker(position, instructorList, isLiked)
                    }
                }

                else -> {
                    val prices = lowestPricedInstructor?.prices
                    if (prices != null) {
                        createNestedInstructorWithPriceMarker(position, instructorList, prices, isLiked)
                    } else {
                        createNestedInstructorWithoutPriceMarker(position, instructorList, isLiked)
                    }
                }
            }
        }
    }

}
