/*
 * Image view that forces a square size when exactly one side has an exact measure spec, copying
 * that size to the other side. In every other case it uses the normal image view measurement.
 */
package com.melterio.quaberex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
      public SquareImageView(Context context) {
            super(context);
      }

      public SquareImageView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
      }

      public SquareImageView(Context context, AttributeSet attributeSet, int defStyle) {
            super(context, attributeSet, defStyle);
      }

      // Makes the view square using whichever side has an exact size.
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Width is exact and height is free. For example, width EXACTLY 300 and height AT_MOST
            // 500 give 300×300. The height can exceed the parent's limit: width 600 with height
            // AT_MOST 400 still gives 600×600.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                  int w = widthSize;
                  int h = w;
                  setMeasuredDimension(w, h);
            } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                  int h = heightSize;
                  int w = h;
                  setMeasuredDimension(w, h);
            } else {
                  // When both sides are exact, or neither is, the parent measurement is used, so
                  // the view is not forced square. For example, EXACTLY 300 by EXACTLY 100 stays
                  // 300×100.
                  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
      }
}
