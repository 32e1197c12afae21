/*
 * Builds a SearchHistoryRepository for Koin by resolving three separate DAOs from the calling
 * scope. Each DAO is passed to its matching named constructor argument, and the object itself
 * serves as the definition function.
 */
package app.di

import com.melterio.quaberex.data.db.dao.DrivingRangeSearchHistoryDao
import com.melterio.quaberex.data.db.dao.InstructorSearchHistoryDao
import com.melterio.quaberex.data.db.dao.MapSearchHistoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SearchHistoryRepository

/**
 * Provides the search history repository, built from the map, instructor and driving range search history DAOs.
 */
internal object SearchHistoryRepositoryDefinition : Function2<Scope, ParametersHolder, SearchHistoryRepository> {
  /**
   * Call parameters are ignored. All three DAOs must be registered in the scope, and the first one
   * missing makes scope.get fail, so no repository is built.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SearchHistoryRepository = SearchHistoryRepository(
    mapSearchHistoryDao = scope.get<MapSearchHistoryDao>(),
    instructorSearchHistoryDao = scope.get<InstructorSearchHistoryDao>(),
    drivingRangeSearchHistoryDao = scope.get<DrivingRangeSearchHistoryDao>(),
  )
}
