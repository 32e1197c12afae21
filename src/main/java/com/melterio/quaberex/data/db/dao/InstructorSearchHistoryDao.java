/*
 * Declares the data operations on InstructorSearchHistory rows: exact-text lookup, a live Flowable
 * and a one-shot Single of recent entries, inserting one row, deleting one row and clearing the
 * table.
 */
package com.melterio.quaberex.data.db.dao;

import io.reactivex.Single;
import io.reactivex.Flowable;

import com.melterio.quaberex.data.entity.InstructorSearchHistory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * DAO for the [InstructorSearchHistory] entity.
 */
public interface InstructorSearchHistoryDao {
    /**
     * Returns null when no stored row has exactly this text.
     */
    public abstract InstructorSearchHistory getInstructorSearchHistoryByText(@NotNull String text);

    @NotNull
    public abstract Flowable<List<InstructorSearchHistory>> getInstructorSearchHistories();

    @NotNull
    public abstract Single<List<InstructorSearchHistory>> getInstructorSearchHistoriesSingle();

    public abstract void insertInstructorSearchHistory(@NotNull InstructorSearchHistory instructorSearchHistory);

    /**
     * Only the id of the passed history decides which row is removed.
     */
    public abstract void deleteInstructorSearchHistory(@NotNull InstructorSearchHistory history);

    public abstract void deleteAllInstructorSearchHistories();
}
