/*
 * Paints every indicator item onto a canvas from the shared config, using the latest
 * AnimationValue for the items involved in a selection change. draw walks positions 0 to count-1
 * and gets each item's coordinates. drawItem then decides whether that item is drawn plain or
 * animated, and animated items go through drawAnimation, which calls the ItemDrawer method
 * matching the config's animation type. Until updateValue supplies a value, every item is drawn
 * plain. touch passes only ACTION_UP coordinates on to handleTouchUp.
 */
package app.indicator.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.indicator.animation.AnimationType;
import app.indicator.config.IndicatorConfig;
import app.indicator.drawer.ItemDrawer;
import app.indicator.value.AnimationValue;
import app.util.CoordinateUtils;

public class IndicatorDrawer {

    private ItemDrawer drawer;
    /**
     * Latest animation frame values. This stays null until updateValue is called.
     */
    private AnimationValue value;
    private IndicatorConfig config;

    public IndicatorDrawer(@NonNull IndicatorConfig config) {
        this.config = config;
        // The ItemDrawer is built on this same config object.
        this.drawer = new ItemDrawer(config);
    }

    public interface ClickListener {
    }

    public void updateValue(AnimationValue value) {
        this.value = value;
    }

    public void draw(@NonNull Canvas canvas) {
        int count = config.getCount();

        for (int i = 0; i < count; i++) {
            int x = CoordinateUtils.getXCoordinate(config, i);
            int y = CoordinateUtils.getYCoordinate(config, i);
            drawItem(canvas, i, x, y);
        }
    }

    public void setClickListener(ClickListener listener) {
    }

    public void touch(MotionEvent event) {
        // A null event is ignored rather than read.
        if (event == null) {
            return;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            handleTouchUp(x, y);
        }
    }

    private void drawItem(Canvas canvas, int position, int coordinateX, int coordinateY) {
        boolean interactiveAnimation = config.isInteractiveAnimation();
        int selectedPosition = config.getSelectedPosition();
        int selectingPosition = config.getSelectingPosition();
        int lastSelectedPosition = config.getLastSelectedPosition();

        // Without interactive animation, the new selection and the previous one take part; with
        // it, the selection and the position being moved to take part. For example, with
        // interactive off, selected 2 and last-selected 1, items 1 and 2 qualify.
        boolean isSelectedItem =
                (!interactiveAnimation && (position == selectedPosition || position == lastSelectedPosition))
                        | (interactiveAnimation && (position == selectedPosition || position == selectingPosition));

        drawer.setup(position, coordinateX, coordinateY);
        // Items outside the transition, and every item while no value exists, are drawn in their
        // plain selected or unselected state.
        if (value == null || !isSelectedItem) {
            drawer.drawBasic(canvas, isSelectedItem);
        } else {
            drawAnimation(canvas);
        }
    }

    private void drawAnimation(Canvas canvas) {
        // NONE draws the item as selected without motion. A type with no case here draws nothing
        // for this item.
        AnimationType type = config.getAnimationType();
        switch (type) {

            case NONE:
                drawer.drawBasic(canvas, true);
                break;

            case COLOR:
                drawer.drawColor(canvas, value);
                break;

            case SCALE:
                drawer.drawScale(canvas, value);
                break;

            case WORM:
                drawer.drawWorm(canvas, value);
                break;

            case SLIDE:
                drawer.drawSlide(canvas, value);
                break;

            case FILL:
                drawer.drawFill(canvas, value);
                break;

            case THIN_WORM:
                drawer.drawThinWorm(canvas, value);
                break;

            case DROP:
                drawer.drawDrop(canvas, value);
                break;

            case SWAP:
                drawer.drawSwap(canvas, value);
                break;

            case SCALE_DOWN:
                drawer.drawScaleDown(canvas, value);
                break;

        }
    }

    // Touches are received but item clicks are not handled.
    private void handleTouchUp(float x, float y) {
    }
}
