package com.melterio.quaberex.presentation.shopDetail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.quaberex.util.AnalyticsTracker
import app.shop.ui.ImmediateBookAdapter2
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions

class ShopDetailActivity {

    /**
     * Prints the stack trace and nothing more. The error is not rethrown, so the caller carries
     * on.
     */
    internal object StackTraceLogger : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger2 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    // Scroll offset as a fraction that reaches 1 at 450 pixels
    internal object ScrollFractionCalculator : (Int) -> Float {

        override fun invoke(p1: Int): Float {
            val max = 450.0f
            val floatValue = (p1.toFloat() / max)
            // Only the upper end is clamped. An offset of 225 gives 0.5, 900 gives 1.0, and a
            // negative offset stays negative.
            return (if (floatValue >= 1.0f) 1.0f else floatValue)
        }
    }

    internal object StackTraceLogger4 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger5 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    class ImageSliderAdapter(
        private val images: MutableList<String>,
        private val activity: ShopDetailActivity
    ) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * The returned view serves as the page key. isViewFromObject compares it by identity, and
         * destroyItem casts it back to View, so both rely on this method returning the inflated
         * view itself.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching so the view is added to the container exactly once, a few
            // lines below.
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_slider_item_on_detail, container, false)
            Glide.with(view.context)
                .load(images[position])
                .apply(ImageRequestOptions().centerCrop())
                .into(view.findViewById<ImageView>(R.id.bannerImageView))
            // The tapped page's position is captured here, so the media screen opens on the image
            // that was tapped.
            view.setOnClickListener { clickedView ->
                onSliderItemClick(activity, images, position, clickedView)
            }
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        private fun onSliderItemClick(
            context: ShopDetailActivity,
            images: List<String>,
            currentPosition: Int,
            view: View
        ) {
            // Each image URL is passed twice to RemotePostMediaItem, and the whole list goes to
            // the media screen, not just the tapped image.
            MediaActivity.startActivity(
                context,
                images.map { image ->
                    RemotePostMediaItem(Type.IMAGE, image, image)
                },
                currentPosition
            )
            // The media screen opens even when the shop value is null. Only the analytics event is
            // skipped then.
            context.viewModel.shopLiveData.value?.run {
                AnalyticsTracker.logEvent(
                    context,
                    "shop_click_photo",
                    *AnalyticsTracker.makeShopProperty(this)
                )
            }
        }
    }

    class PageIndicatorListener(private val activity: ShopDetailActivity) : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            // Pages map one to one onto image indexes, so the indicator can use the pager position
            // directly.
            activity.binding.pageIndicatorView.setSelection(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    internal object StackTraceLogger12 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger13 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger14 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    // Scroll offset as a fraction that reaches 1 at 450 pixels
    internal object ScrollFractionCalculator2 : (Int) -> Float {

        override fun invoke(p1: Int): Float {
            val max = 450.0f
            val floatValue = (p1.toFloat() / max)
            // Same mapping as ScrollFractionCalculator. 225 gives 0.5, 900 gives 1.0, and negative
            // input is not clamped.
            return (if (floatValue >= 1.0f) 1.0f else floatValue)
        }
    }

    internal object StackTraceLogger15 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger16 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger17 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object EmptyAnalyticsFactory : () -> ImmediateBookAdapter2 {

        /**
         * A new adapter is built on every call.
         */
        override operator fun invoke(): ImmediateBookAdapter2 {
            return ImmediateBookAdapter2()
        }
    }

    internal object StackTraceLogger6 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger7 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object BookDateListCopier : (MutableList<BookDate>) -> MutableList<BookDate> {

        override operator fun invoke(items: MutableList<BookDate>): MutableList<BookDate> {
            // Returns a new list, so adding or removing items on the result leaves the input list
            // unchanged. The BookDate elements themselves are shared.
            return items.toMutableList()
        }
    }

    internal object StackTraceLogger8 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object ShopImagesCopier : (Shop) -> MutableList<String> {

        override operator fun invoke(shop: Shop): MutableList<String> {
            // A separate mutable copy, so changes made to it by the slider do not touch
            // shop.shopImages.
            val mutableList = shop.shopImages.toMutableList()
            return mutableList
        }
    }

    internal object StackTraceLogger9 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger10 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }

    internal object StackTraceLogger11 : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            return p1.printStackTrace()
        }
    }
}
