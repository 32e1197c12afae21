/*
 * Wraps a message and an optional ShopFloorPlanShopFloorPlanData, both null by default.
 */
package com.melterio.quaberex.data.entity

data class ShopFloorPlanResponse(
    val message: String? = null,
    val data: ShopFloorPlanShopFloorPlanData? = null,
)
