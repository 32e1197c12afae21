// Stand-in for PageIndicatorView's internals (com.rd, not served; the tree names them app.indicator.*
// and app.util.*): the centre of each dot, laid out as app.indicator.view.ViewSizeMeasurer sizes the
// view (each dot 2 * (radius + stroke) wide, padding between dots, the view's padding around them).
package app.util;

import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    public static int getXCoordinate(IndicatorConfig config, int position) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        return config.getPaddingLeft() + (horizontal ? along(config, position) : across(config));
    }

    public static int getYCoordinate(IndicatorConfig config, int position) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        return config.getPaddingTop() + (horizontal ? across(config) : along(config, position));
    }

    private static int across(IndicatorConfig config) {
        return config.getRadius() + config.getStroke();
    }

    private static int along(IndicatorConfig config, int position) {
        return across(config) + position * (2 * across(config) + config.getPadding());
    }
}
