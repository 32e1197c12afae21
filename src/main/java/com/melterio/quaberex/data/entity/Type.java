/*
 * Two media kinds, VIDEO and IMAGE, with no data attached.
 */
package com.melterio.quaberex.data.entity;

public enum Type {
    VIDEO,
    IMAGE
}
