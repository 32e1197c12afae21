// Stand-in for CircleProgress (com.github.lzyzsd.circleprogress, not served): an arc filled in
// proportion to progress / max, with the percentage in the middle.
package com.github.lzyzsd.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Arc spans 270 degrees, colours are fixed and max stays 100; the library reads these from XML
 * attributes and lets max be set.
 */
class ArcProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0
    private val max = 100
    private val stroke = 6 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.LTGRAY; strokeCap = Paint.Cap.ROUND }
    private val done = Paint(track).apply { color = Color.rgb(0x41, 0x5F, 0xCE) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER; textSize = 18 * resources.displayMetrics.density }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        oval.set(stroke, stroke, size - stroke, size - stroke)
        canvas.drawArc(oval, 135f, 270f, false, track)
        canvas.drawArc(oval, 135f, 270f * progress / max, false, done)
        canvas.drawText("$progress%", size / 2, size / 2 + text.textSize / 3, text)
    }
}
