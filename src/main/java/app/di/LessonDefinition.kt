package app.di

import app.repository.DrivingRangeRepository
import com.melterio.quaberex.data.api.LessonService
import h20.a_2
import org.koin.core.scope.Scope

internal object LessonDefinition : Function2<Scope, a_2, DrivingRangeRepository> {
  /**
   * Supplies DrivingRangeRepository, built from the default LessonService binding.
   */
  override fun invoke(scope: Scope, it: a_2): DrivingRangeRepository =
      DrivingRangeRepository(scope.get(LessonService::class, null, null))
}
