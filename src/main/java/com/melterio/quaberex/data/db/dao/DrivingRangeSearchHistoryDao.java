/*
 * Declares the stored operations on driving range search entries: adding one entry, removing one
 * entry or all of them, watching the stored entries as an RxJava Flowable, and looking one entry
 * up by its search text.
 */
package com.melterio.quaberex.data.db.dao;

import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory;

import io.reactivex.Flowable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DrivingRangeSearchHistoryDao {

    void insertDrivingRangeSearchHistory(@NotNull DrivingRangeSearchHistory drivingRangeSearchHistory);

    void deleteDrivingRangeSearchHistory(@NotNull DrivingRangeSearchHistory drivingRangeSearchHistory);

    void deleteAllDrivingRangeSearchHistories();

    @NotNull
    Flowable<List<DrivingRangeSearchHistory>> getDrivingRangeSearchHistories();

    DrivingRangeSearchHistory getDrivingRangeSearchHistoryByText(@NotNull String text);
}
