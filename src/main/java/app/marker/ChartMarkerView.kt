/*
 * Chart marker that shows a bar entry's value as a whole-number percentage using one of two
 * icon-and-text pairs from its layout. refreshContent picks the pair by the entry's x position and
 * fills it in, and getOffset sets where the marker is drawn relative to the point.
 */
package app.marker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melterio.quaberex.R
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.data.BarEntry

class ChartMarkerView(
    context: Context,
    layoutResource: Int,
) : MarkerView(context, layoutResource) {

    private val leftMarkerView = findViewById<ImageView>(R.id.leftMarkerView)
    private val leftTextView = findViewById<TextView>(R.id.leftTextView)
    private val rightMarkerView = findViewById<ImageView>(R.id.rightMarkerView)
    private val rightTextView = findViewById<TextView>(R.id.rightTextView)


    /**
     * Shifts the marker left by half its width and up by its full height, so it sits centered
     * above the point; for example, a 120x60 marker gives (-60, -60).
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2.0f), -height.toFloat())
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e is BarEntry) {
            val entry = e as BarEntry
            // An x below 6 shows the left pair and hides the right pair, and an x of 6 or more
            // does the reverse. The value is truncated, so a y of 42.7 shows "42%".
            if (e.x < 6) {
                leftMarkerView?.visibility = View.VISIBLE
                leftTextView?.visibility = View.VISIBLE
                rightMarkerView?.visibility = View.GONE
                rightTextView?.visibility = View.GONE
                leftTextView?.text = "${entry.y.toInt()}%"
            } else {
                leftMarkerView?.visibility = View.GONE
                leftTextView?.visibility = View.GONE
                rightMarkerView?.visibility = View.VISIBLE
                rightTextView?.visibility = View.VISIBLE
                rightTextView?.text = "${entry.y.toInt()}%"
            }
        }
        // Runs for every entry; entries not of type BarEntry keep the previous texts.
        super.refreshContent(e, highlight)
    }
}
