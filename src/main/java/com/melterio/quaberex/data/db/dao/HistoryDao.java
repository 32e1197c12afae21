/*
 * Declares the data operations on saved History rows: lookup by exact text, a live and a one-shot
 * read of the newest entries, inserting one row, deleting one row and clearing the table.
 */
package com.melterio.quaberex.data.db.dao;

import io.reactivex.Single;
import io.reactivex.Flowable;

import com.melterio.quaberex.data.entity.History;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * DAO for the [History] entity.
 */
public interface HistoryDao {
    /**
     * Returns null when no stored row has exactly this text.
     */
    public abstract History getHistoryByText(@NotNull String text);

    @NotNull
    public abstract Flowable getHistories();

    @NotNull
    public abstract Single<List<History>> getHistoriesSingle();

    public abstract void insertHistory(@NotNull History history);

    public abstract void deleteHistory(@NotNull History history);

    public abstract void deleteAllHistories();
}
