/*
 * Builds LessonUseCase from Context, three API services and two instructor DAOs, each resolved by
 * type from the Koin scope.
 */
package app.di

import android.content.Context
import app.repository.LessonUseCase
import com.melterio.quaberex.data.api.LessonService
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.data.api.V2LessonService
import com.melterio.quaberex.data.db.dao.LikeInstructorDao
import com.melterio.quaberex.data.db.dao.RecentInstructorDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LessonInstructorDefinition : Function2<Scope, ParametersHolder, LessonUseCase> {
  /**
   * The arguments are positional, so this order must follow LessonUseCase's constructor, and a
   * missing definition for any of the six types makes the lookup throw.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): LessonUseCase = LessonUseCase(
            scope.get(Context::class, null, null),
            scope.get(LessonService::class, null, null),
            scope.get(V2LessonService::class, null, null),
            scope.get(PostService::class, null, null),
            scope.get(LikeInstructorDao::class, null, null),
            scope.get(RecentInstructorDao::class, null, null),
  )
}
