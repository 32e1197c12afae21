// Stand-in for the Naver Map SDK (not served): a marker. Holds position, icon, anchor and the
// Overlay state; draws nothing.
package com.naver.maps.map.overlay;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.maps.geometry.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private OverlayImage icon;
    private PointF anchor = new PointF(0.5f, 1f);

    public Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public OverlayImage getIcon() {
        return icon;
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    @NonNull
    public PointF getAnchor() {
        return anchor;
    }

    public void setAnchor(@NonNull PointF anchor) {
        this.anchor = anchor;
    }
}
