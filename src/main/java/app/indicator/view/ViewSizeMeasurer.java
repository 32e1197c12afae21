/*
 * Computes the indicator's width and height from the config and the parent's measure specs, writes
 * both back into the config, and returns them as a pair. The content size covers count circles
 * with their stroke plus the gaps between them. It is turned for vertical orientation and doubled
 * across the row for DROP. View padding is then added, and EXACTLY replaces each side while
 * AT_MOST caps it.
 */
package app.indicator.view;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import app.indicator.animation.AnimationType;
import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;

public class ViewSizeMeasurer {

    public Pair<Integer, Integer> measureViewSize(@NonNull IndicatorConfig config,
            int widthMeasureSpec,
            int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        int count = config.getCount();
        int radius = config.getRadius();
        int stroke = config.getStroke();
        int padding = config.getPadding();
        int paddingLeft = config.getPaddingLeft();
        int paddingTop = config.getPaddingTop();
        int paddingRight = config.getPaddingRight();
        int paddingBottom = config.getPaddingBottom();

        // From here on, radius holds the diameter.
        radius = (radius * 2);

        Orientation orientation = config.getOrientation();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // With no items the content stays 0 by 0, so only the view padding remains.
        if (count != 0) {
            int highRadius = radius + stroke;

            // For example, radius 6, stroke 1, padding 8 and count 3 give a diameter of 12. Width
            // is then 12*3 + 2*1*3 + 8*2 = 58 and height is 13; height adds the stroke only once.
            width = radius * count + 2 * stroke * count + padding * (count - 1);
            height = highRadius;

            if (orientation != Orientation.HORIZONTAL) {
                // swap height with width and vice versa
                int tempWidth = width;
                width = height;
                height = tempWidth;
            }

        }

        AnimationType animationType = config.getAnimationType();
        // DROP doubles the side across the row: height when horizontal, width when vertical.
        if (animationType == AnimationType.DROP) {

            if (orientation == Orientation.HORIZONTAL) {
                height *= 2;
            } else {
                width *= 2;
            }
        }

        // add indicator padding
        width = width + paddingLeft + paddingRight;
        height = height + paddingTop + paddingBottom;

        Orientation defaultOrientation = Orientation.HORIZONTAL;

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;

        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;

        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        // Negative results are floored at 0.
        width = (width >= 0) ? width : 0;
        height = (height >= 0) ? height : 0;

        config.setWidth(width);
        config.setHeight(height);

        return new Pair<>(width, height);
    }
}
