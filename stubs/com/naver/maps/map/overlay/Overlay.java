// Stand-in for the Naver Map SDK (not served): something placed on a map. Holds its map, z-index,
// visibility, tag and click listener; performClick calls the listener. Draws nothing.
package com.naver.maps.map.overlay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    public interface OnClickListener {
        boolean onClick(@NonNull Overlay overlay);
    }

    private NaverMap map;
    private int zIndex;
    private boolean visible = true;
    private Object tag;
    private OnClickListener onClickListener;

    @Nullable
    public NaverMap getMap() {
        return map;
    }

    public void setMap(@Nullable NaverMap map) {
        this.map = map;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    @Nullable
    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.onClickListener = listener;
    }

    /** A tap on this overlay: true when its listener consumed it. */
    public boolean performClick() {
        return map != null && visible && onClickListener != null && onClickListener.onClick(this);
    }
}
