/*
 * A saved address and its coordinates, plus a check that all three are present.
 */
package com.melterio.quaberex.data.entity

data class FrequentlyUsedAddress(
    val addr: String?= null,
    val latitude: Double?= null,
    val longitude: Double?= null,
) {
    fun isNotEmpty(): Boolean {
        // Empty text fails the same way as null, but a latitude or longitude of 0.0 passes, since
        // only null is checked.
        if (this.addr.isNullOrEmpty() || this.latitude == null || this.longitude == null) {
            return false
        }
        return true
    }
}
