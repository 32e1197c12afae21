/*
 * Renders one lesson driving range as a map Marker by filling a single inflated marker layout and
 * turning it into the marker's icon. The constructor inflates the layout once and looks up its
 * child views. Each call to convertLessonDrivingRangeToMarker rewrites their visibility, text,
 * colors and images from the given range, then snapshots the whole container through
 * MarkerIconRenderer.createDrawableFromView. The views are shared across calls, so each visual
 * state is set in both branches and nothing from the previous range stays visible. The Context
 * must be an Activity, because it is cast before the snapshot.
 */
package com.melterio.quaberex.data.entity

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.R

import app.lesson.adapter.MarkerIconRenderer

class LessonDrivingRangeMarkerHelper(private val context: Context) {

    /**
     * Inflated once with no parent. This same view tree is redrawn for every marker the helper
     * produces.
     */
    val container: View? = LayoutInflater.from(context).inflate(R.layout.layout_lesson_driving_range_marker, null)

    val immediateBookImageView = container!!.findViewById<ImageView>(R.id.immediateBookImageView)
    val newMarkerImageView = container!!.findViewById<ImageView>(R.id.newMarkerImageView)
    val backgroundImageView = container!!.findViewById<ConstraintLayout>(R.id.backgroundImageView)
    val lessonDrivingRangeTypeTextView = container!!.findViewById<TextView>(R.id.lessonDrivingRangeTypeTextView)
    val categoryImageView = container!!.findViewById<ImageView>(R.id.categoryImageView)
    val bottomImageView = container!!.findViewById<ImageView>(R.id.bottomImageView)

    val likeButton = container!!.findViewById<ImageView>(R.id.likeButton)
    val creditTextView = container!!.findViewById<TextView>(R.id.creditTextView)


    /**
     * Each call returns a new Marker, but its icon is drawn from the shared views above. Calls
     * must therefore run one at a time, or one range's data could leak into another's icon.
     */
    fun convertLessonDrivingRangeToMarker(isSelected: Boolean, lessonDrivingRange: LessonDrivingRange): Marker {

        val marker = Marker()
        // Missing or unparsable coordinates fall back to 0.0. For example, shop_latitude "abc"
        // gives latitude 0.0.
        marker.position = LatLng(lessonDrivingRange.shop_latitude?.toDoubleOrNull() ?: 0.0,
            lessonDrivingRange.shop_longitude?.toDoubleOrNull() ?: 0.0
        )

        // 선택상태일때
        marker.zIndex = if (isSelected) {
            // Selected markers get a fixed 300000. Unselected markers stack by total_score, and
            // liked ones are raised by IntentExtras.ZINDEX_LIKE_DIFF. A higher zIndex draws on
            // top.
            300000
        } else {
            // 좋아요 상태
            if (lessonDrivingRange.is_like_shop == true) {
                (lessonDrivingRange.total_score ?: 0) + IntentExtras.ZINDEX_LIKE_DIFF
            } else {
                // A null score counts as 0, so an unliked shop with no score gets zIndex 0.
                lessonDrivingRange.total_score ?: 0
            }
        }

        // 좋아요
        if (lessonDrivingRange.is_like_shop == true) {
            likeButton.visibility = VISIBLE
        } else {
            likeButton.visibility = GONE
        }

        // 가장저렴한 1회 수업비
        if (lessonDrivingRange.prices?.once_period_cheapest_credit != null) {
            creditTextView.visibility = VISIBLE
            // The credit is shown as the plain number from toString, with no formatting.
            creditTextView.text = lessonDrivingRange.prices?.once_period_cheapest_credit.toString()
        } else {
            creditTextView.visibility = GONE
        }


        if (isSelected) {
            // Selected markers use the colored background and arrow with white credit text.
            // Unselected markers use a white stroked background and teal text.
            backgroundImageView.setBackgroundResource(R.drawable.background_2dp_rounded_415fce)
            bottomImageView.setImageResource(R.drawable.img_bottom_arrow_colored)
            creditTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
        } else {
            backgroundImageView.setBackgroundResource(R.drawable.background_2dp_rounded_white_stroke_d9dfed_1dp)
            bottomImageView.setImageResource(R.drawable.img_bottom_arrow_white)
            creditTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.color2bad97, null))
        }


        // On the main thread Glide loads asynchronously, with the placeholder set to the same
        // resource. Off the main thread the bitmap is fetched synchronously, so it is in place
        // before the snapshot below.
        if (AppUtils.isMainThread()) {
            Glide.with(context)
                ?.load(lessonDrivingRange.drivingRangeIconRes)
                ?.placeholder(lessonDrivingRange.drivingRangeIconRes)
                ?.apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                )
                ?.into(categoryImageView)
        } else {
            // get() blocks the calling thread until the bitmap is ready. Glide rejects this call
            // on the main thread, which is why this branch exists.
            val strokeMarker = Glide.with(context)
                .asBitmap()
                ?.load(lessonDrivingRange.drivingRangeIconRes)
                ?.placeholder(lessonDrivingRange.drivingRangeIconRes)
                ?.apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                )
                ?.submit()
                ?.get()

            categoryImageView.setImageBitmap(strokeMarker)
        }


        // The badge shows only when is_new is exactly true. A null info object or a null flag
        // hides it.
        if (lessonDrivingRange.dr_marker_infos != null && lessonDrivingRange.dr_marker_infos?.is_new == true) {
            newMarkerImageView.visibility = VISIBLE
        } else {
            newMarkerImageView.visibility = GONE
        }

        if (lessonDrivingRange.immediate_bookable == true) {
            immediateBookImageView.visibility = VISIBLE
        } else {
            immediateBookImageView.visibility = GONE
        }

        // The label prefers the marker display name, then shop_name, then an empty string.
        lessonDrivingRangeTypeTextView.text = lessonDrivingRange?.dr_marker_infos?.display_shop_name ?: lessonDrivingRange.shop_name ?: ""
        if (isSelected) {
            lessonDrivingRangeTypeTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
            lessonDrivingRangeTypeTextView.typeface = AppUtils.getPretendardMedium(context)
        } else {
            lessonDrivingRangeTypeTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.color0f0f0f, null))
            lessonDrivingRangeTypeTextView.typeface = AppUtils.getPretendardRegular(context)
        }

        // This must stay last so the snapshot captures every update above. The cast throws
        // ClassCastException if the helper was built with a non-Activity Context.
        val icon = MarkerIconRenderer.createDrawableFromView(context as Activity, container!!)
        marker.icon = icon

        return marker
    }

}
