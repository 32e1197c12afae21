package com.melterio.quaberex.data.db.dao

import com.melterio.quaberex.data.entity.LikeShop
import io.reactivex.Flowable

/**
 * DAO for the shops the member likes (table likeShops), kept as a local copy of the server list.
 */
interface LikeShopDao {
    fun insertLikeShop(list: List<LikeShop>)

    fun deleteAllLikeShops()

    /**
     * Re-emits whenever likeShops changes.
     */
    fun getLikeShopFlowable(): Flowable<List<LikeShop>>
}
