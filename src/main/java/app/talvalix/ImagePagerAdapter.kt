/*
 * A pager adapter that shows one page per image URL, loading each one center-cropped with Glide.
 * Tapping a page opens the media screen with every image, starting at that page's position.
 */
package app.talvalix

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

class ImagePagerAdapter(private val images:MutableList<String>,private val sheet: TalvaLixBottomSheet):PagerAdapter(){

  override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
    // Each page item is its own inflated view, so the item passed here is the view to remove.
    container.removeView(item as View)}

  override fun getCount() = images.size

  override fun instantiateItem(container: ViewGroup,position: Int): Any {

    val view=LayoutInflater.from(container.context).inflate(R.layout.layout_slider_item_on_detail,container,false)
    Glide.with(view.context).load(images[position]).apply(RequestOptions().centerCrop()).into(view.findViewById<ImageView>(R.id.bannerImageView))

    view.setOnClickListener { startMediaActivity(sheet,images, position, it) }

    // Returning the view as the item is what lets isViewFromObject match pages by identity.
    container.addView(view)
    return view }

  override fun isViewFromObject(view: View, item: Any) = view === item

  private fun startMediaActivity(owner:TalvaLixBottomSheet, images:MutableList<String>, position: Int, view: View) {
    // Does nothing when the sheet's activity is null. Each URL fills both URL fields of an image
    // media item.
    owner.activity?.also { context ->
      MediaActivity.startActivity(
        context,
        images.map { RemotePostMediaItem(Type.IMAGE, it, it) },
        position) } }

}
