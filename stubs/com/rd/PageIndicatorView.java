// Stand-in for PageIndicatorView (com.rd, not served): a row of dots, one per page, the selected
// one in the selected colour. The tree's own app.indicator.view classes read its attributes, size it
// and draw it, on the settings and state it holds in an IndicatorConfig.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.indicator.config.IndicatorConfig;
import app.indicator.view.AttributeInitializer;
import app.indicator.view.IndicatorDrawer;
import app.indicator.view.ViewSizeMeasurer;

public class PageIndicatorView extends View {
    private final IndicatorConfig indicator = new IndicatorConfig();
    private final IndicatorDrawer drawer = new IndicatorDrawer(indicator);
    private final ViewSizeMeasurer measurer = new ViewSizeMeasurer();

    public PageIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public PageIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new AttributeInitializer(indicator).init(context, attrs);
    }

    public int getCount() {
        return indicator.getCount();
    }

    public void setCount(int count) {
        if (count < 0) count = 0;
        indicator.setCount(count);
        if (indicator.getSelectedPosition() >= count) setSelection(Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return indicator.getSelectedPosition();
    }

    public void setSelection(int position) {
        int count = indicator.getCount();
        if (count <= 0) position = 0;
        else if (position < 0) position = 0;
        else if (position > count - 1) position = count - 1;
        indicator.setLastSelectedPosition(indicator.getSelectedPosition());
        indicator.setSelectingPosition(position);
        indicator.setSelectedPosition(position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        indicator.setPaddingLeft(getPaddingLeft());
        indicator.setPaddingTop(getPaddingTop());
        indicator.setPaddingRight(getPaddingRight());
        indicator.setPaddingBottom(getPaddingBottom());
        Pair<Integer, Integer> size = measurer.measureViewSize(indicator, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.first, size.second);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawer.draw(canvas);
    }
}
