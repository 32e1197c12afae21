// Stand-in for the Naver Map SDK (not served): a marker image. fromView lays the view out and
// renders it to a bitmap once, as the SDK does.
package com.naver.maps.map.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

public final class OverlayImage {
    private final Bitmap bitmap;

    private OverlayImage(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @NonNull
    public static OverlayImage fromBitmap(@NonNull Bitmap bitmap) {
        return new OverlayImage(bitmap);
    }

    @NonNull
    public static OverlayImage fromView(@NonNull View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new OverlayImage(bitmap);
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The SDK's form, which renders for the given context; here the bitmap is already made. */
    @NonNull
    public Bitmap getBitmap(@NonNull android.content.Context context) {
        return bitmap;
    }
}
