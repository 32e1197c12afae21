// Stand-in for the Naver Map SDK (not served): a route line. Holds its points, colours, width and
// progress; draws nothing.
package com.naver.maps.map.overlay;

import androidx.annotation.NonNull;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int width;
    private int color;
    private int passedColor;
    private int outlineColor;
    private int passedOutlineColor;
    private double progress;

    @NonNull
    public List<LatLng> getCoords() {
        return coords;
    }

    public void setCoords(@NonNull List<LatLng> coords) {
        if (coords.size() < 2) throw new IllegalArgumentException("a path needs at least two points");
        this.coords = new ArrayList<>(coords);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPassedColor() {
        return passedColor;
    }

    public void setPassedColor(int color) {
        this.passedColor = color;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int color) {
        this.outlineColor = color;
    }

    public int getPassedOutlineColor() {
        return passedOutlineColor;
    }

    public void setPassedOutlineColor(int color) {
        this.passedOutlineColor = color;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(-1, Math.min(1, progress));
    }
}
