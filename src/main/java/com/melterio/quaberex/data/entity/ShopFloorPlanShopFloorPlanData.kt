/*
 * Holds a single floor plan file URL string, which defaults to null.
 */
package com.melterio.quaberex.data.entity

data class ShopFloorPlanShopFloorPlanData(
    val floorPlanFileUrl: String? = null,
)
