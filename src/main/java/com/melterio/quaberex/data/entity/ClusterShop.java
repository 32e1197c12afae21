/*
 * Final class with no fields or methods, usable only as a type.
 */
package com.melterio.quaberex.data.entity;

public final class ClusterShop {
}
