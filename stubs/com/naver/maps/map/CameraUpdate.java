// Stand-in for the Naver Map SDK (not served): a camera move. NaverMap.moveCamera applies it at
// once (the animation kind and duration are kept, nothing is animated or drawn).
package com.naver.maps.map;

import androidx.annotation.NonNull;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final Double zoom;
    private final LatLngBounds bounds;
    private final int[] padding;
    private CameraAnimation animation = CameraAnimation.None;
    private long duration;

    private CameraUpdate(LatLng target, Double zoom, LatLngBounds bounds, int[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    @NonNull
    public static CameraUpdate scrollTo(@NonNull LatLng target) {
        return new CameraUpdate(target, null, null, null);
    }

    @NonNull
    public static CameraUpdate zoomTo(double zoom) {
        return new CameraUpdate(null, zoom, null, null);
    }

    @NonNull
    public static CameraUpdate scrollAndZoomTo(@NonNull LatLng target, double zoom) {
        return new CameraUpdate(target, zoom, null, null);
    }

    @NonNull
    public static CameraUpdate fitBounds(@NonNull LatLngBounds bounds, int padding) {
        return fitBounds(bounds, padding, padding, padding, padding);
    }

    @NonNull
    public static CameraUpdate fitBounds(@NonNull LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new CameraUpdate(null, null, bounds, new int[]{left, top, right, bottom});
    }

    @NonNull
    public CameraUpdate animate(@NonNull CameraAnimation animation, long duration) {
        this.animation = animation;
        this.duration = duration;
        return this;
    }

    @NonNull
    public CameraAnimation getAnimation() {
        return animation;
    }

    public long getDuration() {
        return duration;
    }

    /** The camera position this update gives when applied to {@code from} on a width x height view. */
    @NonNull
    CameraPosition resolve(@NonNull CameraPosition from, int width, int height) {
        if (bounds != null) {
            int w = Math.max(1, width - padding[0] - padding[2]);
            int h = Math.max(1, height - padding[1] - padding[3]);
            // Fits use a flat degrees-per-pixel estimate, with the latitude span divided by the
            // cosine of the centre latitude, rather than the SDK's Mercator projection, so fitted
            // zooms can differ from the SDK's.
            double lngSpan = Math.max(1e-9, bounds.getEastLongitude() - bounds.getWestLongitude());
            double latSpan = Math.max(1e-9, (bounds.getNorthLatitude() - bounds.getSouthLatitude())
                    / Math.cos(Math.toRadians(bounds.getCenter().latitude)));
            double zoomX = NaverMap.log2(w * 360.0 / (NaverMap.TILE * lngSpan));
            double zoomY = NaverMap.log2(h * 360.0 / (NaverMap.TILE * latSpan));
            double z = Math.max(NaverMap.MIN_ZOOM, Math.min(NaverMap.MAX_ZOOM, Math.min(zoomX, zoomY)));
            return new CameraPosition(bounds.getCenter(), z);
        }
        LatLng t = target != null ? target : from.target;
        double z = zoom != null ? Math.max(NaverMap.MIN_ZOOM, Math.min(NaverMap.MAX_ZOOM, zoom)) : from.zoom;
        return new CameraPosition(t, z);
    }
}
