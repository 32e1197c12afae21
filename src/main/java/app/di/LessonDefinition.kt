/*
 * Despite the file name, this produces DrivingRangeRepository, built only from the LessonService
 * resolved by type from the calling Koin scope.
 */
package app.di

import app.repository.DrivingRangeRepository
import com.melterio.quaberex.data.api.LessonService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LessonDefinition : Function2<Scope, ParametersHolder, DrivingRangeRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): DrivingRangeRepository =
      DrivingRangeRepository(scope.get(LessonService::class, null, null))
}
