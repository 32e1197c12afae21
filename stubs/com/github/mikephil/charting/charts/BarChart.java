// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a bar chart view. It holds its data, axes, highlight and marker,
// calls the selection listener when a bar is tapped or highlightValue asks it to, and draws plain
// bars (no animation, zoom or value labels).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Only the bars are drawn, over the grid background when it is enabled; the axes, legend and
 * description are held but never drawn. The drag, scale and pinch-zoom switches are stored and
 * have no effect, whereas MPAndroidChart draws these parts and lets the user drag and zoom.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Highlight highlighted;
    private OnChartValueSelectedListener listener;
    private IMarker marker;
    private float extraBottomOffset;
    private boolean dragEnabled = true;
    private boolean dragYEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    /**
     * The offset is kept and used as raw pixels, whereas MPAndroidChart converts it from dp to
     * pixels.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Highlight[] getHighlighted() {
        return highlighted == null ? null : new Highlight[]{highlighted};
    }

    /** Selects the bar at the highlight's x in its data set (null or no such bar clears the selection). */
    public void highlightValue(Highlight high, boolean callListener) {
        BarEntry entry = entryFor(high);
        highlighted = entry == null ? null : high;
        if (callListener && listener != null) {
            if (entry == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, high);
        }
        invalidate();
    }

    private BarEntry entryFor(Highlight high) {
        if (high == null || data == null) return null;
        BarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) return null;
        BarEntry e = set.getEntryForXValue(high.getX());
        return e != null && e.getX() == high.getX() ? e : null;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    min = Math.min(min, e.getX());
                    max = Math.max(max, e.getX());
                }
            }
        }
        if (min > max) return new float[]{0f, 1f};
        float half = data.getBarWidth() / 2f;
        return new float[]{min - half, max + half};
    }

    private float yMax() {
        if (axisLeft.isAxisMaxCustom()) return axisLeft.getAxisMaximum();
        float max = 0f;
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        }
        return max <= 0f ? 1f : max;
    }

    private float xToPixel(float x) {
        float[] r = xRange();
        return getPaddingLeft() + (x - r[0]) / (r[1] - r[0]) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float yToPixel(float y) {
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset;
        float min = axisLeft.getAxisMinimum();
        return bottom - (y - min) / (yMax() - min) * (bottom - getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSets().isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] r = xRange();
            float x = r[0] + (event.getX() - getPaddingLeft()) / Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight()) * (r[1] - r[0]);
            // A tap searches only the first data set, whereas MPAndroidChart's highlighter looks
            // across all data sets.
            BarEntry e = data.getDataSets().get(0).getEntryForXValue(x);
            Highlight h = e == null || Math.abs(e.getX() - x) > data.getBarWidth() / 2f ? null : new Highlight(e.getX(), 0, -1);
            if (h != null) h.setDataIndex(0);
            if (h == null || (highlighted != null && highlighted.getX() == h.getX())) highlightValue(null, true);
            else highlightValue(h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGridBackground) canvas.drawColor(gridBackgroundColor);
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        // An unset left-axis minimum reads as 0, so bars always rise from 0; MPAndroidChart
        // derives the minimum from the data.
        float base = yToPixel(axisLeft.getAxisMinimum());
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                boolean selected = highlighted != null && highlighted.getX() == e.getX();
                paint.setColor(selected ? set.getHighLightColor() : set.getColor(i));
                if (selected) paint.setAlpha(set.getHighLightAlpha());
                canvas.drawRect(xToPixel(e.getX() - half), yToPixel(e.getY()), xToPixel(e.getX() + half), base, paint);
            }
        }
        BarEntry selected = entryFor(highlighted);
        if (marker != null && selected != null) {
            marker.refreshContent(selected, highlighted);
            marker.draw(canvas, xToPixel(selected.getX()), yToPixel(selected.getY()));
        }
    }
}
