// Stand-in for PageIndicatorView's internals (com.rd, not served; the tree names them app.indicator.*):
// the indices of the view's attributes, declared in res/values/attrs.xml.
package app.indicator.attr;

import com.melterio.quaberex.R;

public final class Styleables {
    public static final int[] PageIndicatorView = R.styleable.PageIndicatorView;
    public static final int PageIndicatorView_piv_viewPager = R.styleable.PageIndicatorView_piv_viewPager;
    public static final int PageIndicatorView_piv_autoVisibility = R.styleable.PageIndicatorView_piv_autoVisibility;
    public static final int PageIndicatorView_piv_dynamicCount = R.styleable.PageIndicatorView_piv_dynamicCount;
    public static final int PageIndicatorView_piv_count = R.styleable.PageIndicatorView_piv_count;
    public static final int PageIndicatorView_piv_select = R.styleable.PageIndicatorView_piv_select;
    public static final int PageIndicatorView_piv_unselectedColor = R.styleable.PageIndicatorView_piv_unselectedColor;
    public static final int PageIndicatorView_piv_selectedColor = R.styleable.PageIndicatorView_piv_selectedColor;
    public static final int PageIndicatorView_piv_interactiveAnimation = R.styleable.PageIndicatorView_piv_interactiveAnimation;
    public static final int PageIndicatorView_piv_animationDuration = R.styleable.PageIndicatorView_piv_animationDuration;
    public static final int PageIndicatorView_piv_animationType = R.styleable.PageIndicatorView_piv_animationType;
    public static final int PageIndicatorView_piv_rtl_mode = R.styleable.PageIndicatorView_piv_rtl_mode;
    public static final int PageIndicatorView_piv_fadeOnIdle = R.styleable.PageIndicatorView_piv_fadeOnIdle;
    public static final int PageIndicatorView_piv_idleDuration = R.styleable.PageIndicatorView_piv_idleDuration;
    public static final int PageIndicatorView_piv_orientation = R.styleable.PageIndicatorView_piv_orientation;
    public static final int PageIndicatorView_piv_radius = R.styleable.PageIndicatorView_piv_radius;
    public static final int PageIndicatorView_piv_padding = R.styleable.PageIndicatorView_piv_padding;
    public static final int PageIndicatorView_piv_scaleFactor = R.styleable.PageIndicatorView_piv_scaleFactor;
    public static final int PageIndicatorView_piv_strokeWidth = R.styleable.PageIndicatorView_piv_strokeWidth;

    private Styleables() {
    }
}
