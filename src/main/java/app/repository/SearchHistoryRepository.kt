/*
 * Exposes the local search histories for three screens (map, instructor and driving range) through
 * their DAOs, each kept separately. The reads return the DAO's Flowable streams, and the writes
 * are deferred Completables. Each insert first removes any stored entry with the same text, so
 * re-searching a term replaces the old row rather than adding a second one.
 */
package app.repository

import io.reactivex.Completable
import io.reactivex.Flowable
import com.melterio.quaberex.data.db.dao.DrivingRangeSearchHistoryDao
import com.melterio.quaberex.data.db.dao.InstructorSearchHistoryDao
import com.melterio.quaberex.data.db.dao.MapSearchHistoryDao
import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory
import com.melterio.quaberex.data.entity.InstructorSearchHistory
import com.melterio.quaberex.data.entity.MapSearchHistory

/**
 * Every write passes its DAO call to Completable.fromAction as a lambda. None of these methods
 * calls the DAO directly at the call site.
 */
class SearchHistoryRepository(
    private val mapSearchHistoryDao: MapSearchHistoryDao,
    private val instructorSearchHistoryDao: InstructorSearchHistoryDao,
    private val drivingRangeSearchHistoryDao: DrivingRangeSearchHistoryDao
) {
    /**
     * Any exception the DAO throws inside the action reaches subscribers as the Completable's
     * error.
     */
    fun deleteAllDrivingRangeSearchHistories(): Completable =
        Completable.fromAction { drivingRangeSearchHistoryDao.deleteAllDrivingRangeSearchHistories() }

    fun deleteAllInstructorHistories(): Completable =
        Completable.fromAction { instructorSearchHistoryDao.deleteAllInstructorSearchHistories() }

    fun deleteAllMapSearchHistories(): Completable =
        Completable.fromAction { mapSearchHistoryDao.deleteAllMapSearchHistories() }

    fun deleteDrivingRangeSearchHistory(drivingRangeSearchHistory: DrivingRangeSearchHistory): Completable =
        Completable.fromAction {
            drivingRangeSearchHistoryDao
                .deleteDrivingRangeSearchHistory(drivingRangeSearchHistory)
        }

    fun deleteInstructorSearchHistory(instructorSearchHistory: InstructorSearchHistory): Completable =
        Completable.fromAction {
            instructorSearchHistoryDao.deleteInstructorSearchHistory(instructorSearchHistory)
        }

    fun deleteMapSearchHistory(mapSearchHistory: MapSearchHistory): Completable =
        Completable.fromAction { mapSearchHistoryDao.deleteMapSearchHistory(mapSearchHistory) }

    /**
     * No caching: each call of these functions calls the DAO again and returns whatever it
     * produces.
     */
    fun getDrivingRangeSearchHistories(): Flowable<List<DrivingRangeSearchHistory>> =
        drivingRangeSearchHistoryDao.getDrivingRangeSearchHistories()

    /**
     * Like the driving-range read, this returns the DAO's stream without transforming it.
     */
    fun getInstructorSearchHistories(): Flowable<List<InstructorSearchHistory>> =
        instructorSearchHistoryDao.getInstructorSearchHistories()

    fun getMapSearchHistories(): Flowable<List<MapSearchHistory>> =
        mapSearchHistoryDao.getMapSearchHistories()

    /**
     * The lookup, delete and insert happen in order within one action. For example, inserting
     * "range A" when "range A" is already stored deletes the old row and then inserts the new
     * object, leaving one entry for that text. If no match is found, the object is just inserted.
     */
    fun insertDrivingRangeSearchHistory(drivingRangeSearchHistory: DrivingRangeSearchHistory): Completable =
        Completable.fromAction {
            drivingRangeSearchHistoryDao
                .getDrivingRangeSearchHistoryByText(drivingRangeSearchHistory.text)
                ?.also { drivingRangeSearchHistoryDao.deleteDrivingRangeSearchHistory(it) }
            drivingRangeSearchHistoryDao
                .insertDrivingRangeSearchHistory(drivingRangeSearchHistory)
        }

    /**
     * Uses the same replace-by-text sequence as the driving-range insert, against the instructor
     * DAO.
     */
    fun insertInstructorSearchHistory(instructorSearchHistory: InstructorSearchHistory): Completable =
        Completable.fromAction {
            instructorSearchHistoryDao
                .getInstructorSearchHistoryByText(instructorSearchHistory.text)
                ?.also { instructorSearchHistoryDao.deleteInstructorSearchHistory(it) }
            instructorSearchHistoryDao.insertInstructorSearchHistory(instructorSearchHistory)
        }

    /**
     * Uses the same replace-by-text sequence, against the map DAO. If the insert throws after the
     * delete has run, the earlier entry stays removed.
     */
    fun insertMapSearchHistory(mapSearchHistory: MapSearchHistory): Completable =
        Completable.fromAction {
            mapSearchHistoryDao
                .getMapSearchHistoryByText(mapSearchHistory.text)
                ?.also { mapSearchHistoryDao.deleteMapSearchHistory(it) }
            mapSearchHistoryDao.insertMapSearchHistory(mapSearchHistory)
        }
}
