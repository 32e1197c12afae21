/*
 * Marker interface with no methods, used only to tag types.
 */
package com.melterio.quaberex.data.entity;

public interface IMediaItem {
}
