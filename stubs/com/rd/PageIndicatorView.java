// Stand-in for PageIndicatorView (com.rd, not served): a row of dots, one per page, the selected
// one in the selected colour. Holds count and selection in an Indicator and draws with Drawer.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;
import com.rd.draw.drawer.Drawer;

public class PageIndicatorView extends View {
    private final Indicator indicator = new Indicator();
    private final Drawer drawer = new Drawer(indicator);

    public PageIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public PageIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicator.setRadius((int) (6 * density));
        indicator.setPadding((int) (8 * density));
    }

    @NonNull
    public Indicator getIndicator() {
        return indicator;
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

    private int step() {
        return indicator.getRadius() * 2 + indicator.getPadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = indicator.getCount();
        int diameter = indicator.getRadius() * 2;
        int along = count <= 0 ? 0 : count * step() - indicator.getPadding();
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        int w = (horizontal ? along : diameter) + getPaddingLeft() + getPaddingRight();
        int h = (horizontal ? diameter : along) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int r = indicator.getRadius();
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        for (int i = 0; i < indicator.getCount(); i++) {
            int along = r + i * step();
            int x = getPaddingLeft() + (horizontal ? along : r);
            int y = getPaddingTop() + (horizontal ? r : along);
            drawer.setup(i, x, y);
            drawer.drawBasic(canvas, i == indicator.getSelectedPosition());
        }
    }
}
