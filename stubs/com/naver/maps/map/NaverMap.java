// Stand-in for the Naver Map SDK (not served): the map object handed to onMapReady. It holds the
// camera, UI settings, tracking mode, location source, overlays and listeners, and calls the
// listeners back (camera idle after each move, map clicks through performMapClick). Overlays
// keep their own map. It draws nothing.
package com.naver.maps.map;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class NaverMap {
    static final double TILE = 256.0;
    static final double MIN_ZOOM = 0.0;
    static final double MAX_ZOOM = 21.0;
    /** Seoul City Hall, where a fresh map looks. */
    public static final LatLng DEFAULT_CAMERA_TARGET = new LatLng(37.5666102, 126.9783881);

    public interface OnMapClickListener {
        void onMapClick(@NonNull PointF point, @NonNull LatLng coord);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** reason is REASON_DEVELOPER for moves made through the API, the only kind here. */
    public interface OnCameraChangeListener {
        void onCameraChange(int reason, boolean animated);
    }

    public static final int REASON_DEVELOPER = 0;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnCameraChangeListener> changeListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(DEFAULT_CAMERA_TARGET, 14.0);
    private LocationTrackingMode locationTrackingMode = LocationTrackingMode.None;
    private LocationSource locationSource;
    private Location location;
    private OnMapClickListener onMapClickListener;

    private final LocationSource.OnLocationChangedListener locationListener = loc -> {
        if (loc == null) return;
        location = loc;
        // In Face mode this stub only scrolls the camera to the location; the SDK also turns the
        // map to the device heading.
        if (locationTrackingMode == LocationTrackingMode.Follow || locationTrackingMode == LocationTrackingMode.Face) {
            moveCamera(CameraUpdate.scrollTo(new LatLng(loc.getLatitude(), loc.getLongitude())));
        }
    };

    NaverMap(@NonNull View view) {
        this.view = view;
    }

    static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /**
     * Before the view is laid out, this stub assumes a 1080 by 1920 pixel view for bounds fits,
     * content bounds and map clicks, whereas the SDK works from the map view's real size.
     */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    @NonNull
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        cameraPosition = update.resolve(cameraPosition, width(), height());
        dispatchIdle();
    }

    private void dispatchIdle() {
        // Listeners hear animated as false even when the update was given an animation, since this
        // stub jumps at once; the SDK plays such moves over their duration and reports them as
        // animated.
        for (OnCameraChangeListener l : new ArrayList<>(changeListeners)) l.onCameraChange(REASON_DEVELOPER, false);
        handler.post(() -> {
            for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
        });
    }

    /** The part of the map the view shows at the current camera (Web Mercator scale). */
    @NonNull
    public LatLngBounds getContentBounds() {
        double degPerPx = 360.0 / (TILE * Math.pow(2, cameraPosition.zoom));
        LatLng c = cameraPosition.target;
        double halfLng = width() * degPerPx / 2;
        double halfLat = height() * degPerPx * Math.cos(Math.toRadians(c.latitude)) / 2;
        return new LatLngBounds(new LatLng(c.latitude - halfLat, c.longitude - halfLng),
                new LatLng(c.latitude + halfLat, c.longitude + halfLng));
    }

    public void addOnCameraChangeListener(@NonNull OnCameraChangeListener listener) {
        changeListeners.add(listener);
    }

    public void addOnCameraIdleListener(@NonNull OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    @Nullable
    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    /** A tap on the map at a screen point: calls the map click listener with its coordinate. */
    public void performMapClick(@NonNull PointF point) {
        if (onMapClickListener == null) return;
        double degPerPx = 360.0 / (TILE * Math.pow(2, cameraPosition.zoom));
        LatLng c = cameraPosition.target;
        LatLng coord = new LatLng(
                c.latitude - (point.y - height() / 2.0) * degPerPx * Math.cos(Math.toRadians(c.latitude)),
                c.longitude + (point.x - width() / 2.0) * degPerPx);
        onMapClickListener.onMapClick(point, coord);
    }

    @Nullable
    public LocationSource getLocationSource() {
        return locationSource;
    }

    public void setLocationSource(@Nullable LocationSource source) {
        if (locationSource != null && locationTrackingMode != LocationTrackingMode.None) locationSource.deactivate();
        locationSource = source;
        if (source != null && locationTrackingMode != LocationTrackingMode.None) source.activate(locationListener);
    }

    @NonNull
    public LocationTrackingMode getLocationTrackingMode() {
        return locationTrackingMode;
    }

    public void setLocationTrackingMode(@NonNull LocationTrackingMode mode) {
        LocationTrackingMode old = locationTrackingMode;
        locationTrackingMode = mode;
        if (locationSource == null) return;
        if (old == LocationTrackingMode.None && mode != LocationTrackingMode.None) locationSource.activate(locationListener);
        else if (old != LocationTrackingMode.None && mode == LocationTrackingMode.None) locationSource.deactivate();
    }

    /** The last location the location source gave, or null. */
    @Nullable
    public Location getLocation() {
        return location;
    }
}
