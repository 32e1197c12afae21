// Stand-in for PageIndicatorView (com.rd, not served): draws one dot at the coordinates set up
// for it, in the selected or unselected colour. Animated frames are drawn as the plain selected
// dot (no animation is rebuilt).
package app.indicator.drawer

import android.graphics.Canvas
import android.graphics.Paint
import app.indicator.value.AnimationValue
import app.indicator.config.IndicatorConfig

class ItemDrawer(private val indicator: IndicatorConfig) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var x = 0
    private var y = 0

    fun setup(position: Int, coordinateX: Int, coordinateY: Int) {
        x = coordinateX
        y = coordinateY
    }

    fun drawBasic(canvas: Canvas, isSelectedItem: Boolean) {
        paint.color = if (isSelectedItem) indicator.selectedColor else indicator.unselectedColor
        canvas.drawCircle(x.toFloat(), y.toFloat(), indicator.radius.toFloat(), paint)
    }

    fun drawColor(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawScale(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawWorm(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawSlide(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawFill(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawThinWorm(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawDrop(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawSwap(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
    fun drawScaleDown(canvas: Canvas, value: AnimationValue) = drawBasic(canvas, true)
}
