/*
 * Feeds a ViewPager one page per image URL. Each page is inflated from the slider layout and
 * filled by Glide with a center-cropped image. Pages are added to the container when created and
 * removed when destroyed. The pager matches a page to its key because instantiateItem returns the
 * view itself. Tapping any page opens the media screen with the whole list and the tapped
 * position.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity

class ImageSliderAdapter(
	private val imageList: List<String>,
	private val activity: GolfClubDetailActivity,
) : PagerAdapter() {
	override fun destroyItem(
		container: ViewGroup,
		position: Int,
		`object`: Any,
	) {
		container.removeView(`object` as View)
	}

	override fun getCount(): Int = imageList.size

	override fun instantiateItem(
		container: ViewGroup,
		position: Int,
	): Any {
		val view = LayoutInflater.from(container.context).inflate(R.layout.layout_slider_item_on_detail, container, false)
		Glide
			.with(view.context)
			.load(imageList[position])
			.apply(RequestOptions().centerCrop())
			.into(view.findViewById<ImageView>(R.id.bannerImageView))
		view.setOnClickListener { openMediaViewer(activity = activity, imageList = imageList, position = position, view = it) }
		container.addView(view)
		return view
	}

	override fun isViewFromObject(
		view: View,
		`object`: Any,
	): Boolean = view == `object` as View

	companion object {
		private fun openMediaViewer(
			activity: GolfClubDetailActivity,
			imageList: List<String>,
			position: Int,
			view: View,
		) {
			// Each URL fills both URL fields of the item, so the media list keeps the slider's
			// order and the tapped position still points at the same image.
			val images = imageList.map { imageUrl -> RemotePostMediaItem(Type.IMAGE, imageUrl, imageUrl) }

			MediaActivity.startActivity(activity, images, position)
		}
	}
}
