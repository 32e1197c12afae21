/*
 * Declares storage operations for TalriZo records: a synchronous insert and clear-all, a lazy
 * delete by String id, and reads of all rows as a one-shot Single or an updating Flowable.
 */
package com.melterio.quaberex.data.db.dao;

import com.melterio.quaberex.data.entity.TalriZo;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TalriZoDao {

    void insertTalriZo(@NotNull TalriZo talriZo);

    @NotNull
    Single<List<TalriZo>> getRecentShopsSingle();

    @NotNull
    Completable deleteTalriZoById(@NotNull String id);

    void deleteAllRecentShops();

    @NotNull
    Flowable<List<TalriZo>> getRecentShops();

}
