/*
 * Reads the indicator's XML attributes into a shared IndicatorConfig, applying defaults and
 * clamping values into range. init obtains one styled-attribute array, passes it through four
 * readers in turn, and recycles it at the end. The order of the readers matters.
 * readAnimationSettings must run before readLayoutSettings, because the stroke width is kept only
 * when the animation type already stored in the config is FILL.
 */
package app.indicator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.indicator.animation.AnimationType;
import app.indicator.attr.Styleables;
import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;
import app.indicator.config.RtlMode;
import app.util.DensityUtils;

public class AttributeInitializer {

    /**
     * The caller's config object; every reader writes its results into it in place.
     */
    private IndicatorConfig config;

    public AttributeInitializer(@NonNull IndicatorConfig config) {
        this.config = config;
    }

    public void init(@NonNull Context context, AttributeSet attrs) {
        // Passing 0 for both the default style attribute and the default style resource means only
        // attrs and the theme supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PageIndicatorView, 0, 0);
        readViewPagerSettings(typedArray);
        readColors(typedArray);
        readAnimationSettings(typedArray);
        readLayoutSettings(typedArray);
        // Must come after all four readers, since the array cannot be read once recycled.
        typedArray.recycle();
    }

    private void readViewPagerSettings(TypedArray typedArray) {
        // -1 is the value kept when no ViewPager id is given.
        int viewPagerId = typedArray.getResourceId(Styleables.PageIndicatorView_piv_viewPager, -1);
        boolean autoVisibility = typedArray.getBoolean(Styleables.PageIndicatorView_piv_autoVisibility, true);
        boolean dynamicCount = typedArray.getBoolean(Styleables.PageIndicatorView_piv_dynamicCount, false);
        int count = typedArray.getInt(Styleables.PageIndicatorView_piv_count, -1);
        // A missing count arrives as -1 and becomes 3. An explicit -1 in XML cannot be told apart
        // from a missing one, so it also becomes 3.
        count = (count != -1) ? count : 3;
        int position = typedArray.getInt(Styleables.PageIndicatorView_piv_select, 0);
        // clamp the selected position to [0, count - 1]
        position = (position < 0) ? 0 : (count <= 0) ? position : (count - 1 < position) ? count - 1 : position;

        // The clamp above works like this: with count 3, select 5 gives 2 and select -2 gives 0.
        // With count 0 or less the upper bound is skipped, so a positive value is kept.
        config.setViewPagerId(viewPagerId);
        config.setAutoVisibility(autoVisibility);
        config.setDynamicCount(dynamicCount);
        config.setCount(count);
        // Selected, selecting and last-selected all start at the same position, so IndicatorDrawer
        // first treats just one item as selected.
        config.setSelectedPosition(position);
        config.setSelectingPosition(position);
        config.setLastSelectedPosition(position);
    }

    private void readColors(TypedArray typedArray) {
        // The unselected default is white at partial alpha; the selected default is opaque white.
        int unselectedColor = typedArray.getColor(Styleables.PageIndicatorView_piv_unselectedColor, Color.parseColor("#33ffffff"));
        int selectedColor = typedArray.getColor(Styleables.PageIndicatorView_piv_selectedColor, Color.parseColor("#ffffff"));

        config.setUnselectedColor(unselectedColor);
        config.setSelectedColor(selectedColor);
    }

    private void readAnimationSettings(TypedArray typedArray) {
        boolean interactiveAnimation = typedArray.getBoolean(Styleables.PageIndicatorView_piv_interactiveAnimation, false);
        // The duration is read as an int, widened to long, and any negative value becomes 0; the
        // default is 350.
        long animationDuration = (long) typedArray.getInt(Styleables.PageIndicatorView_piv_animationDuration, 350);
        animationDuration = (animationDuration < 0) ? 0 : animationDuration;

        // An enum ordinal serves as the default, and toAnimationType maps the stored int back by
        // fixed numbers.
        int animTypeValue = typedArray.getInt(Styleables.PageIndicatorView_piv_animationType, AnimationType.NONE.ordinal());
        AnimationType animationType = toAnimationType(animTypeValue);

        // toRtlMode maps by fixed numbers, not by ordinal, so this default yields Off only while
        // Off's ordinal is 1.
        int rtlValue = typedArray.getInt(Styleables.PageIndicatorView_piv_rtl_mode, RtlMode.Off.ordinal());
        RtlMode rtlMode = toRtlMode(rtlValue);

        boolean fadeOnIdle = typedArray.getBoolean(Styleables.PageIndicatorView_piv_fadeOnIdle, false);
        // Unlike animationDuration, the idle duration gets no lower clamp.
        long idleDuration = (long) typedArray.getInt(Styleables.PageIndicatorView_piv_idleDuration, 3000);

        config.setAnimationDuration(animationDuration);
        config.setInteractiveAnimation(interactiveAnimation);
        config.setAnimationType(animationType);
        config.setRtlMode(rtlMode);
        config.setFadeOnIdle(fadeOnIdle);
        config.setIdleDuration(idleDuration);
    }

    private void readLayoutSettings(TypedArray typedArray) {
        int orientationValue = typedArray.getInt(Styleables.PageIndicatorView_piv_orientation, Orientation.HORIZONTAL.ordinal());
        // Only 0 maps to HORIZONTAL; any other value becomes VERTICAL.
        Orientation orientation = (orientationValue == 0) ? Orientation.HORIZONTAL : Orientation.VERTICAL;

        // getDimension returns pixels, so the dp default is converted first, and the int cast
        // truncates any fraction.
        int radius = (int) typedArray.getDimension(Styleables.PageIndicatorView_piv_radius, DensityUtils.dpToPx(6));
        radius = (radius < 0) ? 0 : radius;

        int padding = (int) typedArray.getDimension(Styleables.PageIndicatorView_piv_padding, DensityUtils.dpToPx(8));
        padding = (padding < 0) ? 0 : padding;

        float scaleFactor = typedArray.getFloat(Styleables.PageIndicatorView_piv_scaleFactor, 0.7f);
        // Clamped to the range 0.3 to 1. For example, 0.1 becomes 0.3 and 1.5 becomes 1.
        scaleFactor = (scaleFactor < 0.3f) ? 0.3f : (scaleFactor > 1f) ? 1f : scaleFactor;

        int stroke = (int) typedArray.getDimension(Styleables.PageIndicatorView_piv_strokeWidth, DensityUtils.dpToPx(1));
        // The stroke is capped at the radius. For example, radius 12 with stroke 20 gives 12.
        stroke = (stroke > radius) ? radius : stroke;
        // the stroke is only used by the fill animation
        stroke = (config.getAnimationType() == AnimationType.FILL) ? stroke : 0;

        config.setRadius(radius);
        config.setOrientation(orientation);
        config.setPadding(padding);
        config.setScaleFactor(scaleFactor);
        config.setStroke(stroke);
    }

    /**
     * Numbers 0 to 9 each select one type; any other value falls back to NONE.
     */
    private AnimationType toAnimationType(int typeValue) {
        switch (typeValue) {
            case 0:
                return AnimationType.NONE;
            case 1:
                return AnimationType.COLOR;
            case 2:
                return AnimationType.SCALE;
            case 3:
                return AnimationType.WORM;
            case 4:
                return AnimationType.SLIDE;
            case 5:
                return AnimationType.FILL;
            case 6:
                return AnimationType.THIN_WORM;
            case 7:
                return AnimationType.DROP;
            case 8:
                return AnimationType.SWAP;
            case 9:
                return AnimationType.SCALE_DOWN;
            default:
                return AnimationType.NONE;
        }
    }

    /**
     * 0 is On and 1 is Off; 2 and every other value give Auto.
     */
    private RtlMode toRtlMode(int typeValue) {
        switch (typeValue) {
            case 0:
                return RtlMode.On;
            case 1:
                return RtlMode.Off;
            case 2:
                return RtlMode.Auto;
            default:
                return RtlMode.Auto;
        }
    }
}
