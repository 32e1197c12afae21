/*
 * Renders a detached view to a bitmap for a map marker. createDrawableFromView measures the view
 * against the screen size, lays it out, draws it and wraps the bitmap as an OverlayImage, while
 * viewToBitmap can also be used alone.
 */
package app.lesson.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.naver.maps.map.overlay.OverlayImage

/** Draws a marker's layout into the image the map shows for it. */
object MarkerIconRenderer {

    fun createDrawableFromView(activity: Activity, view: View): OverlayImage = OverlayImage.fromBitmap(render(activity, view))

    fun viewToBitmap(view: View): Bitmap {
        // Measures with no bounds only when the view has no width yet; a view that was measured
        // earlier keeps its size.
        if (view.measuredWidth == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Both sides are raised to at least 1 because a zero-size bitmap cannot be created, so a
        // 0x0 view yields a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun render(activity: Activity, view: View): Bitmap {
        val metrics = DisplayMetrics().also { activity.resources.displayMetrics.let { m -> it.setTo(m) } }
        view.layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // AT_MOST lets the view wrap its content up to the screen, so on a display 1080 pixels
        // wide it is at most 1080 wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
        return viewToBitmap(view)
    }
}
