// Stand-in for PageIndicatorView's internals (com.rd, not served; the tree names them app.indicator.*
// and app.util.*): dp to pixels at the screen's density.
package app.util;

import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
