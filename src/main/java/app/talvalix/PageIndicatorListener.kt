/*
 * Keeps the sheet's page indicator in step with the pager: selecting a page selects the same
 * index, and scroll events are ignored.
 */
package app.talvalix

import androidx.viewpager.widget.ViewPager

class PageIndicatorListener(private val sheet: TalvaLixBottomSheet) : ViewPager.OnPageChangeListener {

  override fun onPageScrollStateChanged(state:Int)=Unit

  override fun onPageScrolled(position:Int, positionOffset:Float, positionOffsetPixels:Int)=Unit

  override fun onPageSelected(position:Int)=sheet.binding.talvaLixSimpleShopLayout.pageIndicatorView.setSelection(position)
}
